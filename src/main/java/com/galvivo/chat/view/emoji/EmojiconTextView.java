/*
 * A text view that holds emoji display settings and keeps non-empty text as a
 * SpannableStringBuilder. Every constructor runs loadAttributes. When attributes are given, it
 * reads the size, style mode, alignment, count limit and system-emoji flag from the Emojicon
 * styleable, then re-sets the current text so it passes through the setText override.
 */
package com.galvivo.chat.view.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.galvivo.chat.R;

public class EmojiconTextView extends AppCompatTextView {
    private int emojiconSize;
    private int defaultTextSize;
    private int styleMode;
    private int alignment = 0;
    private int emojiLimit = -1;
    private boolean useSystemDefault = false;

    public EmojiconTextView(Context context) {
        super(context);
        loadAttributes(null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        defaultTextSize = (int) getTextSize();
        // Without attributes only the emoji size is set, to the text size; the other fields keep
        // their declared defaults, and styleMode stays 0.
        if (attrs == null) {
            emojiconSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
            emojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
            styleMode = a.getInt(R.styleable.Emojicon_emojiconStyleMode, 1);
            //emoji alignment, 0 by default
            alignment = a.getInteger(R.styleable.Emojicon_emojiconAlignment, 0);
            //emoji count limit, -1 by default
            emojiLimit = a.getInteger(R.styleable.Emojicon_emojiconLimit, -1);

            useSystemDefault = a.getBoolean(R.styleable.Emojicon_emojiconUseSystemDefault,
                    false);
            a.recycle();
        }
        setText(getText());
    }

    /**
     * Set the size of emojicon in pixels.
     */
    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
        // Setting the same text again makes the view lay it out and draw it anew.
        super.setText(getText());
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Non-empty text is copied into a SpannableStringBuilder, which is mutable and can carry
        // spans; null or empty text is passed on as it is.
        if (!TextUtils.isEmpty(text)) {
            text = new SpannableStringBuilder(text);
        }
        super.setText(text, type);
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }
}
