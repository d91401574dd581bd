// Stand-in for the Cast SDK's ImageHints (not served here): the kind and size of an image wanted.
package com.google.android.gms.cast.framework.media;

public class ImageHints {
    private final int type;
    private final int widthInPixels;
    private final int heightInPixels;

    public ImageHints(int type, int widthInPixels, int heightInPixels) {
        this.type = type;
        this.widthInPixels = widthInPixels;
        this.heightInPixels = heightInPixels;
    }

    public int getType() {
        return type;
    }

    public int getWidthInPixels() {
        return widthInPixels;
    }

    public int getHeightInPixels() {
        return heightInPixels;
    }

    /** Height in pixels. */
    public int OooOOOo() {
        return heightInPixels;
    }

    /** Width in pixels. */
    public int OooOo0() {
        return widthInPixels;
    }
}
