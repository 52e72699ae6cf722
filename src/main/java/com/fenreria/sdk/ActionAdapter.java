/*
 * Adapts one stored object to several single-method callback types from RxJava, ExoPlayer,
 * Firebase Crashlytics and the LINE SDK. Each method casts target to the type its callback needs
 * and then delegates to it or to a library call, so only the methods that match the object's real
 * type can run without a ClassCastException. No other state is kept.
 */
package com.fenreria.sdk;

import android.content.Context;

import java.io.File;

public final class ActionAdapter implements io.reactivex.functions.oOoOu15eoOoOue53u15e, io.reactivex.functions.oOOoou15foOOooucb5u15f, com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119, com.google.android.exoplayer2.drm.O0Oo0u169O0Oo0uc92u169, com.google.firebase.crashlytics.internal.breadcrumbs.oOooou11aoOooou44eu11a, com.linecorp.linesdk.api.internal.O000ou160O000ou357u160.oOooOu119oOooOu1051u119 {
    /**
     * Set once in the constructor; its runtime type decides which methods below can be used.
     */
    public final Object target;

    public ActionAdapter(Object obj) {
        this.target = obj;
    }

    /**
     * Passes null as the first argument and the received Throwable unchanged.
     */
    @Override // io.reactivex.functions.oOoOu15eoOoOue53u15e
    public void accept(Object obj) {
        ((ResultHandler) this.target).handleError(null, (Throwable) obj);
    }

    @Override // io.reactivex.functions.oOOoou15foOOooucb5u15f
    public Object apply(Object obj) {
        // The cache's context and size limits are read on every call, so each File gets a
        // CacheOnSubscribe built from the current maxWidth and maxHeight.
        ImageDiskCache imageDiskCache = (ImageDiskCache) this.target;
        File file = (File) obj;
        Context context = imageDiskCache.appContext;
        int width = imageDiskCache.maxWidth;
        int height = imageDiskCache.maxHeight;
        return io.reactivex.oOooou11aoOooou44eu11a.oOoooĚoOoooюĚ(new CacheOnSubscribe(imageDiskCache, context, file, width, height));
    }

    /**
     * Ignores its argument and returns the target itself, cast to the return type.
     */
    @Override // com.google.android.exoplayer2.drm.O0Oo0u169O0Oo0uc92u169
    public com.google.android.exoplayer2.drm.O0O0ou166O0O0ou8bcu166 oOoooĚoOoooюĚ(com.google.android.exoplayer2.Ooooou19eOoooou5dcu19e item) {
        return (com.google.android.exoplayer2.drm.O0O0ou166O0O0ou8bcu166) this.target;
    }

    @Override // com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119
    public void invoke(Object obj) {
        com.google.android.exoplayer2.oo000u1b0oo000uea7u1b0 playbackInfo = (com.google.android.exoplayer2.oo000u1b0oo000uea7u1b0) this.target;
        int ignored = com.google.android.exoplayer2.OoO0ou18bOoO0ou1efu18b.Ooo00ƕOoo00ชƕ;
        ((com.google.android.exoplayer2.o0O0ou1b2o0O0ou105cu1b2.oOoOu15eoOoOue53u15e) obj).O0Oo0ũO0Oo0ಒũ(playbackInfo.O0Oo0ũO0Oo0ಒũ.oOOooşoOOooವş);
    }

    @Override // com.google.firebase.crashlytics.internal.breadcrumbs.oOooou11aoOooou44eu11a
    public void oOooOęoOooOၑę(com.google.firebase.crashlytics.internal.breadcrumbs.oOooOu119oOooOu1051u119 handler) {
        com.google.firebase.crashlytics.oOooOu119oOooOu1051u119 proxy = (com.google.firebase.crashlytics.oOooOu119oOooOu1051u119) this.target;
        // Holding the target's lock keeps the instanceof check, the list add and the delegation
        // together, so another thread locking the same object sees either none of them or all of
        // them.
        synchronized (proxy) {
            if (proxy.oOoOŞoOoO๓Ş instanceof com.google.firebase.crashlytics.internal.breadcrumbs.oOoOu15eoOoOue53u15e) {
                proxy.oOOooşoOOooವş.add(handler);
            }
            proxy.oOoOŞoOoO๓Ş.oOooOęoOooOၑę(handler);
        }
    }

    /**
     * Passes the token straight to the target and returns its result unchanged.
     */
    @Override // com.linecorp.linesdk.api.internal.O000ou160O000ou357u160.oOooOu119oOooOu1051u119
    public com.linecorp.linesdk.oOOoou15foOOooucb5u15f oOoOŞoOoO๓Ş(com.linecorp.linesdk.internal.oOOoou15foOOooucb5u15f token) {
        return ((com.linecorp.linesdk.internal.nwclient.O0Oo0u169O0Oo0uc92u169) this.target).oOoOŞoOoO๓Ş(token);
    }
}
