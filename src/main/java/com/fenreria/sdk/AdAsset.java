/*
 * Holds Gson-mapped models for ad assets. An AdAsset pairs a numeric id with its data, which is
 * kept as an untyped JsonObject. The static nested classes declare typed field layouts for single
 * pieces such as icon, interval, VAST tag, video, button, image list, text, tag, sponsor, link and
 * ad-choices entries. Every field is bound to a JSON key by @SerializedName, so renaming a Java
 * field does not change the wire format. Only Images and Image are Parcelable, and Images hands
 * each element's encoding to Image.CREATOR.
 */
package com.fenreria.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AdAsset {

    /**
     * With no setters or constructors declared, id and data come only from deserialization; an
     * instance made with new keeps id at 0 and data at null.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("data")
    private JsonObject data;

    @Override
    public String toString() {
        // Prints data through JsonObject's own toString, which emits the JSON text, so the output
        // grows with the payload.
        return "AdAsset(id=" + this.getId() + ", data=" + this.getData() + ")";
    }

    public JsonObject getData() {
        return this.data;
    }

    public int getId() {
        return this.id;
    }

    public static class Icon {

        @SerializedName("image")
        private String image;

        @Override
        public String toString() {
            return "AdAsset.Icon(image=" + this.getImage() + ")";
        }

        public String getImage() {
            return this.image;
        }
    }

    public static class Interval {

        @SerializedName("interval")
        private int interval;

        @Override
        public String toString() {
            return "AdAsset.Interval(interval=" + this.getInterval() + ")";
        }

        public int getInterval() {
            return this.interval;
        }
    }

    /**
     * Only vastTag has a getter; the other fields are visible only through toString.
     */
    public static class Vast {

        @SerializedName("duration")
        private int duration;

        @SerializedName("autoplay")
        private boolean autoplay;

        @SerializedName("always_autoplay")
        private boolean alwaysAutoplay;

        @SerializedName("cover")
        private String cover;

        @SerializedName("w")
        private int w;

        @SerializedName("h")
        private int h;

        @SerializedName("vasttag")
        private String vastTag;

        @Override
        public String toString() {
            return "AdAsset.Vast(duration=" + this.duration + ", autoplay=" + this.autoplay + ", alwaysAutoplay=" + this.alwaysAutoplay + ", cover=" + this.cover + ", w=" + this.w + ", h=" + this.h + ", vasttag=" + this.vastTag + ")";
        }

        public String getVastTag() {
            return this.vastTag;
        }
    }

    /**
     * Unlike most layouts here, Video has setters for url, w and h, so the address and dimensions
     * can be replaced after parsing. Of duration, autoplay and cover, only cover has a getter.
     */
    public static class Video {

        @SerializedName("duration")
        private int duration;

        @SerializedName("autoplay")
        private boolean autoplay;

        @SerializedName("cover")
        private String cover;

        @SerializedName("url")
        private String url;

        @SerializedName("w")
        private int w;

        @SerializedName("h")
        private int h;
        /**
         * Public, unannotated and initialized to true, so every new Video starts flagged; having
         * no accessor, it is read and changed directly.
         */
        public boolean needDownload = true;

        @Override
        public String toString() {
            return "AdAsset.Video(duration=" + this.duration + ", autoplay=" + this.autoplay + ", cover=" + this.cover + ", url=" + this.url + ", w=" + this.w + ", h=" + this.h + "" + ", needDownload=" + this.needDownload + ")";
        }

        public int getH() {
            return this.h;
        }

        public String getUrl() {
            return this.url;
        }

        public int getW() {
            return this.w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCover() {
            return this.cover;
        }

        public void setH(int h) {
            this.h = h;
        }
    }

    public static class Button {

        @SerializedName("text")
        private String text;

        @SerializedName("color")
        private String color;

        @SerializedName("stroke")
        private String stroke;

        @Override
        public String toString() {
            return "AdAsset.Button(text=" + this.text + ", color=" + this.color + ", stroke=" + this.stroke + ")";
        }

        public String getText() {
            return this.text;
        }
    }

    /**
     * toString uses Arrays.deepToString, so each Image prints through its own toString and a null
     * array prints as null.
     */
    public static class Images implements Parcelable {

        @SerializedName("images")
        private Image[] images;

        @Override
        public String toString() {
            return "AdAsset.Images(images=" + Arrays.deepToString(this.getImages()) + ")";
        }

        public Image[] getImages() {
            return this.images;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Writes the length and then each element through Image.writeToParcel; a null array is
            // recorded so that createTypedArray in the constructor below yields null again.
            parcel.writeTypedArray(images, i);
        }

        /**
         * The only constructor, so an Images can be rebuilt from a Parcel but not created empty
         * with new.
         */
        public Images(Parcel in) {
            images = in.createTypedArray(Image.CREATOR);
        }

        public static final Creator<Images> CREATOR = new Creator<Images>() {
            @Override
            public Images createFromParcel(Parcel parcel) {
                return new Images(parcel);
            }

            @Override
            public Images[] newArray(int i) {
                return new Images[i];
            }
        };
    }

    public static class Image implements Parcelable {

        @SerializedName("url")
        private String url;

        @SerializedName("w")
        private int w;

        @SerializedName("h")
        private int h;

        @Override
        public String toString() {
            return "AdAsset.Image(url=" + this.getUrl() + ", w=" + this.getW() + ", h=" + this.getH() + ")";
        }

        /**
         * A no-arg constructor alongside the Parcel one, so an empty Image can be made and then
         * filled through the url, w and h setters.
         */
        public Image() {
        }

        public String getUrl() {
            return this.url;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getW() {
            return this.w;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getH() {
            return this.h;
        }

        public void setH(int h) {
            this.h = h;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The order url, w, h must match Image(Parcel). Reordering one side alone shifts the
            // reads, so w would receive the written h.
            parcel.writeString(url);
            parcel.writeInt(w);
            parcel.writeInt(h);
        }

        public Image(Parcel in) {
            url = in.readString();
            w = in.readInt();
            h = in.readInt();
        }

        public static final Creator<Image> CREATOR = new Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel parcel) {
                return new Image(parcel);
            }

            @Override
            public Image[] newArray(int i) {
                return new Image[i];
            }
        };
    }

    /**
     * Text, Tag and Sponsor share the text and color layout but are separate types; each exposes
     * only getText, leaving color visible only in toString.
     */
    public static class Text {

        @SerializedName("text")
        private String text;

        @SerializedName("color")
        private String color;

        @Override
        public String toString() {
            return "AdAsset.Text(text=" + this.getText() + ", color=" + this.color + ")";
        }

        public String getText() {
            return this.text;
        }
    }

    public static class Tag {

        @SerializedName("text")
        private String text;

        @SerializedName("color")
        private String color;

        @Override
        public String toString() {
            return "AdAsset.Tag(text=" + this.getText() + ", color=" + this.color + ")";
        }

        public String getText() {
            return this.text;
        }
    }

    public static class Sponsor {

        @SerializedName("text")
        private String text;

        @SerializedName("color")
        private String color;

        @Override
        public String toString() {
            return "AdAsset.Sponsor(text=" + this.getText() + ", color=" + this.color + ")";
        }

        public String getText() {
            return this.text;
        }
    }

    /**
     * Maps a single link key; it is separate from AdObject.AdLink, which has its own fields and is
     * Parcelable.
     */
    public static class Link {

        @SerializedName("link")
        private String link;

        @Override
        public String toString() {
            return "AdAsset.Link(link=" + this.getLink() + ")";
        }

        public String getLink() {
            return this.link;
        }
    }

    /**
     * Has no getters, so text, color, url and img are exposed only through toString.
     */
    public static class AdChoices {

        @SerializedName("text")
        private String text;

        @SerializedName("color")
        private String color;

        @SerializedName("url")
        private String url;

        @SerializedName("img")
        private String img;

        @Override
        public String toString() {
            return "AdAsset.AdChoices(text=" + this.text + ", color=" + this.color + ", url=" + this.url + ", img=" + this.img + ")";
        }
    }

}
