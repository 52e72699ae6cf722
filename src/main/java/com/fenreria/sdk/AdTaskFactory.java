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
        return get(commonParams.url, params, new GsonParser<>(AdvertData.class, "data"), callback);
    }

    /** GET url with params; the answer (code 0) is parsed by parser and handed to callback. */
    public static <T> LoadTask get(String url, Map<String, String> params, Parser<T> parser, LoadCallback<T> callback) {
        ResponseHandler<T> handler = new ResponseHandler<>(parser, callback);
        return new LoadTask(Single.create(new ParamsRequest(url, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDispatcher(handler), e -> handler.handleError(null, e)));
    }
}
