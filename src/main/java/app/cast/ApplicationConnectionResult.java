/*
 * Immutable record of the outcome of an application launch or join. The constructor stores a
 * status, metadata, session id, status text and launched flag, and each getter returns its field
 * unchanged.
 */
package app.cast;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.api.Status;

import cast.Cast;

/**
 * Implements Cast.CastDeviceListener, so these getters serve as that listener's methods.
 * CastClientImpl.completeLaunch builds one with only a Status, leaving metadata, session id and
 * status text null and wasLaunched false.
 */
public final class ApplicationConnectionResult implements Cast.CastDeviceListener {
    private final Status status;
    private final ApplicationMetadata applicationMetadata;
    private final String sessionId;
    private final String applicationStatus;
    private final boolean wasLaunched;

    public ApplicationConnectionResult(Status status, ApplicationMetadata applicationMetadata, String sessionId, String applicationStatus, boolean wasLaunched) {
        this.status = status;
        this.applicationMetadata = applicationMetadata;
        this.sessionId = sessionId;
        this.applicationStatus = applicationStatus;
        this.wasLaunched = wasLaunched;
    }

    @Override
    public final String getApplicationStatus() {
        return this.applicationStatus;
    }

    @Override
    public final boolean getWasLaunched() {
        return this.wasLaunched;
    }

    @Override
    public final String getSessionId() {
        return this.sessionId;
    }

    @Override
    public final ApplicationMetadata getApplicationMetadata() {
        return this.applicationMetadata;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
