// Stand-in for the Cast framework's ReconnectionService (the service that keeps a cast session
// reconnectable in the background); with no cast device here it only runs and stops.
package com.google.android.gms.cast.framework;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class ReconnectionService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
