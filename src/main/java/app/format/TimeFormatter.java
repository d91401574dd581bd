/*
 * Stateless static helpers that turn numbers and dates into display text. The clock formats all
 * come down to formatDuration(long seconds) after dividing milliseconds or other units down to
 * whole seconds. The count formats share one flooring helper, and the size, digest and URL helpers
 * hand off to FileUtils, HashUtils and java.net.URI.
 */
package app.format;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.fileutil.FileUtils;
import app.hash.HashUtils;

/**
 * Text formatting for times, durations, counts, sizes and speeds, and a few string helpers.
 */
public class TimeFormatter {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The current time of day, "HH:mm". */
    public static String currentTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /** A count as shown on screen: see {@link #formatCount(long)}. */
    public static String format(long count) {
        return formatCount(count);
    }

    /**
     * Below 10,000 the number itself; from 10,000 in units of 万 (ten thousand) and from
     * 100,000,000 in units of 亿, with one decimal that is left off when it is 0: 12345 gives
     * "1.2万", 20000 gives "2万".
     */
    public static String formatCount(long count) {
        if (count < 10000L) {
            return String.valueOf(count);
        }
        if (count < 100000000L) {
            // Dividing by 10000.0 keeps the fraction for oneDecimal, so 12345 becomes 1.2345
            // before flooring.
            return oneDecimal(count / 10000.0) + "万";
        }
        return oneDecimal(count / 100000000.0) + "亿";
    }

    /** As {@link #formatCount(long)}; with approximate set, an abbreviated count ends in "+". */
    public static String formatCount(long count, boolean approximate) {
        String text = formatCount(count);
        // Only counts that were abbreviated (10,000 or more) get the plus sign, so 9999 stays
        // "9999".
        return approximate && count >= 10000L ? text + "+" : text;
    }

    private static String oneDecimal(double value) {
        // Floors instead of rounding, so a count is never shown higher than it is: 19999 gives
        // 1.9999, then 1.9, then "1.9万".
        double rounded = Math.floor(value * 10) / 10;
        // A whole result is printed as a long to drop ".0", so 2.0 gives "2".
        if (rounded == Math.floor(rounded)) {
            return String.valueOf((long) rounded);
        }
        // Locale.US forces a dot as the decimal separator on every device.
        return String.format(Locale.US, "%.1f", rounded);
    }

    /** Milliseconds as a clock: "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String formatTime(long millis) {
        // Integer division drops the leftover milliseconds, so 59,999 ms shows as "00:59".
        return formatDuration(millis / 1000L);
    }

    public static String formatMillis(long millis) {
        return formatTime(millis);
    }

    /** A play position in milliseconds, as a clock. */
    public static String formatPlayTime(long millis) {
        return formatTime(millis);
    }

    /** A skipped span in milliseconds, as a clock. */
    public static String formatSkipTime(long millis) {
        return formatTime(millis);
    }

    /** A span in seconds, as a clock. */
    public static String formatSeconds(long seconds) {
        return formatDuration(seconds);
    }

    /** Seconds as a clock: "mm:ss", or "HH:mm:ss" from one hour on; a negative span counts as 0. */
    public static String formatDuration(long seconds) {
        // Clamping keeps the remainders below non-negative; -5 would otherwise give "00:-5".
        if (seconds < 0) {
            seconds = 0;
        }
        // For 3725 seconds this gives 1 hour, 2 minutes and 5 seconds, shown as "01:02:05".
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            // Hours do not wrap at 24, so 90,000 seconds gives "25:00:00".
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /** A span given in units of unitMillis (1000 for milliseconds), as a clock. */
    public static String formatDuration(long time, long unitMillis) {
        return formatDuration(time / unitMillis);
    }

    /** Bytes as KB/MB/GB with one decimal. */
    public static String formatFileSize(long bytes) {
        return FileUtils.formatFileSize(bytes);
    }

    /** Bytes per second: the size followed by "/s". */
    public static String formatSpeed(long bytesPerSecond) {
        return formatFileSize(bytesPerSecond) + "/s";
    }

    /** The scheme, host and port of a URL ("https://host:8080"), or "" when it has none. */
    public static String getBaseUrl(String url) {
        if (isEmpty(url)) {
            return "";
        }
        try {
            // Spaces around the text are trimmed. URI.create throws IllegalArgumentException for
            // malformed text, and the catch below turns that into "".
            URI uri = URI.create(url.trim());
            // Relative or opaque text such as "/path" or "mailto:x" has no host and gives "".
            if (uri.getScheme() == null || uri.getHost() == null) {
                return "";
            }
            return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "");
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** A hex digest (MD5) of the text. */
    public static String digest(String text) {
        return HashUtils.hash(text);
    }

    /** Colours every occurrence of keyword (ignoring case) in the view's text. */
    public static void highlightText(TextView textView, String keyword, int color) {
        CharSequence text = textView.getText();
        if (isEmpty(text) || isEmpty(keyword)) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // Both texts are lower-cased with Locale.ROOT, so matching does not depend on the device
        // language.
        String lower = text.toString().toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        int index = lower.indexOf(key);
        while (index >= 0) {
            // Each match gets its own span object. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
            // either end of a match out of the colour.
            spannable.setSpan(new ForegroundColorSpan(color), index, index + key.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of the match, so overlapping hits are not coloured
            // twice: "aa" in "aaa" marks only the first two letters.
            index = lower.indexOf(key, index + key.length());
        }
        textView.setText(spannable);
    }
}
