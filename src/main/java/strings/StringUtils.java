/*
 * A single regex check on user input.
 */
package strings;

import java.util.regex.Pattern;

/**
 * Text checks for input fields.
 */
public class StringUtils {
    /**
     * matches() needs the whole string to fit, so "12" and "-7" pass while "+7", "1.5" and " 12"
     * fail.
     */
    private static final Pattern NUMBER = Pattern.compile("-?\\d+");

    /**
     * True for a whole number written in digits, with an optional leading minus; false for null or
     * empty text.
     */
    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }
}
