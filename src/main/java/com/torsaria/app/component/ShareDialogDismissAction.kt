/*
 * No-argument callback that closes the share dialog by finishing its activity.
 */
package com.torsaria.app.component

// 关闭：关自身
internal class ShareDialogDismissAction(
    private val activity: ShareDialogActivity
) : Function0<Unit> {
    override fun invoke(): Unit {
        activity.finish()
        return
    }
}
