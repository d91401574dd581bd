/*
 * Forwards each candidate point that the ZXing decoder reports to the viewfinder view, so the view
 * can draw the points while scanning runs.
 */
package app.qrcode2;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.galvivo.third.qrcode.view.ViewfinderView;

public final class ViewfinderCallback implements ResultPointCallback {

    private final ViewfinderView viewfinder;

    public ViewfinderCallback(ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinder.addPossibleResultPoint(point);
    }
}
