/*
 * Drives one dynamic ad render. It owns a DynamicRootView, arms a timeout, and after a delay asks
 * the LayoutParser to parse the request's template, with RenderSuccessCallback taking the parsed
 * tree back. Every failure route ends in rootView.renderFail, with a code that depends on whether
 * the parser is a LayoutParserV3. The root view reports back through onTouch, whose body
 * isRendered lets run once: a swipe result on a non-empty root becomes touchListener.onClick and
 * anything else becomes onError. Nothing starts until setListener is called, and sortByZIndex and
 * toRelativePosition prepare parsed nodes before widgets are built.
 */
package com.bytedance.sdk.component.adexpress.dynamic.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.InteractionInfo;
import com.bytedance.sdk.component.adexpress.callback.AdRequest;
import com.bytedance.sdk.component.adexpress.callback.DynamicView;
import com.bytedance.sdk.component.adexpress.callback.RenderListener;
import com.bytedance.sdk.component.adexpress.callback.TouchInfo;
import com.bytedance.sdk.component.adexpress.callback.TouchListener;
import com.bytedance.sdk.component.adexpress.callback.ViewEventListener;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.Releasable;
import com.bytedance.sdk.component.adexpress.dynamic.interact.RenderHost;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;
import com.bytedance.sdk.component.adexpress.dynamic.model.NodeStyle;
import com.bytedance.sdk.component.adexpress.dynamic.parser.LayoutParser;
import com.bytedance.sdk.component.adexpress.dynamic.parser.LayoutParserV3;
import com.bytedance.sdk.component.adexpress.template.cache.TemplateCache;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.thread.TaskScheduler;
import com.bytedance.sdk.component.utils.HandlerHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class DynamicRenderManager implements DynamicView, RenderListener {
    public TouchListener touchListener;
    /**
     * The pending timeout armed in setListener; RenderSuccessCallback cancels it and sets it back
     * to null.
     */
    public ScheduledFuture<?> timeoutFuture;
    public ViewEventListener viewEventListener;
    /**
     * Guards onTouch so only the first report is handled; nothing in this class resets it.
     */
    public AtomicBoolean isRendered = new AtomicBoolean(false);
    public Context context;
    public DynamicRootView rootView;
    public LayoutParser layoutParser;
    public AdRequest adRequest;

    public DynamicRenderManager(Context context, ThemeStatusBroadcastReceiver themeStatusBroadcastReceiver, boolean dislikeVisibility, LayoutParser root, AdRequest adRequest, RenderHost renderHost) {
        this.context = context;
        this.rootView = new DynamicRootView(context, themeStatusBroadcastReceiver, dislikeVisibility, adRequest, renderHost);
        this.layoutParser = root;
        this.adRequest = adRequest;
        // Registering this manager routes the root view's renderListener.onTouch calls, such as
        // the one RenderSuccessCallback makes, to onTouch below.
        this.rootView.setRenderListener(this);
        this.adRequest = adRequest;
    }

    @Override
    public void setListener(TouchListener listener) {
        this.touchListener = listener;
        // adRequest.renderType serves as the timeout length in milliseconds; a negative value
        // fails the render at once and schedules nothing.
        int startTime = this.adRequest.renderType;
        if (startTime < 0) {
            int rootType;
            if ((this.layoutParser instanceof LayoutParserV3)) {
                rootType = 127;
            } else {
                rootType = 117;
            }
            this.rootView.renderFail(rootType);
            return;
        }
        // If parsing has not reported success within that many milliseconds, RenderTimeoutTask
        // fails the render; for example, renderType 3000 allows three seconds.
        this.timeoutFuture = TaskScheduler.getScheduler().schedule(new RenderTimeoutTask(2), startTime, TimeUnit.MILLISECONDS);
        // Parsing starts after adRequest.startTime milliseconds on HandlerHelper's handler, while
        // the timeout clock is already running.
        HandlerHelper.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DynamicRenderManager.this.adRequest.videoListener.onParseStart(DynamicRenderManager.this.getViewType());
                // Parsing only happens when the template data has a plugin template; otherwise the
                // render fails with the parser-specific code.
                if (TemplateCache.hasPluginTemplate(DynamicRenderManager.this.adRequest.templateData)) {
                    AdRequest adRequest = DynamicRenderManager.this.adRequest;
                    // The callback is installed before parse, so the parser has somewhere to
                    // deliver the tree.
                    DynamicRenderManager.this.layoutParser.setRenderCallback(new RenderSuccessCallback(DynamicRenderManager.this));
                    DynamicRenderManager.this.layoutParser.parse(adRequest);
                    return;
                }
                int errorCode = 113;
                if ((DynamicRenderManager.this.layoutParser instanceof LayoutParserV3)) {
                    errorCode = 123;
                }
                DynamicRenderManager.this.rootView.renderFail(errorCode);
            }
        }, this.adRequest.startTime);
    }

    @Override
    public int getViewType() {
        // Returns 3 for the V3 parser and 2 otherwise; the value goes to listener callbacks and to
        // widget creation.
        if (this.layoutParser instanceof LayoutParserV3) {
            return 3;
        }
        return 2;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    // Turns absolute node coordinates into coordinates relative to the parent node
    public final void toRelativePosition(LayoutNode root) {
        // Children are converted first, while this node still holds absolute coordinates;
        // converting the parent first would make children subtract an already relative value.
        // Example: a parent at (100, 50) and a child at (130, 80) leave the child at (30, 30). The
        // root has no parent and keeps its coordinates.
        if (root != null) {
            List<LayoutNode> children = root.children;
            if (children != null && children.size() > 0) {
                for (LayoutNode child : children) {
                    toRelativePosition(child);
                }
            }
            LayoutNode parent = root.parent;
            if (parent != null) {
                float relativeX = root.x - parent.x;
                float relativeY = root.y - parent.y;
                root.x = relativeX;
                root.y = relativeY;
            }
        }
    }

    /**
     * Walks the view tree depth first, releasing children before their parent and calling release
     * on each view that implements Releasable; null input does nothing.
     */
    public final void releaseViews(View contentView) {
        if (contentView != null) {
            if (contentView instanceof ViewGroup) {
                int i = 0;
                while (i < ((ViewGroup) contentView).getChildCount()) {
                    releaseViews(((ViewGroup) contentView).getChildAt(i));
                    i++;
                }
            }
            if (contentView instanceof Releasable) {
                ((Releasable) contentView).release();
            }
        }
    }

    /**
     * Works top down: each node's child list is reordered first, and then each child's own
     * children are sorted.
     */
    public final void sortByZIndex(LayoutNode root) {
        if (root != null) {
            List<LayoutNode> arrayList = root.children;
            if (arrayList != null && arrayList.size() > 0) {
                // Sorts each child list in place by ascending zIndex, so higher values come later.
                // Nodes with no style come before styled nodes and compare as equal to each other.
                Collections.sort(arrayList, new Comparator<LayoutNode>() {
                    @Override
                    public int compare(LayoutNode first, LayoutNode second) {
                        NodeStyle firstStyle = first.info.style;
                        NodeStyle secondStyle = second.info.style;
                        if (firstStyle == null || secondStyle == null) {
                            // Example: an unstyled first node against a styled second gives 0 - 1
                            // = -1, so the unstyled node sorts first; two unstyled nodes give 0
                            // and keep their existing order because Collections.sort is stable.
                            return (firstStyle == null ? 0 : 1) - (secondStyle == null ? 0 : 1);
                        }
                        // Example: zIndex 2.0 against 1.0 returns a positive value, placing the
                        // 2.0 node later.
                        return Double.compare(firstStyle.zIndex, secondStyle.zIndex);
                    }
                });
                for (LayoutNode child : arrayList) {
                    if (child != null) {
                        sortByZIndex(child);
                    }
                }
            }
        }
    }

    @Override
    public void onTouch(TouchInfo touchInfo) {
        // isRendered is set before any branch, so even a call that ends in onError blocks all
        // later calls.
        if (this.isRendered.get()) {
            return;
        }
        this.isRendered.set(true);
        if (touchInfo.isSwipe) {
            FrameLayout frameLayout = this.rootView;
            // Success needs a swipe report and a root view holding at least one child; the root is
            // then stretched to match its parent (-1 is MATCH_PARENT) before onClick.
            if (!(frameLayout == null || (frameLayout != null && frameLayout.getChildCount() == 0))) {
                this.rootView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                this.touchListener.onClick(this.rootView, touchInfo);
                return;
            }
        }
        // Non-swipe reports and an empty root both end here, passing on the report's clickType.
        this.touchListener.onError(touchInfo.clickType);
    }

    @Override
    public void onViewEvent(View view, int code, InteractionInfo info) {
        // The event is forwarded only when a listener has been assigned; otherwise it is dropped.
        ViewEventListener viewEventListener = this.viewEventListener;
        if (viewEventListener != null) {
            viewEventListener.onViewEvent(view, code, info);
        }
    }

    // Fails the render when the layout was not parsed in time
    public class RenderTimeoutTask implements Runnable {
        public RenderTimeoutTask(int i) {
        }

        @Override
        public void run() {
            int errorCode;

            // Uses the same code pair as a negative renderType in setListener.
            if ((DynamicRenderManager.this.layoutParser instanceof LayoutParserV3)) {
                errorCode = 127;
            } else {
                errorCode = 117;
            }
            DynamicRenderManager.this.rootView.renderFail(errorCode);
        }
    }
}
