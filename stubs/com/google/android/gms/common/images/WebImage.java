// Stand-in for Play services' WebImage (not served here): an image at a URL, with its size.
package com.google.android.gms.common.images;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class WebImage implements Parcelable {
    private final Uri url;
    private final int width;
    private final int height;

    public WebImage(Uri url) {
        this(url, 0, 0);
    }

    /**
     * A null URL or negative sizes are taken as given, while Play services' WebImage rejects both
     * with an IllegalArgumentException.
     */
    public WebImage(Uri url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public Uri getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The image's URL. */
    public Uri OooOOoo() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(url, flags);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<WebImage> CREATOR = new Creator<WebImage>() {
        @Override
        public WebImage createFromParcel(Parcel in) {
            return new WebImage(in.readParcelable(Uri.class.getClassLoader()), in.readInt(), in.readInt());
        }

        @Override
        public WebImage[] newArray(int size) {
            return new WebImage[size];
        }
    };
}
