/*
 * Turns an ad response string into an AdObject holding an asset array and a link, and back into
 * JSON. parse builds a tree with JsonParser and passes it, a Gson set for lowercase-underscore
 * names, and the ad type to AdvertDataTypeAdapter.parseAdObject. toJson writes with the same
 * naming policy. AdObject, AdLink and CheckInstall are Parcelable, and each writes its fields in
 * exactly the order its Parcel constructor reads them.
 */
package com.fenreria.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AdObject implements Parcelable {

    @SerializedName("assets")
    private AdAsset[] assets;
    @SerializedName("link")
    private AdLink link;

    @Override
    public String toString() {
        return "AdObject(assets=" + Arrays.deepToString(this.getAssets()) + ", link=" + this.getLink() + ")";
    }

    public AdObject() {
    }

    /**
     * Reads only the link, so an AdObject rebuilt from a Parcel has null assets.
     */
    public AdObject(Parcel in) {
        link = in.readParcelable(AdLink.class.getClassLoader());
    }

    /**
     * Returns null instead of throwing when the text is not valid JSON or the adapter fails, so
     * callers must check for null; the exception is only printed.
     */
    public static AdObject parse(String response, String adType) {
        AdObject adObject = null;
        try {
            // Annotated fields keep their given keys. The policy only renames unannotated ones,
            // mapping a field such as openType to open_type.
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            JsonParser parser = new JsonParser();
            JsonElement json = JsonParser.parseString(response);
            adObject = AdvertDataTypeAdapter.parseAdObject(gson, json, adType);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return adObject;
    }

    /**
     * Serializes through toJsonTree and prints the tree. Gson leaves null fields out by default,
     * and any failure yields null instead of an exception.
     */
    public static String toJson(AdObject object) {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        try {
            return gson.toJsonTree(object).toString();
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public AdAsset[] getAssets() {
        return this.assets;
    }

    public AdLink getLink() {
        return this.link;
    }

    /**
     * Returns true for a plain AdObject, so any non-null one passes AdInfo's check.
     */
    public boolean isValid() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setLink(AdLink link) {
        this.link = link;
    }

    // Only the link is parceled; assets are not.
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(link, i);
    }

    public static final Creator<AdObject> CREATOR = new Creator<AdObject>() {
        @Override
        public AdObject createFromParcel(Parcel parcel) {
            return new AdObject(parcel);
        }

        @Override
        public AdObject[] newArray(int i) {
            return new AdObject[i];
        }
    };

    public static class AdLink implements Parcelable {

        public String getUrl() {
            return this.url;
        }

        public int getOpenType() {
            return this.openType;
        }

        public String getMarketUrl() {
            return this.marketUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The order url, landingType, trusted, checkInstall, analytic, marketUrl, openType
            // must match AdLink(Parcel). Booleans travel as one byte, 1 for true and 0 for false.
            parcel.writeString(url);
            parcel.writeInt(landingType);
            parcel.writeByte((byte) (trusted ? 1 : 0));
            parcel.writeParcelable(checkInstall, i);
            parcel.writeByte((byte) (analytic ? 1 : 0));
            parcel.writeString(marketUrl);
            parcel.writeInt(openType);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @SerializedName("url")
        private String url;
        @SerializedName("landingtype")
        private int landingType;
        @SerializedName("trusted")
        private boolean trusted;
        @SerializedName("check_install")
        private AdLink.CheckInstall checkInstall;
        /**
         * Starts true, so when Gson builds an AdLink through the no-arg constructor and the
         * analytic key is absent, the flag stays true.
         */
        @SerializedName("analytic")
        private boolean analytic = true;
        @SerializedName("market_url")
        private String marketUrl;
        @SerializedName("open_type")
        private int openType;

        public AdLink() {
        }

        public static class CheckInstall implements Parcelable {

            @SerializedName("timeout")
            private int timeout;

            @SerializedName("freq")
            private int freq;

            @SerializedName("package_name")
            private String packageName;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                // packageName goes first, then timeout and freq, matching CheckInstall(Parcel).
                parcel.writeString(packageName);
                parcel.writeInt(timeout);
                parcel.writeInt(freq);
            }

            public CheckInstall(Parcel in) {
                packageName = in.readString();
                timeout = in.readInt();
                freq = in.readInt();
            }

            public static final Creator<CheckInstall> CREATOR = new Creator<CheckInstall>() {
                @Override
                public CheckInstall createFromParcel(Parcel parcel) {
                    return new CheckInstall(parcel);
                }

                @Override
                public CheckInstall[] newArray(int i) {
                    return new CheckInstall[i];
                }
            };
        }

        public AdLink(Parcel in) {
            url = in.readString();
            landingType = in.readInt();
            trusted = in.readByte() != 0;
            // Passes CheckInstall's class loader so its CREATOR can be found; a null checkInstall
            // written by writeParcelable comes back as null.
            checkInstall = in.readParcelable(CheckInstall.class.getClassLoader());
            analytic = in.readByte() != 0;
            marketUrl = in.readString();
            openType = in.readInt();
        }

        public static final Creator<AdLink> CREATOR = new Creator<AdLink>() {
            @Override
            public AdLink createFromParcel(Parcel parcel) {
                return new AdLink(parcel);
            }

            @Override
            public AdLink[] newArray(int i) {
                return new AdLink[i];
            }
        };
    }

}
