// Stand-in for androidx.ads:ads-identifier's AdvertisingIdClient (served by no registry): hands on to
// play-services-ads-identifier, which reads the id from Google Play services where they are installed.
package androidx.ads.identifier;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.Executors;

public final class AdvertisingIdClient {
    private static final String PROVIDER = "com.google.android.gms";

    private AdvertisingIdClient() {
    }

    /**
     * Availability here means only that the Google Play services package is installed, whereas the
     * androidx library looks for any installed provider of its advertising id service.
     */
    public static boolean isAdvertisingIdProviderAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PROVIDER, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static ListenableFuture<AdvertisingIdInfo> getAdvertisingIdInfo(Context context) {
        SettableFuture<AdvertisingIdInfo> future = SettableFuture.create();
        Executors.newSingleThreadExecutor().execute(() -> {
            try {
                com.google.android.gms.ads.identifier.AdvertisingIdClient.Info info =
                        com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context);
                future.set(new AdvertisingIdInfo(info.getId(), PROVIDER, info.isLimitAdTrackingEnabled()));
            } catch (Exception e) {
                future.setException(e);
            }
        });
        return future;
    }
}
