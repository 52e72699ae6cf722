/*
 * Builds ad analytics events and hands them to EventRequest.Builder for sending. Most public
 * methods pack their arguments into a JSONObject, often nesting a second object as a JSON string,
 * then call reportEventWithExtras. That method adds the ad's log extra and request id and sends,
 * with the category argument as the builder's tag and the tag argument as its label.
 * reportWithListener and reportTimedEvent build their own requests, and reportAsync and
 * reportAsyncWithCallback defer their work to a Handler from HandlerProvider or to the default
 * task executor. Click and show paths also notify AdStateTracker and send the ad's click or show
 * tracking URLs when TrackConfig yields a non-empty value.
 */
package com.bytedance.sdk.openadsdk.event;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.JProtect;
import com.bytedance.sdk.component.base.data.DataStrings;
import com.bytedance.sdk.component.base.text.TextKeys;
import com.bytedance.sdk.component.base.text.TextTables;
import com.bytedance.sdk.component.common.text.CommonKeys;
import com.bytedance.sdk.component.common.text.ParamKeys;
import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.component.executor.TaskExecutors;
import com.bytedance.sdk.component.utils.DebugConfig;
import com.bytedance.sdk.component.utils.HandlerProvider;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdStateTracker;
import com.bytedance.sdk.openadsdk.core.SdkEnv;
import com.bytedance.sdk.openadsdk.core.ShowCounter;
import com.bytedance.sdk.openadsdk.core.TrackConfig;
import com.bytedance.sdk.openadsdk.event.Keys;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.ClickInfo;
import com.bytedance.sdk.openadsdk.core.stats.StatsReporter;
import com.bytedance.sdk.openadsdk.dislike.DislikeManager;
import com.bytedance.sdk.openadsdk.event.callback.EventCallback;
import com.bytedance.sdk.openadsdk.multipro.ProcessKeys;
import com.bytedance.sdk.openadsdk.tracker.TrackUrls;
import com.bytedance.sdk.openadsdk.utils.AdTimeUtils;
import com.bytedance.sdk.openadsdk.utils.DeviceUtils;
import com.bytedance.sdk.openadsdk.utils.LastAdCache;
import com.bytedance.sdk.openadsdk.utils.ReportKeys;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告数据上报
 */
public class EventReporter {

    /**
     * 上报事件，extras 为空时只上报基础字段
     */
    @JProtect
    @Keep
    private static void reportEventWithExtras(Context context, AdModel nativeAd, String category, String tag, JSONObject extras) {
        // A null ad ends the call with nothing sent, and every wrapper that routes through here
        // inherits this.
        if (nativeAd == null) {
            return;
        }
        // When extras is null the request carries a null extra, so neither the log extra nor the
        // request id is attached; reportAdJsonEvent passes an empty object instead so that both
        // are attached.
        JSONObject extJson = extras;
        // A JSONException here is swallowed and the event is still sent with whatever fields were
        // added before it.
        try {
            if (extJson != null) {
                extJson.putOpt(Keys.decode(""), nativeAd.getLogExtra());
                extJson.putOpt(Keys.decode(""), nativeAd.getRequestId());
            } else {
                Keys.decode("");
                Keys.decode("");
            }
        } catch (JSONException e) {
            // do nothing
        }
        // The category argument becomes the builder's tag and the tag argument becomes its label,
        // with the ad id as value. Passing null to send means no completion callback is involved.
        new EventRequest.Builder()
                .setTag(category)
                .setLabel(tag)
                .setValue(nativeAd.getAdId())
                .setAdExtra(nativeAd.getAdExtra())
                .setExtra(extJson)
                .send(null);

        if (DebugConfig.isDebug) {
            Keys.decode("");
            Keys.decode("");
            Keys.decode("");
            Keys.decode("");
            nativeAd.getAdId();
        }
    }

    @JProtect
    @Keep
    private static void reportJsonEventKeep(Context context, AdModel nativeAd, String category, String tag) {
        // The base fields always go on a fresh object, so callers with no extra data still send
        // the log extra and request id.
        JSONObject extJson = new JSONObject();
        try {
            extJson.putOpt(ProcessKeys.decode(""), nativeAd.getLogExtra());
            extJson.putOpt(ProcessKeys.decode(""), nativeAd.getRequestId());
        } catch (JSONException e) {
            // do nothing
        }
        new EventRequest.Builder()
                .setTag(category)
                .setLabel(tag)
                .setValue(nativeAd.getAdId())
                .setAdExtra(nativeAd.getAdExtra())
                .setExtra(extJson)
                .send(null);

        if (DebugConfig.isDebug) {
            ProcessKeys.decode("");
            ProcessKeys.decode("");
            ProcessKeys.decode("");
            ProcessKeys.decode("");
            nativeAd.getAdId();
        }
    }


