/*
 * Immutable snapshot of timestamp, sequence number, active flag and optional custom JSON. Because
 * the constructor is private, instances come only from SessionMetadataBuilder. equals and hashCode
 * both use all four fields.
 */
package cast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import client.BundleUtils;

import org.json.JSONObject;

public class SessionMetadata {
    private final boolean active;

    @Nullable
    private final JSONObject customData;
    private final int sequenceNumber;
    private final long timestamp;

    public static class SessionMetadataBuilder {

        @Nullable
        private JSONObject customData;
        private boolean active;
        private long timestamp;
        /**
         * Unset values default to sequenceNumber 0, timestamp 0, active false and customData null.
         */
        private int sequenceNumber = 0;

        @NonNull
        public SessionMetadata build() {
            // Each build makes a new object from the builder's current values, so one builder can
            // produce several snapshots; the JSONObject is passed by reference, not copied.
            return new SessionMetadata(this.timestamp, this.sequenceNumber, this.active, this.customData);
        }

        @NonNull
        public SessionMetadataBuilder setCustomData(@Nullable JSONObject jSONObject) {
            this.customData = jSONObject;
            return this;
        }

        @NonNull
        public SessionMetadataBuilder setActive(boolean z) {
            this.active = z;
            return this;
        }

        @NonNull
        public SessionMetadataBuilder setTimestamp(long j) {
            this.timestamp = j;
            return this;
        }

        @NonNull
        public SessionMetadataBuilder setSequenceNumber(int i) {
            this.sequenceNumber = i;
            return this;
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionMetadata)) {
            return false;
        }
        SessionMetadata sessionMetadata = (SessionMetadata) obj;
        // The primitive fields are compared first, and customData is compared last through
        // objectsEqual.
        return this.timestamp == sessionMetadata.timestamp && this.sequenceNumber == sessionMetadata.sequenceNumber && this.active == sessionMetadata.active && BundleUtils.objectsEqual(this.customData, sessionMetadata.customData);
    }

    @Override
    public int hashCode() {
        // The primitives are boxed so they can go to BundleUtils.hash with customData, matching
        // the four fields equals checks.
        return BundleUtils.hash(Long.valueOf(this.timestamp), Integer.valueOf(this.sequenceNumber), Boolean.valueOf(this.active), this.customData);
    }

    private SessionMetadata(long j, int i, boolean z, @Nullable JSONObject jSONObject) {
        this.timestamp = j;
        this.sequenceNumber = i;
        this.active = z;
        this.customData = jSONObject;
    }

    @Nullable
    public JSONObject getCustomData() {
        // Returns the stored object itself, so changes made through it show in this instance.
        return this.customData;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getSequenceNumber() {
        return this.sequenceNumber;
    }

    public boolean isActive() {
        return this.active;
    }
}
