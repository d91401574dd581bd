// Stand-in for Cling 2.1's WriteStatus (Cling is not served): upnp:writeStatus of a DIDL object.
package org.fourthline.cling.support.model;

public enum WriteStatus {
    WRITABLE, NOT_WRITABLE, UNKNOWN, MIXED
}
