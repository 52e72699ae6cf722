/*
 * Callback that receives the request code, result code and result Intent of a started activity.
 */
package com.fenreria.sdk.core.activity;

import android.content.Intent;

public interface ActivityResultCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
