/*
 * TextView that treats a touch as consumed only when a clickable span covers the selection after
 * default handling. If default link handling throws AndroidRuntimeException, it opens the link's
 * URL itself.
 */
package com.galvivo.views.widgets;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AndroidRuntimeException;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import app.device2.DeviceInfo;

public class AutoLinkTextView extends AppCompatTextView {
  public AutoLinkTextView(Context context) {
    super(context);
  }

  public AutoLinkTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    SpannableString value = new SpannableString(getText());
    // Captured before the default handling. If super throws, the reassignment below is skipped and
    // the catch block uses these pre-touch spans.
    ClickableSpan[] spans = value.getSpans(getSelectionStart(), getSelectionEnd(), ClickableSpan.class);
    try {
      super.onTouchEvent(event);
      spans = value.getSpans(getSelectionStart(), getSelectionEnd(), ClickableSpan.class);
      // Touches that don't land on a link return false, so parent views can still handle them.
      return spans.length != 0;
    } catch (AndroidRuntimeException mightLink) {
      // The default link handling failed; open the URL directly
      if (spans.length > 0 && spans[0] instanceof URLSpan) {
        DeviceInfo.openUrl(getContext(), ((URLSpan) spans[0]).getURL());
        return true;
      }
    }
    return false;
  }
}
