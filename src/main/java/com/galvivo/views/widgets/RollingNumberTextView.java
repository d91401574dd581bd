/*
 * Text view that shows a number either at once or counting up from zero with a ValueAnimator.
 * setValue turns a float into text and drops repeats, and display chooses between a direct update
 * and an animation. Every update, including each animation frame, is posted as a string Message to
 * RollingHandler. The handler writes it into the view, optionally inside a template and with a
 * colored span.
 */
package com.galvivo.views.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class RollingNumberTextView extends AppCompatTextView {

    public RollingHandler handler;
    /**
     * Text last accepted by setValue, used to skip repeated values while skipSameValue is true.
     */
    private String lastValue;
    private boolean skipSameValue = true;
    private int animDuration = 800;
    /**
     * Values whose absolute size is below this are shown at once instead of animating.
     */
    public int minAnimValue = 1;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private boolean integerMode = false;
    private String decorateContent; //装饰文案(用于替换%s)
    /**
     * Starts as the default text color read in initView; while it equals white, templated text is
     * set without a color span.
     */
    @ColorInt
    private int numberColor = Color.WHITE;

    public RollingNumberTextView(Context context) {
        super(context);
        initView();
    }

    public RollingNumberTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RollingNumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Any text Float.parseFloat accepts counts, including "NaN" and "1e3"; null and empty text
     * return false.
     */
    public static boolean isNumeric(String str) {
        try {
            Float.parseFloat(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void initView() {
        // The handler is built without a looper argument, so messages are delivered on the thread
        // that constructs the view.
        handler = new RollingHandler(this);
        numberColor = getTextColors().getDefaultColor();
    }

    public void setValue(float value, boolean needAnim) {
        // In integer mode the value is truncated, so 3.9 becomes "3"; otherwise Float's own string
        // is used, giving "3.9".
        String text = "" + (integerMode ? (long) value : value);
        if (skipSameValue) {
            // The first value is always shown and remembered; later calls that produce the same
            // text return without touching the view.
            if (TextUtils.isEmpty(lastValue)) {
                lastValue = text;
                display(text, needAnim);
                return;
            } else if (lastValue.equals(text)) {
                //Do not refresh same value
                return;
            } else {
                lastValue = text;
            }
        }
        display(text, needAnim);
    }

    public void display(String text, boolean needAnim) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        //非数字仅文本信息
        boolean isNum = isNumeric(text);
        if (!isNum) {
            return;
        }

        if (!needAnim) {
            Message message = Message.obtain();
            message.obj = text;
            handler.sendMessage(message);
        } else {
            // Commas and minus signs are stripped before parsing, so the threshold check uses the
            // absolute value. The animation keeps the sign, so "-5" animates from 0 to -5.
            String realText = text.replace(",", "").replace("-", "");
            try {
                final float toValue = Float.parseFloat(realText);
                // Below the threshold the text is posted unchanged: "0.5" with the default
                // threshold of 1 shows immediately.
                if (toValue < minAnimValue) {
                    Message message = Message.obtain();
                    message.obj = text;
                    handler.sendMessage(message);
                } else {
                    ValueAnimator animator = new ValueAnimator();
                    animator.setFloatValues(0, text.startsWith("-") ? -toValue : toValue);
                    animator.setDuration(animDuration);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float animatedValue = (float) animation.getAnimatedValue();
                            Message message = Message.obtain();
                            // Frames are formatted with "#.0", so 12.5 shows as "12.5" but 0.3 as
                            // ".3"; integer mode shows the truncated long instead.
                            DecimalFormat df = new DecimalFormat("#.0");
                            message.obj = String.valueOf(integerMode ? (long) animatedValue : df.format(animatedValue));
                            handler.sendMessage(message);
                        }
                    });
                    animator.start();
                }
            } catch (NumberFormatException e) {
                Message message = Message.obtain();
                message.obj = text;
                handler.sendMessage(message);
            }
        }
    }

    public void setNumberTextColor(@ColorInt int numberColor) {
        this.numberColor = numberColor;
    }

    public void setDecorateContent(String decorateContent) {
        this.decorateContent = decorateContent;
    }

    public class RollingHandler extends Handler {

        SpannableStringBuilder spannable;
        private WeakReference<RollingNumberTextView> viewRef;

        public RollingHandler(RollingNumberTextView view) {
            viewRef = new WeakReference<RollingNumberTextView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The view is held weakly, and a message arriving after it has been collected is
            // dropped.
            if (viewRef.get() == null) {
                return;
            }

            try {
                RollingNumberTextView imageView = viewRef.get();
                String newNumberContent = (String) msg.obj;
                // With a template containing %s, every %s is replaced by the number: "Score: %s"
                // with "42" gives "Score: 42".
                if (!TextUtils.isEmpty(decorateContent) && decorateContent.contains("%s")) {
                    String replaceContent = decorateContent.replace("%s", (String) msg.obj);
                    if (numberColor == Color.WHITE) {
                        imageView.setText(replaceContent);
                    } else {
                        // The span covers the first occurrence of the number text in the result,
                        // which is characters 7 to 9 in that example.
                        int startIndex = replaceContent.indexOf(newNumberContent);
                        spannable = new SpannableStringBuilder(replaceContent);
                        ForegroundColorSpan span = new ForegroundColorSpan(numberColor);
                        spannable.setSpan(span, startIndex, startIndex + newNumberContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        setText(spannable);
                    }
                } else {
                    imageView.setText(newNumberContent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
