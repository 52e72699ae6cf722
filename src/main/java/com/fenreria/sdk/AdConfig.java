/*
 * Holds the SDK's ad configuration as Gson builds it from JSON, with each field bound to its JSON
 * key by @SerializedName. The nested classes group the settings: AdUnitIds holds wid lists per ad
 * format, LinkConfig holds the log-reporting link settings, and FeatureConfig holds per-placement
 * settings. PlacementConfig keeps its styles as a raw JsonObject keyed by wid and reads single
 * values from it on each call. Whenever the wid, its object or the key is absent or of the wrong
 * type, those reads fall back to a fixed default: null, true or -1. The classes expose only
 * getters, so callers get the parsed values without setters.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class AdConfig {

    @SerializedName("publisherName") private String publisherName; //发布者名字
    @SerializedName("styleWids") private AdUnitIds styleWids; // 每种广告支持的创意样式列表
    @SerializedName("uid") private String uid;
    @SerializedName("easyLogInfo") private LinkConfig easyLogInfo; //日志上报配置
    /**
     * Kept as a raw JsonElement, so an object, array or primitive is accepted without a fixed
     * schema, and callers must check its shape themselves.
     */
    @SerializedName("publisher_flag") private JsonElement publisherFlag;
    /**
     * Primitive int fields keep Java's default of 0 when the key is missing from the JSON, so 0
     * also means "not configured".
     */
    @SerializedName("interstitial_skip_time") private int interstitialSkipTime; //插屏跳过时间
    @SerializedName("feature_config") private FeatureConfig featureConfig; // 各项功能配置
    @SerializedName("ad_expire_time") private int adExpireTime; // 广告过期时间
    @SerializedName("apiHost") private String apiHost; // API 主机地址

    public int getInterstitialSkipTime() {
        return interstitialSkipTime;
    }

    public JsonElement getPublisherFlag() {
        return publisherFlag;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public AdUnitIds getStyleWids() {
        return styleWids;
    }

    public String getUid() {
        return uid;
    }

    public FeatureConfig getFeatureConfig() {
        return featureConfig;
    }

    public LinkConfig getEasyLogInfo() {
        return easyLogInfo;
    }

    /**
     * 各项功能配置
     */
    public static class FeatureConfig {
        /**
         * The nullable placements are null when their key is absent, so callers must null-check
         * the getters' results before use.
         */
        @Nullable @SerializedName("splash_ad") private SplashAdConfig splashAd; // 开屏广告配置
        @Nullable @SerializedName("interstitial") private PlacementConfig interstitial; // 插屏广告配置
        @Nullable @SerializedName("reward_video") private PlacementConfig rewardVideo; // 激励视频广告配置

        /**
         * 开屏广告配置
         */
        public static class SplashAdConfig {
            @SerializedName("skip_ad_interval") private int skipAdInterval; // 开屏广告跳过间隔

            public int getSkipAdInterval() {
                return skipAdInterval;
            }
        }

        /**
         * 广告样式配置
         */
        public static class PlacementConfig {
            @Nullable
            @SerializedName("general")
            private GeneralConfig general; // 通用配置（负反馈）
            @Nullable
            @SerializedName("styles")
            private JsonObject styles; // 样式配置（wid -> 样式配置）

            /**
             * 通用配置
             */
            public static class GeneralConfig {
                @Nullable @SerializedName("neg_feedback") private NegFeedbackConfig negFeedback; // 负反馈配置

                public @Nullable NegFeedbackConfig getNegFeedback() {
                    return negFeedback;
                }

                /**
                 * 负反馈配置
                 */
                public static class NegFeedbackConfig {
                    @SerializedName("close_times_threshold") private int closeTimesThreshold; // 关闭次数阈值
                    @SerializedName("total_show_times") private int totalShowTimes; // 总展示次数

                    public int getCloseTimesThreshold() {
                        return closeTimesThreshold;
                    }

                    public int getTotalShowTimes() {
                        return totalShowTimes;
                    }
                }
            }

            /**
             * 获取指定 wid 的覆盖层位置
             */
            public String getOverlayPosition(String wid) {
                // Walks styles, then styles[wid], then last_overlay_ad, then position; any missing
                // link returns null. For example, {"w1":{"last_overlay_ad":{"position":"top"}}}
                // gives "top" for "w1" and null for "w2".
                JsonObject stylesMap = styles;
                if (stylesMap == null)
                    return null;

                JsonElement widConfigElement = stylesMap.get(wid);
                if (widConfigElement == null || !widConfigElement.isJsonObject())
                    return null;

                JsonObject widConfig = widConfigElement.getAsJsonObject();
                if (widConfig == null)
                    return null;

                JsonObject overlayConfig = null;

                try {
                    // 检查 last_overlay_ad 是否存在
                    JsonElement element = widConfig.get("last_overlay_ad");
                    // If last_overlay_ad is absent, element is null and this call throws a
                    // NullPointerException. A non-object value makes getAsJsonObject throw
                    // instead. Both cases land in the catch and leave overlayConfig null.
                    overlayConfig = element.getAsJsonObject();
                } catch (Exception ignore) {

                }
                if (overlayConfig == null) {
                    return null;
                }
                // Reads position through JsonUtils, passing null as the fallback argument.
                return JsonUtils.getString(overlayConfig, "position", null);
            }

            /**
             * 检查指定 wid 的广告是否允许在 play 区域进行点击
             * 
             * @param wid 广告 wid
             * @return true 如果允许点击，false 如果不允许
             */
            public boolean isPlayAreaClickable(String wid) {
                // Every missing step returns true, so play-area clicks stay allowed unless a wid's
                // overlay object explicitly sets play_area_clickable. For example,
                // {"w1":{"last_overlay_ad":{"play_area_clickable":false}}} gives false for "w1"
                // and true for any other wid.
                JsonObject stylesMap = styles;
                if (styles == null) {
                    return true;
                }

                JsonElement widConfigElement = stylesMap.get(wid);
                if (widConfigElement == null || !widConfigElement.isJsonObject())
                    return true;

                JsonObject widConfig = widConfigElement.getAsJsonObject();
                if (widConfig == null)
                    return true;

                JsonObject overlayConfig = null;

                try {
                    // 检查 last_overlay_ad 是否存在
                    JsonElement element = widConfig.get("last_overlay_ad");
                    overlayConfig = element.getAsJsonObject();
                } catch (Exception ignore) {

                }
                if (overlayConfig == null) {
                    return true;
                }
                boolean clickable = true; // 默认允许点击

                if (overlayConfig.has("play_area_clickable")) {
                    try {
                        // If the value is a JSON object or array, getAsBoolean throws, and the
                        // default true is kept.
                        clickable = overlayConfig.get("play_area_clickable").getAsBoolean();
                    } catch (Exception e) {
                        // 解析失败，使用默认值
                    }
                }

                return clickable;
            }

            /**
             * 获取指定 wid 的关闭图标显示时间
             *
             * @param wid 广告 wid
             * @return 关闭图标显示时间，如果不存在返回 -1
             */
            public int getCloseIconShowTime(String wid) {
                // Reads close_icon_show_time directly from the wid's object, not from inside
                // last_overlay_ad. For example, {"w1":{"close_icon_show_time":3}} gives 3, while a
                // missing wid or key gives -1.
                JsonObject stylesMap = styles;
                if (stylesMap == null)
                    return -1;

                JsonElement widConfigElement = stylesMap.get(wid);
                if (widConfigElement == null || !widConfigElement.isJsonObject())
                    return -1;

                JsonObject widConfig = widConfigElement.getAsJsonObject();
                int closeIconShowTime = -1;

                if (widConfig.has("close_icon_show_time")) {
                    try {
                        // A numeric string such as "5" is parsed to 5. A non-numeric string throws
                        // NumberFormatException, so -1 remains.
                        closeIconShowTime = widConfig.get("close_icon_show_time").getAsInt();
                    } catch (Exception ignore) {
                    }
                }

                return closeIconShowTime;
            }

            /**
             * 获取指定 wid 的点击区域配置
             *
             * @param wid 广告 wid
             * @return 点击区域数组，默认为 null
             */
            public String[] getClickAreas(String wid) {
                // A null result means there is no usable config. An empty click_areas array gives
                // a zero-length array, which is distinct from null.
                JsonObject stylesMap = styles;
                if (stylesMap == null)
                    return null;

                JsonElement widConfigElement = stylesMap.get(wid);
                if (widConfigElement == null || !widConfigElement.isJsonObject())
                    return null;

                JsonObject widConfig = widConfigElement.getAsJsonObject();
                String[] clickAreas = null;

                if (widConfig.has("click_areas")) {
                    try {
                        JsonArray clickAreasArray = widConfig.get("click_areas").getAsJsonArray();
                        // The values are collected in a local array and published only after every
                        // element converts. If any element is a nested object, the whole list is
                        // dropped and null is returned, never a partly filled array.
                        String[] areas = new String[clickAreasArray.size()];
                        for (int i = 0; i < clickAreasArray.size(); i++) {
                            areas[i] = clickAreasArray.get(i).getAsString();
                        }
                        clickAreas = areas;
                    } catch (Exception e) {
                        // 解析失败，使用默认值
                    }
                }

                return clickAreas;
            }

            /**
             * Returns the stored JsonObject itself, so any change made through it is seen by the
             * lookup methods above.
             */
            public JsonObject getStyles() {
                return styles;
            }

            public @Nullable GeneralConfig getGeneral() {
                return general;
            }
        }

        public SplashAdConfig getSplashAd() {
            return splashAd;
        }

        public PlacementConfig getInterstitial() {
            return interstitial;
        }

        public PlacementConfig getRewardVideo() {
            return rewardVideo;
        }
    }

    /**
     * A plain holder for the log-reporting link settings; each field is null when its key is
     * absent.
     */
    public static class LinkConfig {
        @SerializedName("secret") private String secret;
        @SerializedName("key") private String key;
        @SerializedName("path") private String path;
        @SerializedName("scheme") private String scheme;
        @SerializedName("host") private String host;

        public String getSecret() {
            return secret;
        }

        public String getScheme() {
            return scheme;
        }

        public String getPath() {
            return path;
        }

        public String getHost() {
            return host;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Each ad format has its own wid list, and the is…Wid helpers check membership through
     * containsWid. A wid listed under several formats passes each of those checks independently.
     */
    public static class AdUnitIds {
        @SerializedName("interstitialWids") private String[] interstitialWids; //插屏 wid
        @SerializedName("nativeWids") private String[] nativeWids; //原生 wid
        @SerializedName("bannerWids") private String[] bannerWids; //横幅 wid
        @SerializedName("mrecWids") private String[] mrecWids; //中长方形wid
        @SerializedName("splashWids") private String[] splashWids; //开屏 wid
        @SerializedName("rewardedVideoWids") private String[] rewardedVideoWids; //激励视频wid
        @SerializedName("landingPageWids") private String[] landingPageWids; //着陆页列表
        @SerializedName("floatIconWids") private String[] floatIconWids; // 浮标图标列表
        @SerializedName("popupBannerWids") private String[] popupBannerWids; // 弹窗横幅列表

        /**
         * A linear scan using TextUtils.equals, which treats two nulls as equal, so a null wid
         * matches a null entry. For example, (["a","b"], "b") gives true, and (null, "a") gives
         * false because a null list counts as empty.
         */
        public static boolean containsWid(String[] wids, String wid) {
            if (wids == null)
                return false;
            for (String w : wids) {
                if (TextUtils.equals(w, wid))
                    return true;
            }
            return false;
        }

        public String[] getFloatIconWids() {
            return floatIconWids;
        }

        public boolean isInterstitialWid(String wid) {
            return containsWid(interstitialWids, wid);
        }

        public String[] getInterstitialWids() {
            return interstitialWids;
        }

        public String[] getLandingPageWids() {
            return landingPageWids;
        }

        public boolean isMrecWid(String wid) {
            return containsWid(mrecWids, wid);
        }

        public String[] getMrecWids() {
            return mrecWids;
        }

        public boolean isNativeWid(String wid) {
            return containsWid(nativeWids, wid);
        }

        public String[] getNativeWids() {
            return nativeWids;
        }

        public boolean isPopupBannerWid(String wid) {
            return containsWid(popupBannerWids, wid);
        }

        public String[] getPopupBannerWids() {
            return popupBannerWids;
        }

        public boolean isRewardedVideoWid(String wid) {
            return containsWid(rewardedVideoWids, wid);
        }

        public String[] getRewardedVideoWids() {
            return rewardedVideoWids;
        }

        public String[] getSplashWids() {
            return splashWids;
        }

        public boolean isSplashWid(String wid) {
            return containsWid(splashWids, wid);
        }

        public boolean isFloatIconWid(String wid) {
            return containsWid(floatIconWids, wid);
        }

        public String[] getBannerWids() {
            return bannerWids;
        }

        public boolean isBannerWid(String wid) {
            return containsWid(bannerWids, wid);
        }
    }

    /**
     * Returns 0 when ad_expire_time was absent from the JSON.
     */
    public int getAdExpireTime() {
        return adExpireTime;
    }

    public String getApiHost() {
        return apiHost;
    }

}
