/*
 * Binder interface with one call that fetches a bitmap for a Uri and may return null.
 */
package app.cast.bitmap;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

public interface IFetchBitmapTask extends IInterface {

    @Nullable
    Bitmap fetchBitmap(Uri uri) throws RemoteException;
}
