/*
 * Client-side binder proxy for IFetchBitmapTask: fetchBitmap writes the Uri into a parcel, sends
 * transaction code 1 under the descriptor given to the superclass, reads a possibly null Bitmap
 * from the reply and recycles the reply before returning.
 */
package app.cast.bitmap;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.o0000O0_2;

public final class FetchBitmapProxy extends com.google.android.gms.internal.cast.OooO00o_2 implements IFetchBitmapTask {

    FetchBitmapProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.media.internal.IFetchBitmapTask");
    }

    @Override
    public final Bitmap fetchBitmap(Uri uri) throws RemoteException {
        Parcel data = OooOOOo();
        o0000O0_2.OooO0OO(data, uri);
        Parcel reply = OooOo0(1, data);
        Bitmap bitmap = (Bitmap) o0000O0_2.OooO00o(reply, Bitmap.CREATOR);
        reply.recycle();
        return bitmap;
    }
}
