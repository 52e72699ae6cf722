/*
 * Extends the base ad web view with a JavaScript bridge that page scripts reach under the name
 * "xblocal". That bridge handles a "close" call from the page. attach builds the bridge after the
 * base view is attached, and loadStartUrl records the first URL loaded.
 */
package com.fenreria.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.fenreria.sdk.core.webview.jsbridge.JsBridgeResponse;
import com.fenreria.sdk.core.webview.jsbridge.JsMethod2;
import com.fenreria.sdk.core.webview.jsbridge.JsBridgeRegistry;
import com.fenreria.sdk.core.webview.jsbridge.JsBridgeRequest;
import com.google.gson.JsonObject;

public class AdWebView extends AdWebView2 {


    public abstract static  class  ActionListenerBase implements ActionListener {

    }

    public final JsbNavigationHandler
        closeHandler = new JsbNavigationHandler() {
            // A reply is sent only when a listener is set: first an empty success object goes back
            // to the page, then onMarketOpened is called. With no listener, the request gets no
            // reply.
            @JsMethod2(name = "close", permission = 0L)
            public void handleClose(JsBridgeRequest req) {
                if(actionListener!=null){
                    JsBridgeResponse res = JsBridgeResponse.success(new JsonObject());
                    req.callback.send(res);
                    actionListener.onMarketOpened();
                }

            }
        };

    @Override
    public void attach(Activity activity, View webviewPlaceholder, ProgressBar progressBar) {
        super.attach(activity, webviewPlaceholder, progressBar);
        // This runs after super.attach, so the router and handler exist only once the view is
        // attached. The router combines the close handler with the inherited jsBridge.
        JsBridgeRegistry router = new JsBridgeRegistry(closeHandler, jsBridge);
        JsBridgeHandler jsInterface = new JsBridgeHandler(router, this);
        // The interface is kept in jsInterfaces under the same name it is exposed by, so both stay
        // in step.
        jsInterfaces.put("xblocal", jsInterface);
        addJavascriptInterface(jsInterface, "xblocal");
    }

    public AdWebView(Context context) {
        super(context);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void loadStartUrl(String startUrl) {
        super.loadStartUrl(startUrl);
        // This is set after the base load starts, so startOriginUrl holds the URL passed in.
        startOriginUrl = startUrl;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
