/*
 * Finishes the given activity whether it runs as a task or is triggered by a dialog's button click
 * or cancel, and logs which path fired.
 */
package app.timeout;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

public final class ActivityFinisher implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener, Runnable {

    private final Activity activity;

    public ActivityFinisher(Activity activity) {
        this.activity = activity;
    }


    public void onCancel(DialogInterface dialog) {
        Log.i( "MSG","onCancel");
        run();
    }


    public void onClick(DialogInterface dialog, int which) {
        Log.i("MSG",  "onClick");
        run();
    }


    /**
     * Both dialog callbacks delegate here, so the finishing logic lives in one place.
     */
    @Override
    public void run() {
        Log.i("MSG", "activity finish!");
        activity.finish();
    }

}
