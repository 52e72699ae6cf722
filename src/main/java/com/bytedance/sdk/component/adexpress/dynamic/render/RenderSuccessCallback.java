/*
 * Receives the parsed layout tree from the parser and turns it into the widget tree of the
 * manager's root view. On the calling thread it cancels the manager's pending timeout, sorts the
 * tree by z-order and converts coordinates to parent-relative ones. It then builds widgets on the
 * main thread and reports the result through the root view's renderListener, which the manager set
 * to itself.
 */
package com.bytedance.sdk.component.adexpress.dynamic.render;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.component.adexpress.callback.TouchInfo;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.component.adexpress.dynamic.interact.RenderCallback;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;
import com.bytedance.sdk.component.adexpress.dynamic.parser.LayoutParserV3;

import java.util.Objects;

public class RenderSuccessCallback implements RenderCallback {
    public final DynamicRenderManager manager;

    public RenderSuccessCallback(DynamicRenderManager renderView) {
        this.manager = renderView;
    }

    @Override
    public void onRenderSuccess(LayoutNode node) {
        // Throws NullPointerException straight away if no manager was given.
        Objects.requireNonNull(this.manager);
        try {
            // cancel(false) does not interrupt a timeout task that is already running, and
            // clearing the field leaves no pending timeout behind; any Throwable here is printed
            // and rendering continues.
            if (!(this.manager.timeoutFuture == null || this.manager.timeoutFuture.isCancelled())) {
                this.manager.timeoutFuture.cancel(false);
                this.manager.timeoutFuture = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        this.manager.adRequest.videoListener.onParseSuccess(this.manager.getViewType());
        // Both tree passes run before the main-thread post and do nothing for a null node.
        this.manager.sortByZIndex(node);
        this.manager.toRelativePosition(node);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A null tree is reported with the same codes setListener uses when no plugin
                // template exists.
                if (node == null) {
                    int errorCode;
                    if ((manager.layoutParser instanceof LayoutParserV3)) {
                        errorCode = 123;
                    } else {
                        errorCode = 113;
                    }
                    manager.rootView.renderFail(errorCode);
                    return;
                }
                manager.adRequest.videoListener.onRenderStart(manager.getViewType());
                try {
                    DynamicRootView view = manager.rootView;
                    DynamicBaseWidget widget = view.createWidget(node, view, manager.getViewType());
                    view.rootWidget = widget;
                    TouchInfo touchInfo = view.touchInfo;
                    // Marking the report as a swipe with the widget's size makes the manager's
                    // onTouch treat it as success, as long as the root view now has children.
                    touchInfo.isSwipe = true;
                    touchInfo.width = widget.widgetWidth;
                    touchInfo.height = widget.widgetHeight;
                    view.renderListener.onTouch(touchInfo);
                } catch (Exception e) {
                    // Any exception while building widgets fails the render with a code separate
                    // from the parse-failure codes.
                    int errorCode = 118;
                    if ((manager.layoutParser instanceof LayoutParserV3)) {
                        errorCode = 128;
                    }
                    manager.rootView.renderFail(errorCode);
                }
            }
        });
        // This runs on the calling thread right after the post, so the background colour can be
        // set before the posted widget build runs.
        if (node != null) {
            this.manager.rootView.setBgColor(node.bgColor);
        }
    }
}
