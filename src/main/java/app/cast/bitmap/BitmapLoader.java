/*
 * Loads one bitmap at a time for a Uri and hands it to a callback. loadUri starts a
 * FetchBitmapAsyncTask on the thread pool. The task later calls deliverBitmap on the main thread,
 * which caches the result, notifies the callback and clears the task. uri, bitmap, hasBitmap and
 * task form the shared state, which reset clears while cancelling any running task.
 */
package app.cast.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.media.ImageHints;

import app.provider.Preconditions;

public final class BitmapLoader {

    private final Context context;
    private FetchOptions options;

    @Nullable
    private BitmapCallback callback;

    private final ImageHints hints;

    public BitmapLoader(Context context) {
        this(context, new ImageHints(-1, 0, 0));
    }

    public BitmapLoader(Context context, @NonNull ImageHints hints) {
        this.context = context;
        this.hints = hints;
        this.options = new FetchOptions();
        this.reset();
    }

    private Uri uri;
    private Bitmap bitmap;
    private boolean hasBitmap;

    private void reset() {
        // A cancelled AsyncTask skips onPostExecute, so a superseded fetch never reaches
        // deliverBitmap.
        if (this.task != null) {
            this.task.cancel(true);
            this.task = null;
        }

        this.uri = null;
        this.bitmap = null;
        this.hasBitmap = false;
    }

    @Nullable
    private FetchBitmapAsyncTask task;

    /**
     * Unlike reset, this also drops the callback, so later deliveries notify nobody.
     */
    public final void release() {
        this.reset();
        this.callback = null;
    }

    /**
     * Marks the load done even for a null bitmap, so a repeat loadUri for the same Uri returns
     * true instead of fetching again.
     */
    public final void deliverBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.hasBitmap = true;

        if (this.callback != null) {
            this.callback.onBitmapLoaded(bitmap);
        }

        this.task = null;
    }

    /**
     * Returns true when nothing is pending: the Uri was null and state was cleared, or the same
     * Uri already has a result. Example: loadUri(A) starts a task and returns false; after
     * delivery loadUri(A) returns true; loadUri(B) cancels, restarts and returns false.
     */
    public final boolean loadUri(@Nullable Uri uri) {
        if (uri == null) {
            this.reset();
            return true;
        }

        if (!uri.equals(this.uri)) {
            this.reset();
            this.uri = uri;

            // If either hint getter returns 0, the task gets 0 for both width and height.
            if (hints.OooOo0() == 0 || hints.OooOOOo() == 0) {
                this.task = new FetchBitmapAsyncTask(this.context, 0, 0, false, 2097152L, 5, 333, 10000, this);
            } else {
                this.task = new FetchBitmapAsyncTask(context, hints.OooOo0(), hints.OooOOOo(), false, 2097152L, 5, 333, 10000, this);
            }

            Preconditions.checkNotNull(this.task).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Uri[]{Preconditions.checkNotNull(this.uri)});
            return false;
        }

        if (this.hasBitmap) {
            return true;
        }

        return false;
    }

    public final void setCallback(BitmapCallback callback) {
        this.callback = callback;
    }
}
