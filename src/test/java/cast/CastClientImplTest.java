/*
 * Tests the cast session client against a CastDevice built in memory, recording each listener
 * callback as a string in events. Device status is fed as a Binder transaction to the client's
 * listener, and then the main looper is idled so posted callbacks run. The second test calls
 * requestStatusUpdate without Play services. It expects the Task to fail with an ApiException
 * while no session is connected.
 */
package cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.internal.zzab;
import com.google.android.gms.common.api.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tasks.Task;

@RunWith(RobolectricTestRunner.class)
// this class on its own, in a plain Application: the app's own (MaxApplication) starts the whole
// app, which the job tests run through AppRun
@Config(application = Application.class)
public class CastClientImplTest {
    /**
     * The interface descriptor written at the head of each transaction sent to the listener's
     * binder, where the receiving stub checks it.
     */
    private static final String LISTENER = "com.google.android.gms.cast.internal.ICastDeviceControllerListener";
    /**
     * Shared by the listener and the assertions. JUnit makes a new test instance for every test
     * method, so the list starts empty in each test.
     */
    private final List<String> events = new ArrayList<>();

    private CastClientImpl newClient() {
        CastDevice device = new CastDevice("device-1", "Living room", "Chromecast", 5, "m1");
        Cast.CastListener listener = new Cast.CastListener() {
            @Override
            public void onVolumeChanged() {
                events.add("volume");
            }

            @Override
            public void onActiveInputStateChanged(int state) {
                events.add("input " + state);
            }

            @Override
            public void onStandbyStateChanged(int state) {
                events.add("standby " + state);
            }

            @Override
            public void onApplicationMetadataChanged(ApplicationMetadata metadata) {
                events.add("app " + (metadata == null ? null : metadata.getApplicationId()));
            }
        };
        return (CastClientImpl) Cast.createSessionClient(RuntimeEnvironment.getApplication(),
                new Cast.CastOptions.CastOptionsBuilder(device, listener).build());
    }

    /** The receiver's device status, as the device controller sends it to the client's listener. */
    private static void deviceStatus(CastClientImpl client, zzab status) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(LISTENER);
        // A 1 before the status marks a non-null parcelable, the usual layout for a nullable
        // parcelable argument in a Binder call.
        data.writeInt(1);
        status.writeToParcel(data, 0);
        // Rewinds the parcel so the receiving side reads from the start.
        data.setDataPosition(0);
        client.castDeviceListener.asBinder().transact(13, data, reply, 0);
        data.recycle();
        reply.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deviceStatusReachesTheListenerOnlyForWhatChanged() throws Exception {
        CastClientImpl client = newClient();
        ApplicationMetadata app = new ApplicationMetadata("CC1AD845", "Default Media Receiver");

        deviceStatus(client, new zzab(0.5, false, 1, app, 0, null, 0.05));
        // The first status differs from the client's starting state in app, volume and input, so
        // each of these fires once, in that order. Standby 0 fires nothing.
        assertEquals(List.of("app CC1AD845", "volume", "input 1"), events);

        // Cleared so that each later check sees only what its own status fired.
        events.clear();
        deviceStatus(client, new zzab(0.5, false, 1, app, 0, null, 0.05));
        assertEquals(List.of(), events);

        // a mute toggle counts as a volume change; a change below 1e-7 does not
        deviceStatus(client, new zzab(0.50000001, true, 1, app, 2, null, 0.05));
        assertEquals(List.of("volume", "standby 2"), events);
    }

    @Test
    public void withoutPlayServicesACallFailsWithTheConnectionResult() {
        CastClientImpl client = newClient();
        Task task = client.requestStatusUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper lets the posted failure complete the task before it is inspected.
        assertTrue(task.isComplete());
        assertTrue(task.getException() instanceof ApiException);
        assertEquals(false, client.isSessionConnected());
    }
}
