/*
 * One GIF record with id, image URL, name and category strings. It is written to and read back
 * from a Parcel field by field, so it can pass between activities in an intent.
 */
package com.norvero.app.io;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One GIF as the backend's JSON names it. Parcelable, since it travels as an intent extra to
 * GifDetailsActivity.
 */
public class Gifs implements Parcelable {
    public String gif_id;
    public String gif_image;
    public String gif_name;
    public String gif_cate;

    public Gifs() {
    }

    /**
     * The read order must match writeToParcel exactly; a field added or moved must change both
     * methods together.
     */
    protected Gifs(Parcel in) {
        gif_id = in.readString();
        gif_image = in.readString();
        gif_name = in.readString();
        gif_cate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gif_id);
        dest.writeString(gif_image);
        dest.writeString(gif_name);
        dest.writeString(gif_cate);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this static field by name when it rebuilds Gifs objects from a parcel,
     * including arrays of them.
     */
    public static final Creator<Gifs> CREATOR = new Creator<Gifs>() {
        @Override
        public Gifs createFromParcel(Parcel in) {
            return new Gifs(in);
        }

        @Override
        public Gifs[] newArray(int size) {
            return new Gifs[size];
        }
    };
}
