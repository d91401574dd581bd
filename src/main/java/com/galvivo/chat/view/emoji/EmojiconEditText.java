/*
 * An edit text that holds emoji display settings: the emoji size, a style mode, and whether to use
 * the system emoji. These are read from the Emojicon styleable attributes or set in code. Every
 * text change calls updateEmojiSize, and setEmojiconSize calls it too.
 */
package com.galvivo.chat.view.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.galvivo.chat.R;

public class EmojiconEditText extends AppCompatEditText {
    private int emojiconSize;
    private int defaultTextSize;
    private int styleMode;
    private boolean useSystemDefault = false;

    /**
     * Built in code, this constructor skips attribute parsing, so styleMode stays 0 and
     * useSystemDefault stays false.
     */
    public EmojiconEditText(Context context) {
        super(context);
        //default size is same as default text size
        emojiconSize = (int) getTextSize();
        defaultTextSize = (int) getTextSize();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        updateEmojiSize();
    }

    /**
     * Attributes are read after the superclass has applied its own, so getTextSize already
     * reflects any XML text size and serves as the fallback emoji size.
     */
    private void loadAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
        emojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
        styleMode = a.getInt(R.styleable.Emojicon_emojiconStyleMode, 1);
        useSystemDefault = a.getBoolean(R.styleable.Emojicon_emojiconUseSystemDefault,
                false);
        // The TypedArray is recycled once every value has been read, since it must be returned to
        // the pool after use.
        a.recycle();
        defaultTextSize = (int) getTextSize();
        setText(getText());
    }

    /**
     * Set the size of emojicon in pixels.
     */
    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
        updateEmojiSize();
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }

    private void updateEmojiSize() {
    }
}
