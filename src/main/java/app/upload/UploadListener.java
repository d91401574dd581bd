/*
 * Receives upload outcome and progress; only onSuccess must be implemented, and the other
 * callbacks do nothing unless overridden.
 */
package app.upload;

/**
 * 上传协议
 */

public abstract class UploadListener {
    public abstract void onSuccess(String message);

    public void onFailure(String message) {

    }

    public void onFileProgress(int i, String name, long fileBytesSent, long fileLength) {

    }

    public void onTotalProgress(int i, String name, long totalBytesSent, long totalLength) {

    }

    public void onFileComplete(int i, String name) {

    }

}
