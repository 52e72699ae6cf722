/*
 * Defers one of two listener notifications that need an int besides two objects. Each constructor
 * fixes the selector, so, unlike the other dispatchers here, a caller picks the branch by choosing
 * a constructor, not by passing a number.
 */
package androidx.profileinstaller;

/**
 * Runnable that forwards two stored arguments and an int to one of two callbacks,
 * depending on which constructor was used.
 */
public final class IndexedDispatchRunnable implements Runnable {

    public final int selector;

    public final int index;

    public final Object firstArgument;

    public final Object secondArgument;

    /**
     * Sets selector 0, so run later passes the index and data unchanged to onResultReceived.
     */
    public IndexedDispatchRunnable(ProfileInstaller.DiagnosticsCallback diagnosticsCallback, int index, Object data) {
        this.selector = 0;
        this.firstArgument = diagnosticsCallback;
        this.index = index;
        this.secondArgument = data;
    }

    /**
     * The holder is stored as the first argument and the listener as the second, matching the
     * casts in the default branch of run.
     */
    public IndexedDispatchRunnable(com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher holder,
            com.google.android.exoplayer2.drm.DrmSessionEventListener target, int index) {
        this.selector = 1;
        this.firstArgument = holder;
        this.secondArgument = target;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                ((ProfileInstaller.DiagnosticsCallback) this.firstArgument).onResultReceived(this.index, this.secondArgument);
                return;
            default:
                com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher holder = (com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) this.firstArgument;
                com.google.android.exoplayer2.drm.DrmSessionEventListener target = (com.google.android.exoplayer2.drm.DrmSessionEventListener) this.secondArgument;
                int value = this.index;
                // Both overloads are called on the same listener: first the two-argument form,
                // then the form that also takes the stored int.
                target.onDrmSessionAcquired(holder.windowIndex, holder.mediaPeriodId);
                target.onDrmSessionAcquired(holder.windowIndex, holder.mediaPeriodId, value);
                return;
        }
    }
}
