/*
 * Receives progress reports from the binder side and forwards downloaded and total byte counts, in
 * that order, to its task's reportProgress.
 */
package app.cast.bitmap;

final class ProgressCallback extends ProgressPublisherStub {

    final FetchBitmapAsyncTask task;

    @Override
    public final void onProgress(long downloadedBytes, long totalBytes) {
        this.task.reportProgress(new Long[]{downloadedBytes, totalBytes});
    }

    ProgressCallback(FetchBitmapAsyncTask task, FetchState state) {
        super();
        this.task = task;
    }
}
