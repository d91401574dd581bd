/*
 * Issues request codes for startActivityForResult and stores a callback per code, so each result
 * returns to whoever launched it; the hosting activity must forward onActivityResult to onResult
 * for any callback to run.
 */
package app.player2;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

/**
 * 替代 startActivityForResult / onActivityResult
 */
public class ActivityResultHelper {

    private Activity activity;
    /**
     * Pre-incremented in launch, so the first request uses 20001.
     */
    private int requestCode = 20000;
    private SparseArray callbacks;

    public ActivityResultHelper(Activity activity) {
        this.callbacks = new SparseArray();
        this.activity = activity;
    }

    /**
     * Runs a callback once and then drops it; false means the code was not issued here, so the
     * caller can handle the result itself.
     */
    public boolean onResult(int requestCode, int resultCode, Intent data) {
        ResultCallback callback = (ResultCallback) callbacks.get(requestCode);
        if (null != callback) {
            callback.onResult(requestCode, resultCode, data);
            callbacks.remove(requestCode);
            return true;
        }
        return false;
    }

    public void launch(Intent intent, ResultCallback callback) {
        this.callbacks.put(++requestCode, callback);
        activity.startActivityForResult(intent, requestCode);
    }

    public interface ResultCallback {
        void onResult(int requestCode, int resultCode, Intent data);
    }
}
