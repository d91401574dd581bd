package emojidata;

import com.galvivo.chat.view.emoji.icons.Emojicon;

/**
 * Emoji page 1 of the chat input: the smiley faces U+1F600 to U+1F637.
 */
public class EmojiconArrayType1 {

    public static final Emojicon[] DATA = range(0x1F600, 0x1F637);

    static Emojicon[] range(int first, int last) {
        Emojicon[] data = new Emojicon[last - first + 1];
        for (int i = 0; i < data.length; i++) {
            data[i] = Emojicon.fromCodePoint(first + i);
        }
        return data;
    }
}
