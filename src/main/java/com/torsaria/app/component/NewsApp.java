package com.torsaria.app.component;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenreria.sdk.core.FenreriaSdk;
import com.torsaria.app.receiver.SystemStateReceiver;
import com.torsaria.authentication.AuthSdk;
import com.torsaria.support.SupportConfig;

/**
 * The Application named in the manifest: keeps the app's contexts where the rest of the code reads them.
 */
public class NewsApp extends HiltBaseApplication {
  public static NewsApp instance;

  public static NewsApp app;

  public static Context context;

  public static Context appContext;

  public static NewsApp getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    instance = this;
    app = this;
    context = getApplicationContext();
    appContext = context;
    SupportConfig.Companion.getInstance().mContext = this;
    AuthSdk.getInstance().mContext = this;
    FenreriaSdk.Holder.INSTANCE.init(this);
    super.onCreate();
    // Unlocking the screen pulls the notifications (at most every five minutes).
    registerReceiver(new SystemStateReceiver(), new IntentFilter(Intent.ACTION_USER_PRESENT));
  }
}
