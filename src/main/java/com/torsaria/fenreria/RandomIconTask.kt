package com.torsaria.fenreria

import android.content.Context
import com.fenreria.sdk.core.Tickable
import com.fenreria.sdk.interactive.InteractiveAd

class RandomIconTask(
        val run: AdplatformSdk,
        val context: Context,
        val onSuccess: () -> Unit
): Tickable {
    override fun tick() {
        // Replaces any earlier interactiveAd before onSuccess runs, so the callback sees the
        // random-icon instance; then the refresh signal loads the splash and popup-banner ads.
        run.interactiveAd = InteractiveAd(context).apply { setRandomIconMode(true) }
        RandomIconCoroutineTask(run, onSuccess).tick()
    }
}
