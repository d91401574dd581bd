// Stand-in for Cling 2.1's ModelUtil (Cling is not served): the one helper the DLNA code calls.
package org.fourthline.cling.model;

public class ModelUtil {
    /** Seconds as a UPnP time string, H:MM:SS (90 gives 0:01:30). */
    public static String toTimeString(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        return String.format(java.util.Locale.ROOT, "%d:%02d:%02d", hours, minutes, secs);
    }

    /** A UPnP time string (H+:MM:SS[.fff]) as seconds; -1 when it is not one. */
    public static long fromTimeString(String s) {
        if (s == null) {
            return -1;
        }
        String[] parts = s.trim().split(":");
        if (parts.length != 3) {
            return -1;
        }
        try {
            return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60
                    + (long) Double.parseDouble(parts[2]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
