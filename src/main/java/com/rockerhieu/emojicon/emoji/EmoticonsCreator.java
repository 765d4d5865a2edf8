/*
 * Rebuilds Emoticons from a Parcel through their Parcel constructor, and makes typed arrays for
 * Android's Parcelable machinery.
 */
package com.rockerhieu.emojicon.emoji;

import android.os.Parcel;
import android.os.Parcelable;

class EmoticonsCreator implements Parcelable.Creator<Emoticons> {
    @Override
    public Emoticons createFromParcel(Parcel in) {
        return new Emoticons(in);
    }

    @Override
    public Emoticons[] newArray(int size) {
        return new Emoticons[size];
    }
}
