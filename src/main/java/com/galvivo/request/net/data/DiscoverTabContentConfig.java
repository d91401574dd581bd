/*
 * Holds four page addresses, one per discover tab, filled from parsed config; each getter returns
 * its field as stored, and null when the config leaves it out.
 */
package com.galvivo.request.net.data;

/**
 * The "config.home.discover.tab" config: the page address for each discover tab.
 */
public class DiscoverTabContentConfig {

    private String content;
    private String content2;
    private String content3;
    private String content4;

    public String getContent() {
        return content;
    }

    public String getContent2() {
        return content2;
    }

    public String getContent3() {
        return content3;
    }

    public String getContent4() {
        return content4;
    }
}
