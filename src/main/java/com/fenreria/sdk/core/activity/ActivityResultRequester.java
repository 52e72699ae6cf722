/*
 * Starts an activity and routes its result to a given ActivityResultCallback.
 */
package com.fenreria.sdk.core.activity;

import android.content.Intent;

public interface ActivityResultRequester {
    void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback);
}
