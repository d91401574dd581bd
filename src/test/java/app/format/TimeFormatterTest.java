/*
 * Pins the display strings of the app's formatting helpers. Counts switch to the 万 and 亿 suffixes,
 * second counts and millisecond times become clock strings, and byte counts become KB, MB and GB
 * sizes and speeds. URLs are cut to their scheme, host and port, and dates read as relative
 * phrases for a week and as calendar dates after that. It runs under Robolectric with a plain
 * Application, so the app itself never starts.
 */
package app.format;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeFormatterTest {

    @Test
    public void countsSwitchToWanAndYiWithOneDecimal() {
        assertEquals("9999", TimeFormatter.formatCount(9999));
        assertEquals("1万", TimeFormatter.formatCount(10000));
        // 12999 is 1.2999 of ten thousand and shows as 1.2, so the decimal is cut, not rounded. In
        // the same way 99999999 shows as 9999.9万 and never reaches 1亿.
        assertEquals("1.2万", TimeFormatter.formatCount(12999));
        assertEquals("9999.9万", TimeFormatter.formatCount(99999999));
        assertEquals("1.5亿", TimeFormatter.formatCount(150000000));
    }

    @Test
    public void durationsAreClocksWithHoursOnlyFromAnHour() {
        // A negative second count shows as zero. Hours appear only from 3600 seconds on, so 3599
        // still has two fields.
        assertEquals("00:00", TimeFormatter.formatDuration(-5));
        assertEquals("01:05", TimeFormatter.formatDuration(65));
        assertEquals("59:59", TimeFormatter.formatDuration(3599));
        assertEquals("01:00:00", TimeFormatter.formatDuration(3600));
        // formatTime takes milliseconds and drops the part below a second: 65999 ms is 65 s, shown
        // as 01:05. With 1000 as its second argument, formatDuration shows 120000 as two minutes.
        assertEquals("01:05", TimeFormatter.formatTime(65_999));
        assertEquals("02:00", TimeFormatter.formatDuration(120_000, 1000));
    }

    @Test
    public void sizesAndSpeeds() {
        // Sizes step by 1024 and keep one decimal: 512 bytes is 0.5KB, and 1572864 is 1.5 ×
        // 1048576, so 1.5MB. A speed is the size with /s added.
        assertEquals("0.5KB", TimeFormatter.formatFileSize(512));
        assertEquals("1.5MB", TimeFormatter.formatFileSize(1_572_864));
        assertEquals("2.0GB", TimeFormatter.formatFileSize(2L * 1024 * 1024 * 1024));
        assertEquals("2.0KB/s", TimeFormatter.formatSpeed(2048));
    }

    @Test
    public void baseUrlKeepsSchemeHostAndPortOnly() {
        assertEquals("https://cdn.example.com:8443", TimeFormatter.getBaseUrl("https://cdn.example.com:8443/a/b.m3u8?x=1"));
        assertEquals("http://h", TimeFormatter.getBaseUrl("http://h/index.m3u8"));
        assertEquals("", TimeFormatter.getBaseUrl("/relative/path.ts"));
        assertEquals("", TimeFormatter.getBaseUrl(null));
    }

    @Test
    public void datesAreRelativeForAWeekThenCalendarDates() {
        long now = 1_700_000_000_000L;
        // 59 s in the past and a full minute in the future both read as 刚刚. From a minute back the
        // phrase counts minutes, then hours, then days.
        assertEquals("刚刚", DateFormatter.format(new Date(now - 59_000), now));
        assertEquals("刚刚", DateFormatter.format(new Date(now + 60_000), now));
        assertEquals("5分钟前", DateFormatter.format(new Date(now - 5 * 60_000), now));
        assertEquals("23小时前", DateFormatter.format(new Date(now - 23 * 3_600_000L), now));
        assertEquals("6天前", DateFormatter.format(new Date(now - 6 * 86_400_000L), now));
        // The deprecated Date constructor counts years from 1900 and months from zero.
        assertEquals("2001-01-02", DateFormatter.formatDate(new Date(101, 0, 2)));
    }
}
