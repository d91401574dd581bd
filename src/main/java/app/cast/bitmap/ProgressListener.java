/*
 * Binder interface for progress reports giving bytes downloaded so far and the total.
 */
package app.cast.bitmap;

import android.os.IInterface;
import android.os.RemoteException;

public interface ProgressListener extends IInterface {

    void onProgress(long downloadedBytes, long totalBytes) throws RemoteException;
}
