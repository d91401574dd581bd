package app.callback;

import com.google.android.datatransport.TransportScheduleCallback;

/**
 * Told when a scheduled event has been stored or has failed (the transport runtime's schedule callback).
 */
public interface Callback extends TransportScheduleCallback {
}
