// Stand-in for the QR scanner library's scan-box overlay (com.max.scan, not served): keeps the tip
// text shown under the box and whether only the box area is decoded.
package com.max.scan.core;

public class ScanBoxView {
    private String tipText = "";
    private boolean onlyDecodeScanBoxArea;

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText == null ? "" : tipText;
    }

    public void setOnlyDecodeScanBoxArea(boolean onlyDecodeScanBoxArea) {
        this.onlyDecodeScanBoxArea = onlyDecodeScanBoxArea;
    }

    public boolean isOnlyDecodeScanBoxArea() {
        return onlyDecodeScanBoxArea;
    }
}
