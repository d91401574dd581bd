/*
 * Represents an emoji by its text string, built from a char or a Unicode code point, and passes it
 * between Android components as a Parcelable. Equality and hashing rest only on that text. Two
 * static tables supply the preset sets, chosen by a type number.
 */
package com.galvivo.chat.view.emoji.icons;

import android.os.Parcel;
import android.os.Parcelable;

import emojidata.EmojiconArrayType1;
import emojidata.EmojiconArrayType2;

public class Emojicon implements Parcelable {
	public static final Creator<Emojicon> CREATOR = new Creator<Emojicon>() {
		@Override
		public Emojicon createFromParcel(Parcel source) {
			return new Emojicon(source);
		}

		@Override
		public Emojicon[] newArray(int size) {
			return new Emojicon[size];
		}
	};
	@SuppressWarnings("unused")
	private char character;
	@SuppressWarnings("unused")
	private int type;
	private String emojiText;


	private Emojicon() {

	}

	/**
	 * Reads the fields in the same order writeToParcel writes them: type, character, then text.
	 * Changing one order without the other would mix up the values.
	 */
	public Emojicon(Parcel source) {
		this.type = source.readInt();
		this.character = (char) source.readInt();
		this.emojiText = source.readString();
	}

	public static Emojicon fromChar(char ch) {
		Emojicon e = new Emojicon();
		e.emojiText = Character.toString(ch);
		return e;
	}

	public static Emojicon fromCodePoint(int codePoint) {
		Emojicon e = new Emojicon();
		e.emojiText = codePointToString(codePoint);
		return e;
	}

	public static final String codePointToString(int codePoint) {
		// Code points up to 0xFFFF fit in one char; higher ones, such as supplementary-plane
		// emoji, need a surrogate pair of two chars.
		if (Character.charCount(codePoint) == 1) {
			return String.valueOf((char) codePoint);
		} else {
			return new String(Character.toChars(codePoint));
		}
	}

	/**
	 * Returns the static array itself, so every caller shares it. Any type other than 1 or 2
	 * throws.
	 */
	public static Emojicon[] getEmojicons(int type) {
		Emojicon[] data;
		switch (type) {
			case 1:
				data = EmojiconArrayType1.DATA;
				break;
			case 2:
				data = EmojiconArrayType2.DATA;
				break;
			default:
				throw new IllegalArgumentException("Invalid emojicon type: " + type);
		}
		return data;
	}

	public String getEmojiText() {
		return emojiText;
	}

	@Override
	public boolean equals(Object o) {
		// Compares only the text, so an instance from fromChar and one from fromCodePoint with the
		// same character are equal.
		return o instanceof Emojicon && emojiText.equals(((Emojicon) o).emojiText);
	}

	@Override
	public int hashCode() {
		return emojiText.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.type);
		dest.writeInt(this.character);
		dest.writeString(this.emojiText);
	}

}
