/*
 * Receiving end of progress transactions: incoming binder calls are decoded here and turned into
 * onProgress calls on the subclass.
 */
package app.cast.bitmap;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.o0000O0_2;

public abstract class ProgressPublisherStub extends com.google.android.gms.internal.cast.o00oO0o_2 implements ProgressListener {

    public ProgressPublisherStub() {
        super("com.google.android.gms.cast.framework.media.internal.IFetchBitmapTaskProgressPublisher");
    }

    /**
     * Code 1 reads two longs, downloaded then total, matching the sender's write order, and calls
     * onProgress. Code 2 replies with a fixed int. Any other code returns false as unhandled.
     */
    @Override
    protected final boolean OooOOOo(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            reply.writeNoException();
            reply.writeInt(12451000);
        } else {
            long downloadedBytes = parcel.readLong();
            long totalBytes = parcel.readLong();
            o0000O0_2.OooO0O0(parcel);
            this.onProgress(downloadedBytes, totalBytes);
            reply.writeNoException();
        }
        return true;
    }
}
