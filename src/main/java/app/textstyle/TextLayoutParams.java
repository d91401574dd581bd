/*
 * Immutable set of layout settings for a piece of text: alignment, line spacing, width bounds,
 * line limit and shadow radius. Every field is assigned in the full constructor; the shorter
 * constructors pass marker values for anything not given.
 */
package app.textstyle;

import android.text.Layout;

public class TextLayoutParams {
        public final CharSequence text;
        public final Layout.Alignment alignment;
        /**
         * 行距
         */
        public final float lineSpacingMultiplier;
        /**
         * 文本最小宽度
         */
        public final int minWidth;
        /**
         * 最大宽度
         */
        public final int maxWidth;

        /**
         * 行间距
         */
        public final float lineSpacingAdd;

        public final int maxLines;

        public final float shadowRadius;

        public TextLayoutParams() {
            // Leaves the text null along with every other setting.
            this(null);
        }

        public TextLayoutParams(CharSequence text) {
            // Unset ints get Integer.MIN_VALUE and unset floats get Float.MIN_VALUE, which is the
            // smallest positive float rather than the most negative; the alignment is left null.
            this(text, null, Float.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Float.MIN_VALUE, Integer.MIN_VALUE, Float.MIN_VALUE);
        }

        public TextLayoutParams(CharSequence text,
                                Layout.Alignment alignment,
                                float lineSpacingMultiplier,
                                int minWidth,
                                int maxWidth,
                                float lineSpacingAdd,
                                int maxLines,
                                float shadowRadius) {
            this.text = text;
            this.alignment = alignment;
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            this.minWidth = minWidth;
            this.maxWidth = maxWidth;
            this.lineSpacingAdd = lineSpacingAdd;
            this.maxLines = maxLines;
            this.shadowRadius = shadowRadius;
        }

}
