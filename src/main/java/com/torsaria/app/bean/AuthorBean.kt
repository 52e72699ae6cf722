/*
 * Author record with two ids, a nickname and an avatar that can be passed through an Android
 * Parcel; writeToParcel and the Parcel constructor must handle fields in the same order.
 */
package com.torsaria.app.bean

import android.os.Parcel
import android.os.Parcelable

data class AuthorBean(
    val userId: Long = 0,
    val id: Long = 0,
    val nickname: String = "",
    val avatar: String = ""
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them, and throws if either string is
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeLong(id)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must be named CREATOR so Android can rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AuthorBean> {
        override fun createFromParcel(parcel: Parcel): AuthorBean {
            return AuthorBean(parcel)
        }

        override fun newArray(size: Int): Array<AuthorBean?> {
            return arrayOfNulls(size)
        }
    }
}
