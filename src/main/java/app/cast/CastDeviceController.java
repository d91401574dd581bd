package app.cast;

import androidx.annotation.Nullable;

/**
 * Sends messages to a cast device and hands out request ids.
 */
public interface CastDeviceController {
    long getRequestId();

    void sendMessage(String namespace, String message, long id, @Nullable String destinationId) throws IllegalStateException;
}
