/*
 * Holds an HTTP response with a stream body; close2 closes that body when present and prints,
 * rather than throws, any IOException, so callers can drop responses they won't serve.
 */
package com.fenreria.sdk;

import java.io.IOException;
import java.io.InputStream;

public class ActivityCallbackThree {
    // 底层的 HTTP 响应
    public final HttpClient.HttpResponse<InputStream> response;

    public ActivityCallbackThree(HttpClient.HttpResponse<InputStream> resp) {
        this.response = resp;
    }

    public void close2() {
        InputStream input = this.response.body;
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
