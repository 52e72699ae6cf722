/*
 * Holds one feed item and moves it between components as a Parcelable. The parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, one read per write, so adding,
 * removing or reordering a property must change both in step. recordBean sits outside the primary
 * constructor, so copy, equals and parcelling leave it out, and every instance starts with a fresh
 * RecordBean. Related videos parcel recursively through CREATOR.
 */
package com.torsaria.app.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One feed item (article 0, video 5, push link -1) as the rec host sends it.
 */
data class NewsBean(
    val contentId: Long = 0,
    val itemType: Int = 0,
    var readSrc: Int = 0,
    val sessionId: String = "",
    val alg: Int = 0,
    var cid: String = "",
    val link: String = "",
    val sourceType: Int = 0,
    val title: String = "",
    val imgList: List<String> = emptyList(),
    val template: Int = 0,
    val fdesc: String? = null,
    val showPubTime: Boolean = false,
    val pubUtc: Long = 0,
    val algDebugStr: String = "",
    val readNum: Int = 0,
    val pubSource: String? = null,
    val shareUrl: String? = null,
    val fbShareUrl: String? = null,
    val pullDoneCnt: Int = 0,
    val pullPlayTime: Long = 0,
    val videoDesc: VideoDescBean? = null,
    val author: AuthorBean? = null,
    val recommendShortVideos: List<NewsBean>? = null
) : Parcelable {

    /** Exposure bookkeeping of the list that shows this item; never sent or parcelled. */
    @Transient
    var recordBean = RecordBean()

    /** A push opens its page by url. */
    constructor(url: String?, contentId: Long = 0, itemType: Int = 0, sourceType: Int = 0) :
            this(contentId = contentId, itemType = itemType, link = url ?: "", sourceType = sourceType)

    /**
     * The !! reads expect the non-null String fields to have been written non-null; the nullable
     * fdesc, pubSource, shareUrl and fbShareUrl are read without !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readString()!!,
        parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readInt(),
        parcel.readString()!!, parcel.createStringArrayList()!!, parcel.readInt(),
        parcel.readString(), parcel.readInt() != 0, parcel.readLong(), parcel.readString()!!,
        parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readInt(), parcel.readLong(),
        parcel.readParcelable(VideoDescBean::class.java.classLoader),
        parcel.readParcelable(AuthorBean::class.java.classLoader),
        parcel.createTypedArrayList(CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(contentId); parcel.writeInt(itemType); parcel.writeInt(readSrc)
        parcel.writeString(sessionId); parcel.writeInt(alg); parcel.writeString(cid)
        parcel.writeString(link); parcel.writeInt(sourceType); parcel.writeString(title)
        parcel.writeStringList(imgList); parcel.writeInt(template); parcel.writeString(fdesc)
        // The boolean travels as an int, 1 for true, and any nonzero value reads back as true.
        parcel.writeInt(if (showPubTime) 1 else 0); parcel.writeLong(pubUtc)
        parcel.writeString(algDebugStr); parcel.writeInt(readNum); parcel.writeString(pubSource)
        parcel.writeString(shareUrl); parcel.writeString(fbShareUrl); parcel.writeInt(pullDoneCnt)
        // writeParcelable records each object's class, so readParcelable can rebuild videoDesc and
        // author with the given class loader; null stays null.
        parcel.writeLong(pullPlayTime); parcel.writeParcelable(videoDesc, flags)
        // A null recommendShortVideos list survives, since writeTypedList writes a null marker
        // that createTypedArrayList turns back into null.
        parcel.writeParcelable(author, flags); parcel.writeTypedList(recommendShortVideos)
    }

    override fun describeContents(): Int = 0

    /**
     * A companion named CREATOR gives the class the static CREATOR field that Android's Parcelable
     * lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<NewsBean> {
        override fun createFromParcel(parcel: Parcel) = NewsBean(parcel)
        override fun newArray(size: Int): Array<NewsBean?> = arrayOfNulls(size)
    }
}

/** When an item was shown on screen and whether its exposure was reported. */
data class RecordBean(
    var isShow: Boolean = false,
    var isReport: Boolean = false,
    var impStartTime: Long = 0,
    var impEndTime: Long = 0,
    var index: Int = 0
)
