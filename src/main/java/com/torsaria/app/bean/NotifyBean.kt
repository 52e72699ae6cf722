/*
 * Carries a notification's fields, including nested news and show objects, between Android
 * components as a Parcel. The Parcel constructor reads values in exactly the order writeToParcel
 * writes them, so adding or moving a field means changing both together. The companion CREATOR is
 * what Android uses to rebuild instances and arrays.
 */
package com.torsaria.app.bean

import android.os.Parcel
import android.os.Parcelable

data class NotifyBean(
    var contentId: Long = 0, var msgId: String? = null, var title: String? = null,
    var text: String? = null, var link: String? = null,
    var ttl: Int = 0, var type: Int = 1, var mtl: Int = 0, var pmute: Int = 0,
    var prefetch: Boolean = false, var news: NotifyNews? = null,
    var show: NotifyShow? = null, var source: String? = null, var group: String? = null,
    var icon: String? = null, var picture: String? = null,
    var ongoing: Int = 0, var nofreqlimit: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readParcelable(NotifyNews::class.java.classLoader),
        parcel.readParcelable(NotifyShow::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(contentId)
        parcel.writeString(msgId)
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeString(link)
        parcel.writeInt(ttl)
        parcel.writeInt(type)
        parcel.writeInt(mtl)
        parcel.writeInt(pmute)
        parcel.writeInt(if (prefetch) 1 else 0)
        parcel.writeParcelable(news, flags)
        parcel.writeParcelable(show, flags)
        parcel.writeString(source)
        parcel.writeString(group)
        parcel.writeString(icon)
        parcel.writeString(picture)
        parcel.writeInt(ongoing)
        parcel.writeInt(nofreqlimit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotifyBean> {
        override fun createFromParcel(parcel: Parcel): NotifyBean {
            return NotifyBean(parcel)
        }

        override fun newArray(size: Int): Array<NotifyBean?> {
            return arrayOfNulls(size)
        }
    }

}
