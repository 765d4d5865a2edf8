/*
 * Holds one emoticon entry: the chs, cht, gif, png and type strings plus an int order, and can be
 * passed between Android components in a Parcel. EmojiLoader fills it field by field, and equality
 * rests on chs alone.
 */
package com.rockerhieu.emojicon.emoji;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Emoticons implements Parcelable {
    public static final Parcelable.Creator<Emoticons> CREATOR = new EmoticonsCreator();
    private String chs;
    private String cht;
    private String gif;
    private String png;
    private String type;
    /**
     * EmojiLoader stores the png's drawable resource id here.
     */
    private int order;

    public Emoticons() {
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Builds an entry with only chs set, which is enough for equals, since it compares nothing
     * else.
     */
    public static Emoticons fromChs(String chs) {
        Emoticons emojicon = new Emoticons();
        emojicon.chs = chs;
        return emojicon;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals counts two null chs values as equal. The argument must be an Emoticons
        // or the cast throws.
        return TextUtils.equals(((Emoticons) o).getChs(), chs);
    }

    public void setChs(String chs) {
        this.chs = chs;
    }

    public String getChs() {
        return chs;
    }

    public void setCht(String cht) {
        this.cht = cht;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public void setPng(String png) {
        this.png = png;
    }

    public String getPng() {
        return png;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chs);
        dest.writeString(this.cht);
        dest.writeString(this.gif);
        dest.writeString(this.png);
        dest.writeString(this.type);
        dest.writeInt(this.order);
    }

    protected Emoticons(Parcel in) {
        this.chs = in.readString();
        this.cht = in.readString();
        this.gif = in.readString();
        this.png = in.readString();
        this.type = in.readString();
        this.order = in.readInt();
    }

}
