package com.galvivo.module.web;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MediaLinkUtilsTest {
    @Test
    public void theSnifferTakesMediaFilesAndP2pLinksOnly() {
        assertEquals(0, MediaLinkUtils.checkPlayable("http://127.0.0.1/v/1.mp4"));
        assertEquals(0, MediaLinkUtils.checkPlayable("https://127.0.0.1/live/index.m3u8"));
        assertEquals(0, MediaLinkUtils.checkPlayable("magnet:?xt=urn:btih:abc"));
        assertEquals(-1, MediaLinkUtils.checkPlayable("https://127.0.0.1/page.html"));
        assertEquals(-1, MediaLinkUtils.checkPlayable("file:///sdcard/1.mp4"));
        assertEquals(-1, MediaLinkUtils.checkPlayable(null));
    }
}
