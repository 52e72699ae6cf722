/*
 * Runnable whose actionId selects the type that target is cast to and the action run on it. Id 0
 * makes the close view of a ShortcutClickHandler's activity visible.
 */
package com.fenreria.sdk.rewardedvideo;

import com.fenreria.sdk.MultiActionHandler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.O0o0ou16fO0o0ou37bu16f;
import com.inmobi.media.b6;
import com.inmobi.media.m8;
import com.inmobi.media.wd;

import java.lang.ref.WeakReference;

public final class DeferredActionRunnable implements Runnable {
    public final int actionId;
    public final Object target;

    public DeferredActionRunnable(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // actionId selects which kind of target this runnable was created for
        switch (this.actionId) {
            case 0:
                ((ShortcutClickHandler) this.target).activity.closeView.setVisibility(0);
                break;
            case 1:
                O0o0ou16fO0o0ou37bu16f scheduledTask = (O0o0ou16fO0o0ou37bu16f) this.target;
                scheduledTask.oOOooşoOOooವş.oOoOŞoOoO๓Ş(new MultiActionHandler(scheduledTask, 2));
                break;
            case 2:
                b6.c((b6) this.target);
                break;
            case 3:
                m8.a((WeakReference) this.target);
                break;
            // Any id other than 0 to 3 lands here and casts target to wd, so a target of another
            // type throws ClassCastException.
            default:
                wd.a((wd) this.target);
                break;
        }
    }
}
