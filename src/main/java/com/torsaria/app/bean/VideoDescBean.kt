/*
 * Carries one video's metadata (bitrate, file size, duration, author nickname and avatar, media
 * and cover links, width and height) as an immutable value that Android can flatten into a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order and types.
 */
package com.torsaria.app.bean

import android.os.Parcel
import android.os.Parcelable

data class VideoDescBean(
    val bitrate: Long = 0L,
    val filesize: Long = 0L,
    val duration: Float = 0f,
    val nickname: String = "",
    val avatar: String = "",
    val url: String = "",
    val cover: String = "",
    val originUrl: String = "",
    val w: Int = 0,
    val h: Int = 0
) : Parcelable {

    /**
     * Reads values back in the exact order writeToParcel writes them; reordering either side
     * shifts every later field, and each !! throws if a string comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readFloat(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(bitrate)
        parcel.writeLong(filesize)
        parcel.writeFloat(duration)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        parcel.writeString(url)
        parcel.writeString(cover)
        parcel.writeString(originUrl)
        parcel.writeInt(w)
        parcel.writeInt(h)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoDescBean> {
        override fun createFromParcel(parcel: Parcel): VideoDescBean {
            return VideoDescBean(parcel)
        }

        override fun newArray(size: Int): Array<VideoDescBean?> {
            return arrayOfNulls(size)
        }
    }
}
