/*
 * Text view that turns a list of names into separately styled, clickable items. Every setText call
 * passes through applyActorSpans. That method splits the text on an ASCII comma, a full-width
 * comma or a space, and rejoins the parts with two spaces. It then covers each part with a colour
 * span and an ActorClickableSpan. The LinkMovementMethod set in the constructor routes taps to
 * those spans.
 */
package com.galvivo.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;

public class ActorTextView extends AppCompatTextView {

    public ActorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        text = applyActorSpans(text);
        super.setText(text, type);
    }

    private CharSequence applyActorSpans(CharSequence text) {
        try {
            String st = new StringBuilder(text).toString();
            // Example: "A,B C" splits into A, B and C, becomes "A  B  C  ", and gets spans over
            // 0–1, 3–4 and 6–7.
            String[] split = st.split(",|，| ");
            StringBuilder sb = new StringBuilder();
            for(int i=0;i<split.length;i++){
                sb.append(split[i]);
                sb.append("  ");
            }
            SpannableString spannableString = new SpannableString(sb.toString());
            int start = 0;
            for (int i = 0; i < split.length; i++) {
               spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff666666")), start, start + split[i].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
               spannableString.setSpan(new ActorClickableSpan(split[i]), start, start + split[i].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
               start += split[i].length();
               // Skips the two-space separator appended after every part, so start stays aligned
               // with the string built in sb.
               start += 2;
            }
            return spannableString;
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * Holds one name per span. updateDrawState removes the default link underline and sets the
     * same colour as the foreground span.
     */
    public class ActorClickableSpan extends ClickableSpan {
        String actorName;

        public ActorClickableSpan(String actorName) {
            this.actorName = actorName;
        }

        @Override
        public void onClick(@NonNull View view) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("searchActor", actorName);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#ff666666"));
        }
    }
}
