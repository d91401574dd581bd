/*
 * Runs one bitmap fetch off the main thread through an IFetchBitmapTask built in the constructor,
 * then gives the result to its owning BitmapLoader on the main thread. A ProgressCallback tied to
 * this task forwards binder progress reports into publishProgress.
 */
package app.cast.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import app.cast.TaggedLogger;

public final class FetchBitmapAsyncTask extends AsyncTask {

    private final IFetchBitmapTask fetcher;
    private final BitmapLoader owner;

    public FetchBitmapAsyncTask(Context context, int width, int height, boolean flag, long maxBytes, int maxRetries, int initialBackoffMs, int timeoutMs, BitmapLoader owner) {
        super();
        this.owner = owner;
        Context appContext = context.getApplicationContext();
        ProgressCallback progressCallback = new ProgressCallback(this, null);

        this.fetcher = com.google.android.gms.internal.cast.OooOO0_2.OooO0o0(appContext, this, progressCallback, width, height, false, 2097152L, 5, 333, 10000);
    }

    /**
     * A null Uri, a missing fetcher or a RemoteException all yield null; the exception is logged
     * at debug level instead of thrown.
     */
    @Nullable
    private final Bitmap doInBackgroundSafe(Uri uri) {
        if (uri != null && this.fetcher != null) {
            try {
                return this.fetcher.fetchBitmap(uri);
            } catch (RemoteException e) {
                LOG.debugWithThrowable(e, "Unable to call %s on %s.", "doFetch", IFetchBitmapTask.class.getSimpleName());
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Accepts exactly one Uri; zero or several give a null result.
     */
    @Nullable
    @Override
    protected final Object doInBackground(Object[] params) {
        Uri[] uris = (Uri[]) params;
        return 1 == uris.length ? this.doInBackgroundSafe(uris[0]) : null;
    }

    /**
     * Forwards even a null result, so the owner records the load as finished either way.
     */
    @Override
    protected final void onPostExecute(Object result) {
        if (this.owner != null) {
            this.owner.deliverBitmap((Bitmap) result);
        }
    }

    // Lets the binder progress callback publish progress on this task.
    final void reportProgress(Long[] values) {
        publishProgress(values);
    }

    private static final TaggedLogger LOG = new TaggedLogger("FetchBitmapTask");
}
