package com.torsaria.app.component;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenreria.sdk.core.FenreriaSdk;
import com.torsaria.app.receiver.SystemStateReceiver;
import com.torsaria.authentication.AuthConfig;
import com.torsaria.authentication.AuthSdk;
import com.torsaria.authentication.senior.AppsFlyerManager;
import com.torsaria.support.SupportConfig;
import com.torsaria.support.utils.IdentifierUtil;

import kotlin.Unit;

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
    // The advertising id that the stats send as advertiser id.
    IdentifierUtil.INSTANCE.getGAID(this, error -> Unit.INSTANCE, gaid -> {
      AuthConfig.INSTANCE.setGoogleId(gaid);
      return Unit.INSTANCE;
    });
    // AppsFlyer needs the app's dev key, which the tree does not hold: the setting appsflyer.devkey gives it.
    String afDevKey = System.getProperty("appsflyer.devkey");
    if (afDevKey != null) {
      AppsFlyerManager.Companion.getInstance().start(this, afDevKey);
    }
  }
}
