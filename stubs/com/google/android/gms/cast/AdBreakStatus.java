// Stand-in for the Cast SDK's AdBreakStatus (not served here): where playback is within an ad break.
package com.google.android.gms.cast;

public class AdBreakStatus {
    private final long currentBreakTimeInMs;
    private final long currentBreakClipTimeInMs;
    private final String breakId;
    private final String breakClipId;
    private final long whenSkippableInMs;

    public AdBreakStatus(long currentBreakTimeInMs, long currentBreakClipTimeInMs, String breakId,
                         String breakClipId, long whenSkippableInMs) {
        this.currentBreakTimeInMs = currentBreakTimeInMs;
        this.currentBreakClipTimeInMs = currentBreakClipTimeInMs;
        this.breakId = breakId;
        this.breakClipId = breakClipId;
        this.whenSkippableInMs = whenSkippableInMs;
    }

    public long getCurrentBreakTimeInMs() {
        return currentBreakTimeInMs;
    }

    public long getCurrentBreakClipTimeInMs() {
        return currentBreakClipTimeInMs;
    }

    public String getBreakId() {
        return breakId;
    }

    public String getBreakClipId() {
        return breakClipId;
    }

    public long getWhenSkippableInMs() {
        return whenSkippableInMs;
    }
}
