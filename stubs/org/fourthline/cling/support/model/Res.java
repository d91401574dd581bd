// Stand-in for Cling 2.1's Res (Cling is not served): a DIDL resource, its URL and protocol info.
package org.fourthline.cling.support.model;

import org.seamless.util.MimeType;

public class Res {
    private final MimeType mimeType;
    private final Long size;
    private final String value;

    public Res(MimeType mimeType, Long size, String value) {
        this.mimeType = mimeType;
        this.size = size;
        this.value = value;
    }

    /** http-get:*:&lt;mime type&gt;:* */
    public String getProtocolInfo() {
        // A String here; Cling's getProtocolInfo returns a ProtocolInfo object.
        return "http-get:*:" + mimeType + ":*";
    }

    public Long getSize() {
        return size;
    }

    public String getValue() {
        return value;
    }
}
