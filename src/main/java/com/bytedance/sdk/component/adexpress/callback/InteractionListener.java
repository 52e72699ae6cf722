/*
 * Receives view events, each with a type code and a data object, as well as raw touch information.
 */
package com.bytedance.sdk.component.adexpress.callback;

import android.view.View;

public interface InteractionListener {

  void onViewEvent(View v, int event, com.bytedance.sdk.component.adexpress.ViewEventData eventObj);

  void onTouch(TouchInfo info);
}
