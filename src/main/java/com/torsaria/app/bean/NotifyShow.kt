package com.torsaria.app.bean

import android.os.Parcel
import android.os.Parcelable

/** How a push asks to be drawn; no field of it is read. */
class NotifyShow : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NotifyShow> {
        override fun createFromParcel(parcel: Parcel) = NotifyShow()
        override fun newArray(size: Int): Array<NotifyShow?> = arrayOfNulls(size)
    }
}
