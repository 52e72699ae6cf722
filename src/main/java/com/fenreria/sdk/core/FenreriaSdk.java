package com.fenreria.sdk.core;

import android.app.Application;
import android.content.Context;

import com.fenreria.sdk.AdConfig;
import com.fenreria.sdk.BaseEvent;
import com.fenreria.sdk.CommonParams;
import com.fenreria.sdk.LoadCallback;
import com.fenreria.sdk.ParamsRequest;
import com.fenreria.sdk.ResponseHandler;
import com.fenreria.sdk.ResultDispatcher;
import com.fenreria.sdk.SdkInitResponse;
import com.fenreria.sdk.StatsReporter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The SDK singleton. The app hands in its context once (init(Context), from its Application);
 * initialize(cb) then fetches the ad server's config, sets up device ids and stats, and ticks every
 * waiting listener.
 */
public class FenreriaSdk {
    public static class Holder {
        public static final FenreriaSdk INSTANCE = new FenreriaSdk();
    }

    public static FenreriaSdk getInstance() {
        return Holder.INSTANCE;
    }

    public static final DomainResolver domainResolver = DomainResolver.Holder.INSTANCE;

    /** The ad server; the build or a test points it elsewhere with -Dfenreria.host=http://host:port. */
    public static String host() {
        return System.getProperty("fenreria.host", "https://api.adnetwork.example");
    }

    public Context context;
    public AdConfig adConfig;
    public volatile boolean initialized;
    public boolean initializing;
    public final Collection<Ticker> tickers = new CopyOnWriteArrayList<>();
    public ActivityLifecycleTracker activityTracker;
    public LifecycleMonitor lifecycleMonitor;

    public synchronized void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        activityTracker = new ActivityLifecycleTracker(this.context);
        activityTracker.listeners.add(new SessionLifecycleListener(this));
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(activityTracker);
        }
        lifecycleMonitor = new LifecycleMonitor(this.context);
        DeviceInfo.getDeviceUid(this.context);
        RemoteConfig.Holder.INSTANCE.init(this.context);
        StatsReporter.instance = new StatsReporter(this.context, new SessionSignedUrlBuilder(this));
    }

    public Context getContext() {
        return context;
    }

    public void addTicker(Ticker ticker) {
        if (ticker != null) {
            tickers.add(ticker);
        }
    }

    public void init() {
        initialize(null);
    }

    public synchronized void initialize(Tickable cb) {
        addTicker(cb);
        if (initialized) {
            tickAll();
            return;
        }
        if (initializing || context == null) {
            return;
        }
        initializing = true;
        TrackerManager.getInstance();
        CommonParams commonParams = new CommonParams(host() + "/sdk/config");
        ResponseHandler<AdConfig> handler = new ResponseHandler<>(element -> new Gson().fromJson(element.getAsJsonObject().get("data"), AdConfig.class), new LoadCallback<AdConfig>() {
            @Override
            public void onSuccess(AdConfig config) {
                onConfig(config);
            }

            @Override
            public void onError(int errorCode, String cause, String description) {
                initializing = false;
                StatsReporter.enqueue(new BaseEvent[]{new SdkInitResponse(false, errorCode, cause, description)});
            }
        });
        Single.create(new ParamsRequest(commonParams.url, commonParams.toStringMap()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDispatcher(handler), e -> handler.handleError(null, e));
    }

    public void onConfig(AdConfig config) {
        synchronized (this) {
            adConfig = config;
            RemoteConfig.Holder.INSTANCE.apply(config);
            initialized = true;
            initializing = false;
        }
        StatsReporter.enqueue(new BaseEvent[]{new SdkInitResponse(true, 0, null, null)});
        tickAll();
    }

    private void tickAll() {
        List<Ticker> waiting = new ArrayList<>(tickers);
        tickers.removeAll(waiting);
        for (Ticker ticker : waiting) {
            ticker.tick();
        }
    }
}
