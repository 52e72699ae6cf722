/*
 * Ad data subclass that parcels exactly as AdvertData does and judges its validity by its ad
 * object.
 */
package com.fenreria.sdk;

import android.os.Parcel;
import android.os.Parcelable;


public class AdInfo extends AdvertData {

    public AdInfo() {
    }

    /**
     * Reads what AdvertData writes; the subclass adds only isValid.
     */
    public AdInfo(Parcel in) {
        super(in);
    }

    /**
     * Lets Parcel readers that look up AdInfo.CREATOR get an AdInfo back rather than an
     * AdvertData.
     */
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
        super.writeToParcel(parcel, i);
    }

}
