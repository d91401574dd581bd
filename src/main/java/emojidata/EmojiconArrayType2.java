package emojidata;

import com.galvivo.chat.view.emoji.icons.Emojicon;

/**
 * Emoji page 2 of the chat input: the hand gestures U+1F440 to U+1F450.
 */
public class EmojiconArrayType2 {

    public static final Emojicon[] DATA = EmojiconArrayType1.range(0x1F440, 0x1F450);
}
