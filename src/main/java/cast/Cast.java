/*
 * Entry point for the Cast API. It holds the API descriptor built from CastClientBuilder and
 * CastConstants.sessionKey, a CastApiImpl instance, and a factory for CastClientImpl. CastOptions
 * can only be made through CastOptionsBuilder, which requires a device and a listener and
 * optionally takes extras. Each built CastOptions gets a fresh random session id. CastListener
 * provides empty callbacks, and CastDeviceListener exposes session id, application status, launch
 * flag and metadata.
 */
package cast;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cast.CastConstants;

import client.BundleUtils;
import app.provider.Preconditions;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.OooO00o_2;
import com.google.android.gms.common.api.OooOOO0_2;

import java.util.UUID;

public final class Cast {
    /**
     * Must stay above API: static fields initialise in text order, so API would otherwise receive
     * null.
     */
    static final OooO00o_2.OooO00o_3 clientBuilder = new CastClientBuilder();
    @NonNull
    public static final OooO00o_2<CastOptions> API = new OooO00o_2<>("Cast.API", clientBuilder, CastConstants.sessionKey);
    @NonNull
    public static final CastOptionsCallbacks castApi = new CastApiImpl();

    @Deprecated
    public interface CastOptionsCallbacks {
    }

    public static CastClientApi createSessionClient(Context context, CastOptions castOptions) {
        // Returns a new client on every call; nothing is cached here.
        return new CastClientImpl(context, castOptions);
    }

    public static final class CastOptions implements OooO00o_2.OooO0o_2 {
        final CastDevice castDevice;
        final CastListener listener;
        final int flags;
        final Bundle extras;
        final String sessionId;

        private CastOptions(CastOptionsBuilder castOptionsBuilder) {
            this.castDevice = castOptionsBuilder.castDevice;
            this.listener = castOptionsBuilder.listener;
            this.flags = CastOptionsBuilder.getFlags(castOptionsBuilder);
            this.extras = CastOptionsBuilder.getExtras(castOptionsBuilder);
            // Because the session id is a random UUID per build, two options built from identical
            // builders do not compare equal, since equals includes sessionId.
            this.sessionId = UUID.randomUUID().toString();
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof CastOptions)) {
                return false;
            }
            CastOptions castOptions = (CastOptions) obj;
            // The listener takes no part in equality or hashing, and extras are compared through
            // bundlesEqual rather than objectsEqual.
            return BundleUtils.objectsEqual(this.castDevice, castOptions.castDevice) && BundleUtils.bundlesEqual(this.extras, castOptions.extras) && this.flags == castOptions.flags && BundleUtils.objectsEqual(this.sessionId, castOptions.sessionId);
        }

        @Override
        public int hashCode() {
            // Hashes exactly the four fields that equals compares, so equal options get equal
            // hashes.
            return BundleUtils.hash(this.castDevice, this.extras, Integer.valueOf(this.flags), this.sessionId);
        }

        public static final class CastOptionsBuilder {
            final CastDevice castDevice;
            private int flags;
            private Bundle extras;
            final CastListener listener;

            public CastOptionsBuilder(@NonNull CastDevice castDevice, @NonNull CastListener castListener) {
                Preconditions.checkNotNull(castDevice, "CastDevice parameter cannot be null");
                Preconditions.checkNotNull(castListener, "CastListener parameter cannot be null");
                this.castDevice = castDevice;
                this.listener = castListener;
                // No builder method writes flags, so every built CastOptions carries 0.
                this.flags = 0;
            }

            @NonNull
            public final CastOptionsBuilder setExtras(@NonNull Bundle extras) {
                // Extras stay null unless this is called; the bundle is stored by reference.
                this.extras = extras;
                return this;
            }

            @NonNull
            public CastOptions build() {
                return new CastOptions(this);
            }

            /**
             * Static accessors let CastOptions read the private builder fields.
             */
            static int getFlags(CastOptionsBuilder castOptionsBuilder) {
                return castOptionsBuilder.flags;
            }

            static Bundle getExtras(CastOptionsBuilder castOptionsBuilder) {
                return castOptionsBuilder.extras;
            }
        }

    }

    public interface CastDeviceSink {
        void accept(@NonNull CastDevice castDevice, @NonNull String str, @NonNull String str2);
    }

    public interface CastDeviceListener extends OooOOO0_2 {
        @Nullable
        String getSessionId();

        @Nullable
        String getApplicationStatus();

        boolean getWasLaunched();

        @Nullable
        ApplicationMetadata getApplicationMetadata();
    }

    /**
     * Every callback is a no-op, so a subclass overrides only the events it handles.
     */
    public static class CastListener {
        public void onActiveInputStateChanged(int i) {
        }

        public void onApplicationDisconnected(int i) {
        }

        public void onApplicationMetadataChanged(@Nullable ApplicationMetadata applicationMetadata) {
        }

        public void onApplicationStatusChanged() {
        }

        public void onStandbyStateChanged(int i) {
        }

        public void onDeviceNameChanged() {
        }

        public void onVolumeChanged() {
        }
    }
}
