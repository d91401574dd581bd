// Stand-in for Play services' AvailabilityException (not served here): some of the APIs asked for are not
// available; it keeps each API's connection result.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

import java.util.Map;

public class AvailabilityException extends Exception {
    private final Map<?, ConnectionResult> results;

    public AvailabilityException(Map<?, ConnectionResult> results) {
        this.results = results;
    }

    @Override
    public String getMessage() {
        StringBuilder sb = new StringBuilder();
        boolean allFailed = true;
        for (Map.Entry<?, ConnectionResult> e : results.entrySet()) {
            ConnectionResult result = e.getValue();
            if (result.isSuccess()) {
                allFailed = false;
            }
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(e.getKey()).append(": ").append(result);
        }
        return (allFailed ? "None of the queried APIs are available. " : "Some of the queried APIs are unavailable. ") + sb;
    }
}
