/*
 * Holds four integer counters for a gift box and passes them between Android components as a
 * Parcel. writeToParcel and the Parcel constructor must use the same field order.
 */
package com.torsaria.app.bean

import android.os.Parcel
import android.os.Parcelable

data class GiftBoxBean(var day :Int =0,
                       var readNum :Int = 0,
                       var todayShowTimes :Int = 0,
                       var stayTotalTime :Int = 0):Parcelable  {
    /**
     * Reads the four ints in the order writeToParcel writes them. Reordering either side would
     * silently swap values, for example day with readNum.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt()
    )

    override fun describeContents(): Int {
       return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(day)
        dest.writeInt(readNum)
        dest.writeInt(todayShowTimes)
        dest.writeInt(stayTotalTime)
    }

    companion object CREATOR : Parcelable.Creator<GiftBoxBean> {
        override fun createFromParcel(source: Parcel): GiftBoxBean = GiftBoxBean(source)
        override fun newArray(size: Int): Array<GiftBoxBean?> = arrayOfNulls(size)
    }
}
