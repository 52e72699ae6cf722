package com.fenreria.sdk;

import com.fenreria.sdk.core.FenreriaSdk;

import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The ad request: the common params and the wid go to the config's apiHost, and the answer's
 * "data" is parsed as AdvertData (code 0 only); the callback runs on the main thread.
 */
public class AdTaskFactory {
    public static LoadTask create(String wid, LoadCallback<AdvertData> callback) {
        AdConfig config = FenreriaSdk.Holder.INSTANCE.adConfig;
        String host = config != null && config.getApiHost() != null ? config.getApiHost() : FenreriaSdk.host();
        CommonParams commonParams = new CommonParams(host + "/sdk/ad");
        Map<String, String> params = commonParams.toStringMap();
        params.put("wid", wid);
        ResponseHandler<AdvertData> handler = new ResponseHandler<>(new GsonParser<>(AdvertData.class, "data"), callback);
        return new LoadTask(Single.create(new ParamsRequest(commonParams.url, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDispatcher(handler), e -> handler.handleError(null, e)));
    }
}
