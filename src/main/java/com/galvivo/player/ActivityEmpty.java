/*
 * finish is called in onCreate right after super, so the activity never draws a layout and leaves
 * as soon as it starts.
 */
package com.galvivo.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started from the floating player to bring the app's task back to the front when the app may not
 * reorder tasks itself: it shows nothing and closes at once.
 */
public class ActivityEmpty extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