    /**
     * 上报带点击信息的事件
     */
    @JProtect
    @Keep
    public static void reportExtendedEvent(Context context, String tag, AdModel nativeAd, ClickInfo materialMeta, String category, boolean isClick, Map<String, Object> extraObject, int type) {
        // A null context is replaced with the SDK context before anything else runs.
        if (context == null) {
            context = SdkEnv.getContext();
        }

        JSONObject extraJson = new JSONObject();
        try {
            // The click info block is added only when materialMeta is present. Its JSON gets the
            // click flag, then the type only when it is 1 or 2 (0 or 3 is left out), then the
            // caller's map, then the ad's event extra, and the whole object is stored as a string.
            // Map entries can overwrite the flag or type keys, and the event extra, written last,
            // overwrites any map entry with its key.
            if (materialMeta != null) {
                JSONObject jsonObject = materialMeta.toJson();
                jsonObject.put(Keys.decode(""), isClick);
                if (type >= 1 && type <= 2) {
                    jsonObject.put(Keys.decode(""), type);
                }
                if (extraObject != null) {
                    for (Map.Entry<String, Object> entry : extraObject.entrySet()) {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                }
                jsonObject.put(Keys.decode(""), nativeAd.getEventExtra());
                extraJson.put(Keys.decode(""), jsonObject.toString());
            }
            extraJson.putOpt(Keys.decode(""), nativeAd.getLogExtra());
            // The current time in whole seconds minus getCreateTime: the millisecond clock is
            // integer-divided by 1000 first. At 1,700 s with a create time of 1,640 this gives 60;
            // a create time in the future gives a negative value, which the next line records as
            // 0.
            float duration = Double.valueOf(System.currentTimeMillis() / 1000 - AdTimeUtils.getCreateTime(nativeAd)).floatValue();
            extraJson.putOpt(Keys.decode(""), duration > 0 ? duration : 0);
            extraJson.putOpt(Keys.decode(""), nativeAd.getRequestId());
        } catch (JSONException e) {

        }
        // The event is sent before the tracking and state steps below, so those steps cannot hold
        // it back.
        new EventRequest.Builder()
                .setTag(category)
                .setLabel(tag)
                .setValue(nativeAd.getAdId())
                .setAdExtra(nativeAd.getAdExtra())
                .setExtra(extraJson)
                .send(null);

        // Click tracking URLs go out only when TrackConfig yields a non-empty value and the tag
        // equals one specific key; both conditions must hold.
        if (!TextUtils.isEmpty(TrackConfig.getValue(SdkEnv.getContext())) && Keys.decode("").equals(tag)) {
            List<String> urls = nativeAd.getClickTrackUrls();
            SdkEnv.getTrackSender().send(TrackUrls.build(urls, true));
        }

        if (DebugConfig.isDebug) {
            Keys.decode("");
            Keys.decode("");
            nativeAd.getAdId();
        }
        // AdStateTracker is told of the click only for that same tag, independent of the
        // TrackConfig check above.
        if (Keys.decode("").equals(tag)) {
            AdStateTracker.onClick(nativeAd);
        }
    }


    /**
     * 上报带时长的事件
     */
    @JProtect
    @Keep
    public static void reportDurationEvent(Context context, AdModel nativeAd, String category, long duration) {

        // A null context ends the call, and so does the settings flag for duration events being
        // off; in either case nothing is sent.
        if (context == null) {
            return;
        }

        if (!SdkEnv.getSettings().isDurationEventEnabled()) {
            return;
        }

        JSONObject extras = new JSONObject();
        try {
            // The value stored is the current time minus the duration argument: with a clock of
            // 5,000 ms and an argument of 2,000 it records 3,000.
            extras.put(EventKeys.decode(""), (System.currentTimeMillis() - duration));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 根据类别查找对应的事件标签
        int index = -1;
        // The category is matched by its hash first and then confirmed with equals, so a different
        // string that happens to share a hash still falls through to index -1.
        switch (category.hashCode()) {
            case -1695837674:
                if (category.equals(EventKeys.decode(""))) {
                    index = 0;
                }
                break;
            case -1364000502:
                if (category.equals(EventKeys.decode(""))) {
                    index = 3;
                }
                break;
            case -764631662:
                if (category.equals(EventKeys.decode(""))) {
                    index = 4;
                }
                break;
            case -712491894:
                if (category.equals(EventKeys.decode(""))) {
                    index = 2;
                }
                break;
            case 1844104722:
                if (category.equals(EventKeys.decode(""))) {
                    index = 1;
                }
                break;
            case 1912999166:
                if (category.equals(EventKeys.decode(""))) {
                    index = 5;
                }
                break;
            default:
                break;
        }

        // The index picks the label. A category that matched none of the six cases gets an empty
        // label, but the event is still sent.
        String category_tag;
        switch (index) {
            case 0:
                category_tag = EventKeys.decode("");
                break;
            case 1:
                category_tag = EventKeys.decode("");
                break;
            case 2:
                category_tag = EventKeys.decode("");
                break;
            case 3:
                category_tag = EventKeys.decode("");
                break;
            case 4:
                category_tag = EventKeys.decode("");
                break;
            case 5:
                category_tag = EventKeys.decode("");
                break;
            default:
                category_tag = "";
                break;
        }
        reportEventWithExtras(context, nativeAd, category, category_tag, extras);
    }


    /**
     * 上报带时间和时长的事件
     */
    @JProtect
    @Keep
    public static void reportTimedEvent(AdModel nativeAd, String category, String event_tag, String event_extra, long time, long duration, JSONObject extra) {
        // With a null extra all enrichment is skipped and the request below carries a null extra.
        if (extra != null) {
            JSONObject eventJson = null;
            try {
                // An existing event-extra string inside extra is parsed and extended. If it is not
                // valid JSON, the JSONException skips the remaining steps, but the event below is
                // still sent with extra as it stands.
                String eventExtra = extra.optString(EventNames.Values.decode(""), null);
                if (eventExtra != null) {
                    eventJson = new JSONObject(eventExtra);
                } else {
                    eventJson = new JSONObject();
                }
                // Device state is added for every label except one specific value.
                if (!EventNames.Values.decode("").equals(event_extra)) {
                    eventJson.put(CommonKeys.decode(""), DeviceUtils.getDeviceState(SdkEnv.getContext()).toString());
                }
                // The enriched object is written back as a string, replacing the original entry,
                // and event_tag is stored alongside it.
                extra.put(EventNames.Values.decode(""), eventJson.toString());
                extra.put(EventNames.Values.decode(""), event_tag);

                // For the click label, the state tracker is notified and the seconds since the
                // create time stored in extra are recorded, clamped to 0 when negative. Click
                // tracking URLs are sent when TrackConfig is non-empty and the ad is present.
                if (CommonKeys.decode("").equals(event_extra)) {
                    AdStateTracker.onClick(nativeAd);
                    String createTime = extra.optString(CommonKeys.decode(""));
                    float duration1 = Double.valueOf(System.currentTimeMillis() / 1000 - AdTimeUtils.parseCreateTime(createTime)).floatValue();
                    extra.putOpt(CommonKeys.decode(""), duration1 > 0 ? duration1 : 0);

                    if (!TextUtils.isEmpty(TrackConfig.getValue(SdkEnv.getContext())) && nativeAd != null) {
                        List<String> urls = nativeAd.getClickTrackUrls();
                        SdkEnv.getTrackSender().send(TrackUrls.build(urls, true));
                    }
                }
            } catch (JSONException e) {
            }
        }
        // Unlike the other requests in this class, this one sets a category as well as a tag and
        // label. It carries time as value and duration as ext value, both as decimal strings, so
        // 1500 becomes "1500".
        new EventRequest.Builder()
                .setCategory(category)
                .setTag(event_tag)
                .setLabel(event_extra)
                .setValue(String.valueOf(time))
                .setExtValue(String.valueOf(duration))
                .setAdExtra(nativeAd.getAdExtra())
                .setExtra(extra)
                .send(null);
        if (DebugConfig.isDebug) {
            EventNames.Values.decode("");
            EventNames.Values.decode("");
        }
    }

    /**
     * Delegates to the DislikeManager singleton; this path sends nothing through EventRequest.
     */
    public static void reportDislike(@NonNull AdModel nativeAd, List<FilterWord> words) {
        DislikeManager.getInstance().report(nativeAd, words);
        if (DebugConfig.isDebug) {
            CommonKeys.decode("");
            CommonKeys.decode("");
            nativeAd.getAdId();
        }
    }

    /**
     * Shorthand for reportSimpleEvent with a fixed category.
     */
    public static void reportDefaultEvent(Context context, AdModel nativeAd) {
        reportSimpleEvent(context, nativeAd, TextTables.Table.decode(""));
    }

    public static void reportSimpleEvent(Context context, AdModel nativeAd, String category) {
        // Builds a nested object holding a fixed string and a zero, then routes through
        // reportAdJsonEvent so a non-null object always reaches reportEventWithExtras.
        JSONObject nativeJson = new JSONObject();
        try {
            JSONObject drawJson = new JSONObject();
            drawJson.putOpt(TextTables.Table.decode(""), TextTables.Table.decode(""));
            drawJson.putOpt(TextTables.Table.decode(""), 0);
            nativeJson.putOpt(TextTables.Table.decode(""), drawJson);
        } catch (Exception e) {
        }
        reportAdJsonEvent(context, nativeAd, category, TextTables.Table.decode(""), nativeJson);
    }

    /**
     * 上报普通事件
     */
    public static void reportEventWithType(Context context, AdModel nativeAd, String category, String tag) {
        // Same path as reportStreamEvent: both send only the log extra and request id.
        reportJsonEventKeep(context, nativeAd, category, tag);
    }


    public static void reportEventWithCallback(Context context, AdModel nativeAd, String category, String tag, long duration, int duration2, Map<String, Object> data, ReportCallback callback) {
        // duration and duration2 go on the outer object, and the caller's map goes on the inner
        // one.
        JSONObject nativeJson = new JSONObject();
        JSONObject drawJson = new JSONObject();
        try {
            nativeJson.put(EventKeys.decode(""), duration);
            nativeJson.put(EventKeys.decode(""), duration2);

            if (data != null) {
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    drawJson.put(entry.getKey(), entry.getValue());
                }
            }
            // The callback may add fields only for two specific tags. It runs after the caller's
            // map is copied, so it can overwrite those entries.
            if (EventKeys.decode("").equals(tag) || EventKeys.decode("").equals(tag)) {
                if (callback != null) {
                    callback.fillExtra(drawJson);
                }
            }
            // The inner object is nested as a string, not as a JSON object.
            nativeJson.put(EventKeys.decode(""), drawJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportEventWithExtras(context, nativeAd, category, tag, nativeJson);
    }

    public static void reportTypeEvent(Context context, AdModel nativeAd, String category) {
        JSONObject nativeJson = new JSONObject();
        JSONObject drawJson = new JSONObject();
        try {
            // The native ad type is read through nativeAd.getAdSlot(). Any Throwable raised while
            // building is swallowed, and the event is sent with whatever was built.
            drawJson.put(Keys.decode(""), nativeAd.getAdSlot().getNativeAdType());
            drawJson.put(Keys.decode(""), nativeAd.getEventExtra());
            nativeJson.put(Keys.decode(""), drawJson.toString());
        } catch (Throwable e) {
            e.toString();
        }
        reportEventWithExtras(context, nativeAd, category, Keys.decode(""), nativeJson);
    }

    public static void reportBooleanEvent(Context context, AdModel nativeAd, String category, long duration, boolean type) {
        JSONObject nativeJson = new JSONObject();
        JSONObject drawJson = new JSONObject();
        try {
            // The flag is encoded as 1 for true and 2 for false, never 0.
            drawJson.put(DataStrings.decode(""), type ? 1 : 2);
            nativeJson.put(DataStrings.decode(""), drawJson.toString());
            nativeJson.put(DataStrings.decode(""), duration);
        } catch (Throwable e) {
            e.toString();
        }
        reportEventWithExtras(context, nativeAd, category, DataStrings.decode(""), nativeJson);
    }

    public static void reportTimestampEvent(AdModel nativeAd, String category) {
        JSONObject nativeJson = new JSONObject();
        JSONObject drawJson = new JSONObject();
        try {
            // Records the moment of the call in milliseconds, nested as a string, and uses the SDK
            // context rather than one from the caller.
            drawJson.put(TextKeys.decode(""), System.currentTimeMillis());
            nativeJson.put(TextKeys.decode(""), drawJson.toString());
        } catch (Exception e) {
        }
        reportEventWithExtras(SdkEnv.getContext(), nativeAd, category, TextKeys.decode(""), nativeJson);
    }

    public static void reportLongEvent(AdModel nativeAd, String category, long other) {
        JSONObject nativeJson = new JSONObject();
        try {
            // The long goes straight onto the top-level object with no nesting.
            nativeJson.put(TextKeys.decode(""), other);
        } catch (Exception e) {
        }

        reportEventWithExtras(SdkEnv.getContext(), nativeAd, category, TextKeys.decode(""), nativeJson);
    }

    public static void reportLongJsonEvent(Context context, AdModel nativeAd, String category, String tag, long time, JSONObject extraObject) {
        JSONObject extObject = new JSONObject();
        try {
            // extraObject is nested as a JSON object rather than a string, and it is left out when
            // null.
            extObject.put(ReportKeys.decode(""), time);
            if (extraObject != null) {
                extObject.putOpt(ReportKeys.decode(""), extraObject);
            }
        } catch (Exception e) {
        }

        ReportKeys.decode("");
        ReportKeys.decode("");
        extObject.toString();

        reportEventWithExtras(context, nativeAd, category, tag, extObject);
    }

    public static void reportStringEvent(AdModel nativeAd, String category, String msg) {
        JSONObject nativeJson = new JSONObject();
        JSONObject drawJson = new JSONObject();
        try {
            // Unlike most wrappers, the inner object is nested as an object rather than its string
            // form. A null msg is skipped by putOpt, leaving an empty inner object.
            drawJson.putOpt(TextKeys.decode(""), msg);
            nativeJson.putOpt(TextKeys.decode(""), drawJson);
        } catch (JSONException e) {
        }

        reportEventWithExtras(SdkEnv.getContext(), nativeAd, category, TextKeys.decode(""), nativeJson);
    }

    public static void reportDelayedEvent(Context context, AdModel nativeAd, String category, long time) {
        JSONObject nativeJson = new JSONObject();
        JSONObject drawJson = new JSONObject();

        try {
            // Same inner fields as reportSimpleEvent, plus the ad's event extra.
            drawJson.putOpt(TextTables.Table.decode(""), TextTables.Table.decode(""));
            drawJson.putOpt(TextTables.Table.decode(""), 0);
            drawJson.putOpt(TextTables.Table.decode(""), nativeAd.getEventExtra());
            nativeJson.putOpt(TextTables.Table.decode(""), drawJson);
            // The time is capped at ten minutes (600,000 ms), so 700,000 is sent as 600,000.
            // Smaller values, including negatives, pass unchanged.
            nativeJson.put(TextTables.Table.decode(""), Math.min(time, 10 * 60 * 1000));
        } catch (Exception e) {
        }

        reportAdJsonEvent(context, nativeAd, category, TextTables.Table.decode(""), nativeJson);
    }

    public static void reportMapEvent(Context context, AdModel nativeAd, String category, String tag, Map<String, Object> data) {
        JSONObject nativeJson = new JSONObject();
        JSONObject drawJson = new JSONObject();
        try {
            if (data != null) {
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    // Here the caller's map fills the outer-named object, and its string form goes
                    // under one key of the object that is sent.
                    nativeJson.put(entry.getKey(), entry.getValue());
                }
            }
            drawJson.put(DataStrings.decode(""), nativeJson.toString());
        } catch (Throwable e) {
            e.toString();
        }
        reportEventWithExtras(context, nativeAd, category, tag, drawJson);
    }

    public static void reportTimedJsonEvent(Context context, AdModel nativeAd, String category, String tag, long time, JSONObject extraObject) {
        // A null context, ad or extraObject ends the call silently.
        if (context == null || nativeAd == null || extraObject == null) {
            return;
        }
        JSONObject nativeJson = new JSONObject();
        try {
            // The time and the string form of extraObject sit side by side on the object that is
            // sent.
            nativeJson.put(Keys.decode(""), time);
            nativeJson.put(Keys.decode(""), extraObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportEventWithExtras(context, nativeAd, category, tag, nativeJson);
    }

    public static void reportJsonEvent(Context context, AdModel nativeAd, String category, String tag, JSONObject extraObject) {
        // With an extra object, its string form is wrapped under one key. Without one, the
        // fallback still sends the log extra and request id.
        if (extraObject != null) {
            JSONObject nativeJson = new JSONObject();
            try {
                nativeJson.put(CommonKeys.decode(""), extraObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reportEventWithExtras(context, nativeAd, category, tag, nativeJson);
        } else {
            reportJsonEventKeep(context, nativeAd, category, tag);
        }
        // The click notification depends only on the tag, so it fires whichever branch ran above.
        if (DataStrings.decode("").equals(tag)) {
            AdStateTracker.onClick(nativeAd);
        }
    }

    public static void reportJsonWithDuration(Context context, AdModel nativeAd, String category, String tag, JSONObject extraObject, long time) {
        // Same null guard as reportTimedJsonEvent; any of the three being null sends nothing.
        if (context == null || nativeAd == null || extraObject == null) {
            return;
        }
        JSONObject nativeJson = new JSONObject();
        try {
            nativeJson.put(Keys.decode(""), extraObject.toString());
            nativeJson.put(Keys.decode(""), time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        reportEventWithExtras(context, nativeAd, category, tag, nativeJson);
    }

    public static void reportMapEventAlt(Context context, AdModel nativeAd, String category, String tag, Map<String, Object> data) {
        // Same shape as reportMapParamsEvent and reportMapExtraEvent: the caller's map goes into
        // an inner object, which is stored as a string under one key. These methods differ only in
        // which key table is used and which exceptions are caught.
        JSONObject nativeJson = new JSONObject();
        JSONObject drawJson = new JSONObject();
        try {
            if (data != null) {
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    drawJson.put(entry.getKey(), entry.getValue());
                }
            }
            nativeJson.put(ReportKeys.decode(""), drawJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportEventWithExtras(context, nativeAd, category, tag, nativeJson);
    }

    public static void reportJsonEventAlt(Context context, AdModel nativeAd, String category, String tag, JSONObject data) {
        JSONObject nativeJson = new JSONObject();
        if (data != null) {
            try {
                nativeJson.put(ParamKeys.decode(""), data.toString());
            } catch (Exception e) {
            }
        }
        reportEventWithExtras(context, nativeAd, category, tag, nativeJson);
    }

    public static void reportMapParamsEvent(Context context, AdModel nativeAd, String category, String tag, Map<String, Object> data) {
        JSONObject nativeJson = new JSONObject();
        JSONObject drawJson = new JSONObject();
        try {
            if (data != null) {
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    drawJson.put(entry.getKey(), entry.getValue());
                }
            }
            nativeJson.put(ParamKeys.decode(""), drawJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportEventWithExtras(context, nativeAd, category, tag, nativeJson);
    }

    /**
     * Catches any Exception and prints nothing, whereas reportMapParamsEvent catches only
     * JSONException and prints its stack trace.
     */
    public static void reportMapParamsEventSilently(Context context, AdModel nativeAd, String category, String tag, Map<String, Object> data) {
        JSONObject nativeJson = new JSONObject();
        try {
            JSONObject drawJson = new JSONObject();
            if (data != null) {
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    drawJson.put(entry.getKey(), entry.getValue());
                }
            }
            nativeJson.put(ParamKeys.decode(""), drawJson.toString());
        } catch (Exception e) {
        }
        reportEventWithExtras(context, nativeAd, category, tag, nativeJson);
    }

    public static void reportMapExtraEvent(Context context, AdModel nativeAd, String category, String tag, Map<String, Object> data) {
        JSONObject nativeJson = new JSONObject();
        try {
            JSONObject drawJson = new JSONObject();
            if (data != null) {
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    drawJson.put(entry.getKey(), entry.getValue());
                }
            }
            nativeJson.put(DataStrings.decode(""), drawJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportEventWithExtras(context, nativeAd, category, tag, nativeJson);
    }

    public static void reportStatEvent(Context context, String category, long times) {
        // Delegates to StatsReporter, and no ad fields are added.
        StatsReporter.report(context, category, times);
    }

    public static void reportSlotEvent(AdSlot adSlot) {
        String tag;
        // A null slot reports with an empty style, and a slot carrying bid markup returns without
        // reporting. Otherwise the slot's code id becomes the style.
        if (adSlot == null) {
            tag = "";
        } else if (!TextUtils.isEmpty(adSlot.getBidAdm())) {
            return;
        } else {
            tag = adSlot.getCodeId();
        }
        reportAsync(tag);
    }


    public static void reportAsync(final String style) {
        // The work is posted to the Handler from HandlerProvider, so the caller returns before the
        // cached ad is read or parsed. Any Throwable inside is swallowed.
        HandlerProvider.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject drawJson = new JSONObject();
                    JSONObject nativeJson = new JSONObject();
                    nativeJson.put(ReportKeys.decode(""), style);
                    drawJson.put(ReportKeys.decode(""), nativeJson.toString());
                    // Elapsed time since the LastAdCache timestamp. Over ten minutes (600,000 ms),
                    // or negative as when the clock moved backwards, the cache is cleared and
                    // nothing is sent; 90,000 ms would pass.
                    long timeDur = System.currentTimeMillis() - LastAdCache.getTime();
                    if (timeDur > 10 * 60 * 1000 || timeDur < 0) {
                        LastAdCache.clear();
                        return;
                    }
                    drawJson.put(ReportKeys.decode(""), timeDur);
                    // The cached ad JSON is parsed back into an AdModel, and the cached tag
                    // becomes the category. A parse failure lands in the catch below, and nothing
                    // is sent.
                    reportWithListener(AdParser.parse(new JSONObject(LastAdCache.getAdJson())), LastAdCache.getTag(), ReportKeys.decode(""), drawJson, null, null);

                } catch (Throwable throwable) {
                }
            }
        });
    }

    @JProtect
    @Keep
    public static void reportAdEventWithPrice(Context context, AdModel nativeAd, String category, Map<String, Object> extraObject, Double price) {

        JSONObject drawJson = null;
        try {
            // The show is recorded with AdStateTracker before the payload is built.
            AdStateTracker.onShow(nativeAd);
            drawJson = new JSONObject();
            JSONObject nativeJson = new JSONObject();
            if (extraObject != null) {
                for (Map.Entry<String, Object> entry : extraObject.entrySet()) {
                    nativeJson.put(entry.getKey(), entry.getValue());
                }
            }
            // The event and show extras are written after the caller's map, so they overwrite map
            // entries with the same keys.
            nativeJson.put(CommonKeys.decode(""), nativeAd.getEventExtra());
            nativeJson.put(CommonKeys.decode(""), nativeAd.getShowExtra());
            drawJson.put(CommonKeys.decode(""), nativeJson.toString());
            drawJson.putOpt(CommonKeys.decode(""), nativeAd.getLogExtra());
            float duration = Double.valueOf(System.currentTimeMillis() / 1000 - AdTimeUtils.getCreateTime(nativeAd)).floatValue();
            drawJson.putOpt(CommonKeys.decode(""), duration > 0 ? duration : 0);
            drawJson.putOpt(CommonKeys.decode(""), nativeAd.getRequestId());
            // The ad's price string is scaled by 100,000 and rounded to an int, so "1.5" gives
            // 150,000 and "0.0000012" gives 0. An unparsable price stores 0 instead.
            String p = nativeAd.getPrice();
            if (!TextUtils.isEmpty(p)) {
                if (!TextUtils.isEmpty(p)) {
                    try {
                        float fp = Float.parseFloat(p);
                        int temp = Math.round(fp * 100000);
                        drawJson.put(CommonKeys.decode(""), temp);
                    } catch (Throwable throwable) {
                        drawJson.put(CommonKeys.decode(""), 0);
                        throwable.printStackTrace();
                    }
                }
            }

            // When the media extra's type value parses to 2, the price key is overwritten with the
            // price argument scaled by 100,000, so 0.25 gives 25,000. If the argument is null,
            // another media extra value is scaled the same way. Any parse failure is swallowed and
            // the earlier price stays.
            if (nativeAd.getMediaExtra() != null) {
                try {
                    Object parseType = nativeAd.getMediaExtra().get(CommonKeys.decode(""));
                    if (parseType != null) {
                        int parseNativeType = Integer.parseInt(parseType.toString());
                        if (parseNativeType == 2) {
                            if (price != null) {
                                drawJson.put(CommonKeys.decode(""), Math.round(price * 100000));
                            } else {
                                parseType = nativeAd.getMediaExtra().get(CommonKeys.decode(""));
                                if (parseType != null) {
                                    double parseTp = Double.parseDouble(parseType.toString());
                                    drawJson.put(CommonKeys.decode(""), Math.round(parseTp * 100000));
                                }
                            }
                        }
                    }
                } catch (Throwable e) {

                }
            }
            // AdStats records the show inside the try, so this is skipped if a JSONException is
            // thrown earlier.
            AdStats.record(nativeAd, category);
        } catch (JSONException e) {
        }
        // The event is sent even if building the payload failed partway, and the label is fixed
        // rather than taken from an argument.
        new EventRequest.Builder()
                .setTag(category)
                .setLabel(CommonKeys.decode(""))
                .setValue(nativeAd.getAdId())
                .setAdExtra(nativeAd.getAdExtra())
                .setExtra(drawJson)
                .send(null);

        // Show tracking URLs are sent whenever TrackConfig yields a non-empty value; unlike the
        // click path, there is no tag check.
        if (!TextUtils.isEmpty(TrackConfig.getValue(SdkEnv.getContext()))) {
            List<String> urls = nativeAd.getShowTrackUrls();
            SdkEnv.getTrackSender().send(TrackUrls.build(urls, true));
        }
        if (DebugConfig.isDebug) {
            CommonKeys.decode("");
            CommonKeys.decode("");
            nativeAd.getAdId();
        }
        // The show counter increments on every call that reaches this point.
        ShowCounter.increment();
    }


    public static void reportStreamEvent(Context context, AdModel nativeAd, String category, String tag) {
        // Same path as reportEventWithType.
        reportJsonEventKeep(context, nativeAd, category, tag);
    }


    @JProtect
    @Keep
    public static void reportMapEventWithTime(AdModel nativeAd, String category, Map<String, Object> data) {
        // Always uses the SDK context. A null or empty map sends the base event with a fixed label
        // instead.
        Context context = SdkEnv.getContext();
        JSONObject drawJson = new JSONObject();
        if (data == null || data.size() <= 0) {
            reportJsonEventKeep(context, nativeAd, category, CommonKeys.decode(""));
            return;
        }
        try {
            JSONObject nativeJson = new JSONObject();
            // Device state is written first, so a map entry with the same key overwrites it.
            nativeJson.put(CommonKeys.decode(""), DeviceUtils.getDeviceState(context).toString());
            // remove changes the caller's map: that entry is taken out for good and reported on
            // the outer object only if it is a Long. Anything else, including an Integer, records
            // 0.
            Object others = data.remove(CommonKeys.decode(""));
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                nativeJson.put(entry.getKey(), entry.getValue());
            }
            if (others instanceof Long) {
                drawJson.put(CommonKeys.decode(""), others);
            } else {
                drawJson.put(CommonKeys.decode(""), 0);
            }
            drawJson.put(CommonKeys.decode(""), nativeJson.toString());
        } catch (Exception e) {
        }
        reportEventWithExtras(context, nativeAd, category, CommonKeys.decode(""), drawJson);
    }

    public static void reportAdNoop(AdModel nativeAd) {
    }

    @JProtect
    @Keep
    public static void reportAdJsonEvent(Context context, AdModel nativeAd, String category, String tag, JSONObject object) {
        // A null object becomes an empty one, so the log extra and request id are still attached.
        reportEventWithExtras(context, nativeAd, category, tag, object == null ? new JSONObject() : object);
    }

    public static void reportJsonEventDirect(Context context, AdModel nativeAd, String category, String tag, JSONObject object) {
        // Passes null straight through, so a null object sends no base fields.
        reportEventWithExtras(context, nativeAd, category, tag, object);
    }

    public static void reportLongMapEvent(AdModel nativeAd, String category, long times, Map<String, Object> data) {
        JSONObject nativeJson = new JSONObject();
        try {
            // -1 means no count, which reportMapEventDefault relies on. Any other value, including
            // 0, is recorded.
            if (times != -1) {
                nativeJson.put(DataStrings.decode(""), times);
            }
            JSONObject drawJson = new JSONObject();
            if (data != null) {
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    drawJson.put(entry.getKey(), entry.getValue());
                }
            }
            nativeJson.put(DataStrings.decode(""), drawJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A fixed key becomes the category, and this method's category argument becomes the tag.
        // reportWithListener attaches the log extra through the builder, not inside the JSON.
        reportWithListener(nativeAd, DataStrings.decode(""), category, nativeJson, null, null);
    }

    public static void reportMapEventDefault(AdModel nativeAd, String category, Map<String, Object> data) {
        reportLongMapEvent(nativeAd, category, -1, data);
    }


    public static void reportWithListener(AdModel nativeAd, String category, String tag, JSONObject extraObject, ReportCallback callback, EventCallback eventCallback) {
        // A null ad sends nothing. The log extra goes through setLogExtra, no request id is added,
        // and eventCallback is handed to send.
        if (nativeAd == null) {
            return;
        }
        new EventRequest.Builder()
                .setValue(nativeAd.getAdId())
                .setLogExtra(nativeAd.getLogExtra())
                .setAdExtra(nativeAd.getAdExtra())
                .setTag(category).setLabel(tag)
                .setExtra(extraObject)
                .send(eventCallback);
    }

    @JProtect
    @Keep
    public static void reportAsyncWithCallback(final String style, final AdModel nativeAd, final String category, final ReportCallback callback) {
        // Returns early on a null ad, a null callback, or a callback that reports itself disabled;
        // only otherwise is a task queued.
        if (nativeAd == null || callback == null || !callback.isEnabled()) {
            return;
        }
        // Runs on the default executor as a named task, so the payload, including
        // callback.getExtra(), is read later on that thread rather than at call time.
        TaskExecutors.getDefault().execute(new NamedRunnable(TextTables.Table.decode("")) {
            @Override
            public void run() {
                JSONObject drawJson = new JSONObject();
                try {
                    drawJson.put(TextKeys.decode(""), style);
                    if (callback != null && callback.getExtra() != null) {
                        drawJson.put(TextKeys.decode(""), callback.getExtra().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Routes through reportJsonEventDirect with a non-null object, so the base fields
                // are added.
                reportJsonEventDirect(SdkEnv.getContext(), nativeAd, category, TextKeys.decode(""), drawJson);
            }
        });
    }
}
