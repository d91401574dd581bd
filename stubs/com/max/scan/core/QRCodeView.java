// Stand-in for the QR scanner library's view (com.max.scan, not served). There is no camera here
// (a device): the frames to scan come from image files, decoded by the subclass; a decoded text
// goes to the delegate while scanning is on.
package com.max.scan.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    /** Receives the scan results. */
    public interface OooOO0_2 {
        /** A code was decoded (its text). */
        void OooOoOO(String result);

        /** The camera could not be opened. */
        void OooOo();

        /** The surroundings became dark (true) or light again (false). */
        void OooO(boolean isDark);
    }

    protected OooOO0_2 delegate;
    private final ScanBoxView scanBoxView = new ScanBoxView();
    protected boolean cameraOpen;
    protected boolean spotting;
    protected boolean flashlightOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(OooOO0_2 delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /** Starts the camera preview. */
    public void OooOo0o() {
        cameraOpen = true;
    }

    /** Shows the scan box. */
    public void OooOo0() {
        setVisibility(VISIBLE);
    }

    /** Starts spotting codes in the frames. */
    public void OooOoO() {
        spotting = true;
    }

    /** Stops spotting; the preview stays. */
    public void OooOoo0() {
        spotting = false;
    }

    /** Stops the camera (and spotting). */
    public void OooOooO() {
        spotting = false;
        cameraOpen = false;
    }

    /** Shows the scan box and spots in a picture rather than in the preview. */
    public void OooOoOO() {
        OooOo0();
        spotting = true;
    }

    public void OooOOOo() {
        flashlightOn = true;
    }

    public void OooO0OO() {
        flashlightOn = false;
    }

    /** Releases the camera and the delegate. */
    public void OooOO0o() {
        OooOooO();
        delegate = null;
    }

    /** Decodes the picture at the path; its text, if any, goes to the delegate. */
    public void OooO0Oo(String picturePath) {
        String result = decodeFile(picturePath);
        if (spotting && delegate != null) {
            delegate.OooOoOO(result);
        }
    }

    protected abstract String decodeFile(String picturePath);
}
