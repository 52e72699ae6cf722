/*
 * Parcelable pair of content id and item type; the parcel constructor reads the long and then the
 * int, in the order writeToParcel writes them.
 */
package com.torsaria.app.bean

import android.os.Parcel
import android.os.Parcelable

/** The article a push opens. */
data class NotifyNews(val contentId: Long = 0, val itemType: Int = 0) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(contentId)
        parcel.writeInt(itemType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NotifyNews> {
        override fun createFromParcel(parcel: Parcel) = NotifyNews(parcel)
        override fun newArray(size: Int): Array<NotifyNews?> = arrayOfNulls(size)
    }
}
