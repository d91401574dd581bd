/*
 * Checks MessageDialog through its inflated views. The setters fill the title and message, show
 * inflates the layout, and the single button listener receives true for the positive button and
 * false for the negative one, in click order.
 */
package com.galvivo.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.ddantxjia.android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// this class on its own, in a plain Application: the app's own (MaxApplication) starts the whole
// app, which the job tests run through AppRun
@Config(application = Application.class)
public class MessageDialogTest {

  @Test
  public void buttonsReportWhichWasPressedFromTheInflatedLayout() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    List<Boolean> clicks = new ArrayList<>();
    MessageDialog dialog = new MessageDialog(activity)
        .setTitleText("Update")
        .setMessage("A new version is out")
        .setButtonListener(clicks::add);
    dialog.show();

    TextView title = dialog.findViewById(R.id.tv_title);
    assertEquals("Update", title.getText().toString());
    TextView positive = dialog.findViewById(R.id.btn_positive);
    // No positive text is set, so the button shows the dialog_confirm string.
    assertEquals(activity.getString(R.string.dialog_confirm), positive.getText().toString());
    // getViews exposes the bound views, and the container must be bound once the dialog is shown.
    assertTrue(dialog.getViews().container != null);

    positive.performClick();
    dialog.getViews().negativeButton.performClick();
    // The list keeps clicks in order, so [true, false] proves both buttons reach the one listener,
    // each with its own value.
    assertEquals(List.of(true, false), clicks);
  }
}
