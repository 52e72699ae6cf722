/*
 * Routes an HTTP response to the shared ResponseHandler by status code.
 */
package com.fenreria.sdk;

/**
 * 将 HTTP 响应交给 {@link ResponseHandler} 处理。
 */
public final class ResultDispatcher
        implements io.reactivex.functions.Consumer<HttpClient.HttpResponse> {
    public final ResponseHandler target;

    public ResultDispatcher(ResponseHandler target) {
        this.target = target;
    }

    /**
     * 状态码为 200 时解析响应体；否则交给错误处理。
     *
     * @param response HTTP 响应
     */
    @Override
    public void accept(HttpClient.HttpResponse response) {
        // Only 200 is parsed, its body read as a String; any other code, other 2xx included, goes
        // to handleError with null as the second argument.
        if(response.statusCode == 200){
            String res = (String)response.body;
            target.parseResponse(res);
        }else{
            target.handleError(response, null);
        }
    }
}
