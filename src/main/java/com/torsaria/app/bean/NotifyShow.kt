package com.torsaria.app.bean

import android.os.Parcel
import android.os.Parcelable

class NotifyShow() : Parcelable {
    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NotifyShow> {
        override fun createFromParcel(parcel: Parcel): NotifyShow = NotifyShow(parcel)

        override fun newArray(size: Int): Array<NotifyShow?> = arrayOfNulls(size)
    }
}
