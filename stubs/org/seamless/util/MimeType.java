// Stand-in for seamless-util's MimeType (seamless-util is not served): a type/subtype pair as the
// DLNA code builds it for a DIDL resource's protocol info.
package org.seamless.util;

public class MimeType {
    private final String type;
    private final String subtype;

    public MimeType(String type, String subtype) {
        this.type = type == null ? "*" : type;
        this.subtype = subtype == null ? "*" : subtype;
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    @Override
    public String toString() {
        return type + "/" + subtype;
    }
}
