/*
 * Models one ad entry from a JSON ad response and lets it pass between components as a Parcel.
 * Gson fills the annotated fields by their JSON names, and the nested AdConfig, ImpTracker,
 * EntryStat and AppExt types each carry one sub-object and parcel themselves. The parsed creative
 * in adObject is transient, so Gson skips it. The Parcel path instead stores the creative as a
 * JSON string and rebuilds it with the style id. Reading from a Parcel must consume values in
 * exactly the order writeToParcel emits them.
 */
package com.fenreria.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AdvertData implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an array whose
     * slots are null.
     */
    public static final Creator<AdvertData> CREATOR = new Creator<AdvertData>() {
        @Override
        public AdvertData createFromParcel(Parcel in) {
            return new AdvertData(in);
        }

        @Override
        public AdvertData[] newArray(int size) {
            return new AdvertData[size];
        }
    };

    @SerializedName("impid")
    public String impId;
    @SerializedName("styleid")
    public String styleId;
    @SerializedName("type")
    public String type;

    @SerializedName("order_id")
    public String orderId;
    @SerializedName("sid")
    public String sid;
    @SerializedName("crid")
    public String creativeId;
    @SerializedName("click_id")
    public String clickId;
    @SerializedName("source")
    public String source;
    @SerializedName("bill_type")
    public String billType;
    /**
     * A primitive long, so it is 0 when the JSON omits landing_page_version.
     */
    @SerializedName("landing_page_version")
    public long landingPageVersion;
    /**
     * Kept as a raw JsonObject so arbitrary keys survive; it is parcelled as its JSON text.
     */
    @SerializedName("extra")
    public JsonObject extra;

    /**
     * Each tracker carries its own thresholds and URL list; the array is null when the JSON has no
     * imptrackers.
     */
    @SerializedName("imptrackers")
    public ImpTracker[] impTrackers;

    @SerializedName("clicktrackers")
    public String[] clickTrackers;

    @SerializedName("config")
    public AdConfig config;

    @SerializedName("app_ext")
    public AppExt appExt;

    @SerializedName("entry_stat")
    public EntryStat entryStat;

    /**
     * Gson neither reads nor writes a transient field, so AdvertDataTypeAdapter fills it from
     * admnative and writeToParcel carries it separately.
     */
    public transient AdObject adObject;

    public AdvertData() {
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them, and swapping any two reads
     * shifts every later value. For example, the ninth string is billType, and the long that
     * follows it is landingPageVersion.
     */
    public AdvertData(Parcel in) {
        impId = in.readString();
        styleId = in.readString();
        type = in.readString();
        orderId = in.readString();
        sid = in.readString();
        creativeId = in.readString();
        clickId = in.readString();
        source = in.readString();
        billType = in.readString();
        landingPageVersion = in.readLong();
        String extraStr = in.readString();
        // A null string marks an absent extra, so extra stays null instead of being parsed.
        if (extraStr != null) {
            Gson gson = new GsonBuilder().create();
            extra = gson.fromJson(extraStr, JsonObject.class);
        }
        impTrackers = in.createTypedArray(ImpTracker.CREATOR);

        clickTrackers = in.createStringArray();

        // Each nested object needs a class loader that can find its CREATOR; a null written by
        // writeParcelable comes back as null.
        config = in.readParcelable(AdConfig.class.getClassLoader());

        appExt = in.readParcelable(AppExt.class.getClassLoader());

        entryStat = in.readParcelable(EntryStat.class.getClassLoader());

        final String adObjectStr = in.readString();
        if (adObjectStr != null) {
            // Depends on styleId having been read above, because AdObject.parse receives it
            // together with the JSON.
            adObject = AdObject.parse(adObjectStr, styleId);
        }
    }

    /**
     * Returns true for every instance; no field is checked.
     */
    public boolean isValid() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(impId);

        parcel.writeString(styleId);
        parcel.writeString(type);

        parcel.writeString(orderId);
        parcel.writeString(sid);
        parcel.writeString(creativeId);

        parcel.writeString(clickId);
        parcel.writeString(source);
        parcel.writeString(billType);
        parcel.writeLong(landingPageVersion);
        // JsonObject is not Parcelable, so it travels as JSON text, and null keeps the absent case
        // distinct.
        parcel.writeString(extra != null ? extra.toString() : null);
        parcel.writeTypedArray(impTrackers, i);
        parcel.writeStringArray(clickTrackers);

        parcel.writeParcelable(config, i);
        parcel.writeParcelable(appExt, i);
        parcel.writeParcelable(entryStat, i);

        // Writing an explicit null keeps the slot in place, so the reader sees null and skips
        // parsing.
        if (adObject != null) {
            parcel.writeString(AdObject.toJson(adObject));
        } else {
            parcel.writeString(null);
        }
    }

    @Override
    public String toString() {
        // Arrays.deepToString prints a null array as null instead of throwing.
        return "AdvertData(impid=" + this.impId + ", styleId=" + this.styleId + ", type=" + this.type + ", orderId=" + this.orderId + ", sid=" + this.sid + ", crid=" + this.creativeId + ", clickId=" + this.clickId + ", source=" + this.source + ", billType=" + this.billType + ", landingPageVersion=" + this.landingPageVersion + ", extra=" + this.extra + ", imptrackers=" + Arrays.deepToString(this.impTrackers) + ", clickTrackers=" + Arrays.deepToString(this.clickTrackers) + ", config=" + this.config + ", appExt=" + this.appExt + ", entryStat=" + this.entryStat + ", adObject=" + this.adObject + ")";
    }

    /**
     * Holds the config block; showTime is 0 when the JSON omits show_time, because it is a
     * primitive.
     */
    public static class AdConfig implements Parcelable {
        @SerializedName("show_time")
        private int showTime;

        public AdConfig() {
        }

        public int getShowTime() {
            return showTime;
        }

        public AdConfig(Parcel in) {
            showTime = in.readInt();
        }

        public static final Creator<AdConfig> CREATOR = new Creator<AdConfig>() {
            @Override
            public AdConfig createFromParcel(Parcel in) {
                return new AdConfig(in);
            }

            @Override
            public AdConfig[] newArray(int size) {
                return new AdConfig[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(showTime);
        }
    }

    /**
     * Stores the imp_min_rate, imp_min_time and imp_dup_time values together with the tracking
     * urls. impDupTime has no getter, so outside this class it shows only through toString and the
     * Parcel.
     */
    public static class ImpTracker implements Parcelable {
        @SerializedName("imp_min_rate")
        private float impMinRate;
        @SerializedName("imp_min_time")
        private int impMinTime;
        @SerializedName("imp_dup_time")
        private int impDupTime;
        @SerializedName("urls")
        private String[] urls;

        public ImpTracker() {
        }

        /**
         * The read order float, int, int, string array matches writeToParcel; a null urls array
         * written by writeStringArray comes back as null.
         */
        public ImpTracker(Parcel in) {
            impMinRate = in.readFloat();
            impMinTime = in.readInt();
            impDupTime = in.readInt();
            urls = in.createStringArray();
        }

        public static final Creator<ImpTracker> CREATOR = new Creator<ImpTracker>() {
            @Override
            public ImpTracker createFromParcel(Parcel in) {
                return new ImpTracker(in);
            }

            @Override
            public ImpTracker[] newArray(int size) {
                return new ImpTracker[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String[] getUrls() {
            return urls;
        }

        public float getImpMinRate() {
            return impMinRate;
        }

        public int getImpMinTime() {
            return impMinTime;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeFloat(impMinRate);
            parcel.writeInt(impMinTime);
            parcel.writeInt(impDupTime);
            parcel.writeStringArray(urls);
        }

        @Override
        public String toString() {
            return "AdvertData.AdImpTracker(impMinRate=" + this.impMinRate + ", impMinTime=" + this.impMinTime + ", impDupTime=" + this.impDupTime + ", urls=" + Arrays.deepToString(this.urls) + ")";
        }
    }

    /**
     * The only nested type with a setter, so entryPlay can change after parsing, and writeToParcel
     * carries the new value.
     */
    public static class EntryStat implements Parcelable {
        @SerializedName("entry_play")
        private String entryPlay;

        public EntryStat() {
        }

        public EntryStat(Parcel in) {
            entryPlay = in.readString();
        }

        public String getEntryPlay() {
            return entryPlay;
        }

        public void setEntryPlay(String entryPlay) {
            this.entryPlay = entryPlay;
        }

        public static final Creator<EntryStat> CREATOR = new Creator<EntryStat>() {
            @Override
            public EntryStat createFromParcel(Parcel in) {
                return new EntryStat(in);
            }

            @Override
            public EntryStat[] newArray(int size) {
                return new EntryStat[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(entryPlay);
        }

        @Override
        public String toString() {
            return "AdvertData.EntryStat(entryPlay=" + entryPlay + ")";
        }
    }

    /**
     * Exposes no getters; the Parcel constructor reads bundle, appName and icon in the same order
     * writeToParcel writes them.
     */
    public static class AppExt implements Parcelable {
        public AppExt() {
        }

        public AppExt(Parcel in) {
            bundle = in.readString();
            appName = in.readString();
            icon = in.readString();
        }

        @SerializedName("bundle")
        private String bundle;
        @SerializedName("app_name")
        private String appName;
        @SerializedName("icon")
        private String icon;

        public static final Creator<AppExt> CREATOR = new Creator<AppExt>() {
            @Override
            public AppExt createFromParcel(Parcel in) {
                return new AppExt(in);
            }

            @Override
            public AppExt[] newArray(int size) {
                return new AppExt[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(bundle);
            parcel.writeString(appName);
            parcel.writeString(icon);
        }
    }
}
