package com.fenreria.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonParser;

public class AdInfo extends AdvertData {

    public AdInfo() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field must change both sides together, or every later read shifts.
     */
    public AdInfo(Parcel in) {
        appId = in.readString();
        adType = in.readString();
        title = in.readString();
        description = in.readString();
        subtitle = in.readString();
        iconUrl = in.readString();
        imageUrl = in.readString();
        landingUrl = in.readString();
        clickUrl = in.readString();
        timestamp =  in.readLong();
        String jsonStr = in.readString();
        if (jsonStr != null) {
            extra = JsonParser.parseString(jsonStr).getAsJsonObject();
        }
        trackers = in.createTypedArray(AdEvent.CREATOR);
        keywords = in.createStringArray();
        actions = in.readParcelable(AdActions.class.getClassLoader());
        config2 = in.readParcelable(AdConfig.class.getClassLoader());
        settings = in.readParcelable(AdSettings.class.getClassLoader());
        jsonStr = in.readString();
        if (jsonStr != null) {
            // adType is read earlier because parsing depends on it. If parse returns null,
            // adObject stays null and isValid then reports false.
            adObject = AdObject.parse(jsonStr, adType);
        }
    }

    public static final Parcelable.Creator<AdInfo> CREATOR = new Parcelable.Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel parcel) {
            return new AdInfo(parcel);
        }

        @Override
        public AdInfo[] newArray(int i) {
            return new AdInfo[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isValid() {
        if (adObject == null) {
            return false;
        }
        return adObject.isValid();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appId);
        parcel.writeString(adType);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(subtitle);
        parcel.writeString(iconUrl);
        parcel.writeString(imageUrl);
        parcel.writeString(landingUrl);
        parcel.writeString(clickUrl);
        parcel.writeLong(timestamp);
        String strJson = extra != null ? extra.toString() : null;
        parcel.writeString(strJson);
        parcel.writeTypedArray(trackers, i);
        parcel.writeStringArray(keywords);
        parcel.writeParcelable(actions, i);
        parcel.writeParcelable(config2, i);
        parcel.writeParcelable(settings, i);

        // A null string still takes its slot. The reader gets null and skips parsing instead of
        // reading the next value in the wrong place.
        if (adObject != null) {
            parcel.writeString(AdObject.toJson(adObject));
        } else {
            parcel.writeString(null);
        }
    }

}
