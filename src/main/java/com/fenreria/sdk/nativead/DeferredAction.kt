/*
 * Runs one of several actions when executed; kind selects both the action and the type that target
 * is cast to, so a target of the wrong type for its kind fails with ClassCastException inside run.
 */
package com.fenreria.sdk.nativead

import com.torsaria.fenreria.AdManager
import com.google.android.exoplayer2.drm.oOooOu119oOooOu1051u119
import com.google.android.exoplayer2.source.hls.O0o0ou16fO0o0ou37bu16f
import com.google.android.exoplayer2.source.hls.O0oOou173O0oOou9c8u173
import com.inmobi.ads.InMobiAudio
import com.inmobi.ads.controllers.d
import com.inmobi.media.m1

/*
 * 按 kind 对 target 执行对应的一项延迟操作。
 */
class DeferredAction(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        // Any kind other than 0 to 5, including negative values, falls through to the last branch.
        when (kind) {
            0 -> (target as NativeAdLoader).let {
                // The flag is set before the view is told, so later runs skip the notification
                // while the flag stays set.
                if (it.isActive() && !it.notified) {
                    it.notified = true
                    it.adView.notifyActive(it)
                }
            }
            // Does nothing when primaryAd is null.
            1 -> (target as AdManager).primaryAd?.loadAd()
            2 -> (target as oOooOu119oOooOu1051u119).oOoooĚoOoooюĚ(null)
            3 -> ((target as O0oOou173O0oOou9c8u173.oOooou11aoOooou44eu11a) as O0o0ou16fO0o0ou37bu16f).O0OooūO0Oooېū()
            4 -> InMobiAudio.a(target as InMobiAudio)
            5 -> d.O0ooŵO0ooॷŵ(target as d)
            else -> m1.d(target as m1)
        }
    }
}
