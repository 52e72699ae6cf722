/*
 * Click listener that dismisses the Dialog it was constructed with whenever its view is tapped.
 */
package com.fenreria.sdk.rewardedvideo;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        int i = SspRewardVideoShowActivity.initMarker;
        dialog.dismiss();
    }

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
