/*
 * Callers fill an ActionBuilder's Bundle with the texts, action and uri, and start launches the
 * activity with those extras. onCreate reads them back under the same keys. The right button
 * builds an Intent from the stored action, adds the uri when one is present, and closes the dialog
 * whether or not anything handled it.
 */
package com.galvivo.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.ddantxjia.android.R;

/**
 * A dialog-styled activity with a title, a text and two buttons: the left one closes it, the right one
 * opens the action (and uri) it was started with, e.g. a system settings page.
 */
public class SampleActivityDialog extends Activity {

    /**
     * Keys shared by ActionBuilder and onCreate; changing only one side leaves that view blank.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_LEFT = "left";
    private static final String EXTRA_RIGHT = "right";
    private static final String EXTRA_ACTION = "action";
    private static final String EXTRA_URI = "uri";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_activity_dialog);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.sample_dialog_title)).setText(intent.getStringExtra(EXTRA_TITLE));
        ((TextView) findViewById(R.id.sample_dialog_content)).setText(intent.getStringExtra(EXTRA_CONTENT));
        TextView left = findViewById(R.id.sample_dialog_left);
        TextView right = findViewById(R.id.sample_dialog_right);
        left.setText(intent.getStringExtra(EXTRA_LEFT));
        right.setText(intent.getStringExtra(EXTRA_RIGHT));
        left.setOnClickListener(v -> finish());
        right.setOnClickListener(v -> {
            // The action string is read at click time from the intent that started this activity.
            Intent action = new Intent(intent.getStringExtra(EXTRA_ACTION));
            Uri uri = intent.getParcelableExtra(EXTRA_URI);
            if (uri != null) {
                action.setData(uri);
            }
            // A missing handler for the action is swallowed, so the dialog still closes.
            try {
                startActivity(action);
            } catch (ActivityNotFoundException ignored) {
            }
            finish();
        });
    }

    public static class ActionBuilder {
        private final Bundle extras = new Bundle();

        /**
         * The setters return nothing, so they are called one at a time rather than chained.
         */
        public void setTitle(String title) {
            extras.putString(EXTRA_TITLE, title);
        }

        public void setContent(String content) {
            extras.putString(EXTRA_CONTENT, content);
        }

        public void setLeftText(String text) {
            extras.putString(EXTRA_LEFT, text);
        }

        public void setRightText(String text) {
            extras.putString(EXTRA_RIGHT, text);
        }

        public void setAction(String action) {
            extras.putString(EXTRA_ACTION, action);
        }

        public void setUri(Uri uri) {
            extras.putParcelable(EXTRA_URI, uri);
        }

        public void start(Activity activity) {
            // Each call starts another dialog activity with all the extras set so far.
            activity.startActivity(new Intent(activity, SampleActivityDialog.class).putExtras(extras));
        }
    }
}
