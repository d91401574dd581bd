/*
 * Plain JUnit cases, with no Android runtime, for MediaLinkUtils's link sniffing. checkPlayable
 * returns 0 for http(s) media files and magnet links and -1 for anything else. extractHrefLinks
 * reads only href attributes and keeps just the playable ones. extractMatches, given buildUrlRegex
 * and the arguments 0, 1, 1, finds playable links anywhere in the text, in document order.
 */
package com.galvivo.module.web;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class MediaLinkUtilsTest {
    @Test
    public void theSnifferTakesMediaFilesAndP2pLinksOnly() {
        assertEquals(0, MediaLinkUtils.checkPlayable("http://127.0.0.1/v/1.mp4"));
        assertEquals(0, MediaLinkUtils.checkPlayable("https://127.0.0.1/live/index.m3u8"));
        assertEquals(0, MediaLinkUtils.checkPlayable("magnet:?xt=urn:btih:abc"));
        // An http page that is not a media file is refused.
        assertEquals(-1, MediaLinkUtils.checkPlayable("https://127.0.0.1/page.html"));
        // A media file name alone is not enough: the file scheme is refused.
        assertEquals(-1, MediaLinkUtils.checkPlayable("file:///sdcard/1.mp4"));
        // A null link gives -1 rather than an exception.
        assertEquals(-1, MediaLinkUtils.checkPlayable(null));
    }

    /** The built-in rule that extractLinksByRule uses when the config holds no regex of its own. */
    @Test
    public void theSnifferFindsPlayableLinksInAPage() {
        String html = "<a href=\"http://127.0.0.1/v/1.mp4\">1</a> <a href=\"http://127.0.0.1/next.html\">next</a>\n"
                + "<video src=\"https://127.0.0.1/live/index.m3u8\"></video>\n"
                + "<a href=\"magnet:?xt=urn:btih:abc&dn=film\">bt</a>";
        // The href-only pass misses the m3u8 in the video's src, drops next.html, and ends the
        // magnet link before "&dn=film".
        assertEquals(Arrays.asList("http://127.0.0.1/v/1.mp4", "magnet:?xt=urn:btih:abc"),
                MediaLinkUtils.extractHrefLinks(html));
        // The built-in rule also reads src, so the m3u8 is found between the two href links; the
        // magnet link is again cut at "&".
        assertEquals(Arrays.asList("http://127.0.0.1/v/1.mp4", "https://127.0.0.1/live/index.m3u8",
                        "magnet:?xt=urn:btih:abc"),
                MediaLinkUtils.extractMatches(html, MediaLinkUtils.buildUrlRegex(), 0, 1, 1));
    }

    /** Links that one space parts are each found: the space closes the first and opens the next. */
    @Test
    public void theSnifferFindsLinksOneSpaceApart() {
        // Three links separated by single spaces, in plain text with no attributes around them.
        String text = "<p>http://127.0.0.1/v/1.mp4 http://127.0.0.1/v/2.mp4 http://127.0.0.1/v/3.mp4</p>";
        assertEquals(Arrays.asList("http://127.0.0.1/v/1.mp4", "http://127.0.0.1/v/2.mp4", "http://127.0.0.1/v/3.mp4"),
                MediaLinkUtils.extractMatches(text, MediaLinkUtils.buildUrlRegex(), 0, 1, 1));
    }
}
