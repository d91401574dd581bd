/*
 * Immutable set of colors, stroke width, padding and typeface used to draw styled text.
 */
package app.textstyle;

import android.graphics.Color;
import android.graphics.Typeface;

public final class TextStyle {

        /**
         * White background, black text, no stroke or padding, white shadow and a null typeface.
         */
        public static final TextStyle DEFAULT = new TextStyle(Color.WHITE, Color.BLACK, 0, 0, Color.WHITE, null);

        /**
         * 背景色
         */
        public final int backgroundColor;

        public final int textColor;

        public final int strokeWidth;

        public final int padding;

        public final int shadowColor;

        public final Typeface typeface;

        public TextStyle(int backgroundColor, int textColor, int strokeWidth, int padding, int shadowColor, Typeface typeface) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.strokeWidth = strokeWidth;
            this.padding = padding;
            this.shadowColor = shadowColor;
            this.typeface = typeface;
        }
}
