/*
 * Routes three kinds of asynchronous result to the SDK object held in target. accept() reports an
 * AppStartAdLoader failure to its DownloadListener (kind 0), or handles a timeout tick for an
 * AppOpenAdLoader (kind 1) or a SplashAdImpl (any other kind). Each timeout branch tears down the
 * loading state before telling the ad. invoke() forwards player events to a listener, and then()
 * copies a Task's outcome into a TaskCompletionSource.
 */
package com.fenreria.sdk;

import com.fenreria.sdk.core.AdLifecycleManager;
import com.fenreria.sdk.core.AdListener;
import com.fenreria.sdk.core.DomainResolver;
import com.fenreria.sdk.core.LifecycleListener;
import com.fenreria.sdk.core.videoad.VideoAdCallback;
import com.fenreria.sdk.interactive.AppOpenAdLoader;
import com.fenreria.sdk.splash.AdError;
import com.fenreria.sdk.splash.SplashAdImpl;
import com.fenreria.sdk.splash.SplashAdManager;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class CallbackDispatcher
implements io.reactivex.functions.oOoOu15eoOoOue53u15e,
com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119,
Continuation {
    // Selects which of the bundled callbacks accept() and invoke() run
    public final int kind;
    /**
     * The single object every branch casts and acts on; its type must match the method and kind
     * used.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 0: {
                AppStartAdLoader appStartAdLoader = (AppStartAdLoader)this.target;
                Throwable e = (Throwable)object;
                Objects.requireNonNull(appStartAdLoader);
                e.printStackTrace();
                // The listener is held weakly and may already be collected; a null reference or a
                // cleared listener means the failure is only printed.
                WeakReference reference = appStartAdLoader.listenerRef;
                if (reference != null) {
                    DownloadListener downloadListener = (DownloadListener)reference.get();
                    if (downloadListener != null) {
                        downloadListener.onFailure();
                    }
                }
                return;
            }
            case 1: {
                AppOpenAdLoader appOpenAdLoader = (AppOpenAdLoader)this.target;
                Long l = (Long)object;
                // Only the first tick while loading acts: clearing loading here makes later ticks,
                // or a load that already finished, return at once.
                if (!appOpenAdLoader.loading) return;
                appOpenAdLoader.loading = false;
                appOpenAdLoader.timeoutTask = null;
                DomainResolver domainResolver = AdLifecycleManager.domainResolver;
                AdLifecycleManager lifecycleManager = AdLifecycleManager.Holder.INSTANCE;
                LifecycleListener lifecycleListener = appOpenAdLoader.lifecycleListener;
                // The lifecycle listener is unregistered and the view released before the
                // destroyed check, so they are cleaned up even for a destroyed loader.
                lifecycleManager.listeners.remove(lifecycleListener);
                InteractiveAdView adView = appOpenAdLoader.adView;
                if (adView != null) {
                    adView.release();
                }
                if (appOpenAdLoader.isDestroyed()) return;
                appOpenAdLoader.loading = false;
                appOpenAdLoader.onLoadTimeout();
                // The field is read again after onLoadTimeout, so whatever listener it holds at
                // that point is removed as well.
                LifecycleListener currentListener = appOpenAdLoader.lifecycleListener;
                lifecycleManager.listeners.remove(currentListener);
                return;
            }
            default: {
                SplashAdImpl splashAdImpl = (SplashAdImpl)this.target;
                Long l = (Long)object;
                if (!splashAdImpl.loading) return;
                splashAdImpl.loading = false;
                splashAdImpl.timeoutTask = null;
                DomainResolver domainResolver = AdLifecycleManager.domainResolver;
                AdLifecycleManager lifecycleManager = AdLifecycleManager.Holder.INSTANCE;
                LifecycleListener lifecycleListener = splashAdImpl.lifecycleListener;
                lifecycleManager.listeners.remove(lifecycleListener);
                SplashAdManager splashAdManager = SplashAdManager.Holder.INSTANCE;
                String string = splashAdImpl.unitId;
                VideoAdCallback videoAdCallback = splashAdImpl.videoAdCallback;
                // The splash ad is detached by its unit id and its own callback before the
                // destroyed check, so a destroyed ad is also unregistered.
                splashAdManager.videoAdCallbacks.remove(string, videoAdCallback);
                if (splashAdImpl.isDestroyed()) return;
                AdError adError = AdError.TIMEOUT;
                AdListener adListener = splashAdImpl.adListener;
                // TIMEOUT reaches the listener only when the ad is not destroyed and a listener is
                // set; otherwise the timeout passes silently.
                if (adListener == null) return;
                adListener.onError(splashAdImpl, adError);
                return;
            }
        }
    }

    @Override
    public final void invoke(Object object) {
        // Kind 4 forwards a field of the target to the listener; every other kind passes the
        // target itself as the event time.
        switch (this.kind) {
            case 4: {
                com.google.android.exoplayer2.OoO0ou18bOoO0ou1efu18b playerInfo = (com.google.android.exoplayer2.OoO0ou18bOoO0ou1efu18b)this.target;
                ((com.google.android.exoplayer2.o0O0ou1b2o0O0ou105cu1b2.oOoOu15eoOoOue53u15e)object).O0oo0ŴO0oo0ဉŴ(playerInfo.OoO0OƌOoO0Oҏƌ);
                return;
            }
            default: {
                com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119 eventTime = (com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119)this.target;
                ((com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180)object).o00o0Ʃo00o0శƩ(eventTime);
                return;
            }
        }
    }

    public final Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource)this.target;
        ExecutorService executor = com.google.firebase.crashlytics.internal.common.OoooOu19fOoooOu2e1u19f.oOooOęoOooOၑę;
        // trySetResult and trySetException leave an already completed source unchanged, so a later
        // continuation cannot overwrite the first outcome.
        if (task.isSuccessful()) {
            taskCompletionSource.trySetResult(task.getResult());
            return null;
        }
        Exception exception = task.getException();
        // A task that did not succeed but has no exception makes this throw NullPointerException
        // instead of completing the source.
        Objects.requireNonNull(exception);
        taskCompletionSource.trySetException(exception);
        return null;
    }
}
