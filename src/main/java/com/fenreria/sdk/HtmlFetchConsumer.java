/*
 * Routes an HTTP response to a ResponseHandler. Status 200 passes the body, cast to String, to
 * parseResponse. Any other status, including other 2xx codes, calls handleError with the whole
 * response and null.
 */
package com.fenreria.sdk;

import io.reactivex.functions.Consumer;

public final class HtmlFetchConsumer implements Consumer {
    public final ResponseHandler target;

    public HtmlFetchConsumer(ResponseHandler target) {
        this.target = target;
    }

    @Override
    public void accept(Object res) {
        HttpClient.HttpResponse response = (HttpClient.HttpResponse) res;
        if (response.statusCode == 200) {
            String body = (String) response.body;
            target.parseResponse(body);
        } else {
            ResponseHandler handler = target;
            handler.handleError(response, null);
        }
    }
}
