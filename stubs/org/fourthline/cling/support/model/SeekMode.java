// Stand-in for Cling 2.1's SeekMode (Cling is not served): the Unit of an AVTransport Seek.
package org.fourthline.cling.support.model;

public enum SeekMode {
    TRACK_NR, ABS_TIME, REL_TIME, ABS_COUNT, REL_COUNT, CHANNEL_FREQ, TAPE_INDEX, FRAME
}
