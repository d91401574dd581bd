/*
 * Dispatches incoming ICastConnectionController transactions to the abstract ConnectionController
 * methods. Each case reads its arguments from the data parcel in the order the caller wrote them,
 * calls o0000O0_2.OooO0O0 on the data, invokes the method, then writes the no-exception header.
 * Code 5 only replies with the fixed int 12451000, and unknown codes return false.
 */
package app.cast.framework;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.internal.cast.o0000O0_2;
import com.google.android.gms.internal.cast.o00oO0o_2;

public abstract class ConnectionControllerStub extends o00oO0o_2 implements ConnectionController {
    public ConnectionControllerStub() {
        super("com.google.android.gms.cast.framework.ICastConnectionController");
    }

    @Override
    protected final boolean OooOOOo(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1 -> {
                String applicationId = data.readString();
                String sessionId = data.readString();
                o0000O0_2.OooO0O0(data);
                joinApplication(applicationId, sessionId);
                reply.writeNoException();
                return true;
            }
            case 2 -> {
                String applicationId = data.readString();
                // LaunchOptions is read through o0000O0_2.OooO00o with its CREATOR, so it must
                // come after the application id in the parcel.
                LaunchOptions launchOptions = o0000O0_2.OooO00o(data, LaunchOptions.CREATOR);
                o0000O0_2.OooO0O0(data);
                launchApplication(applicationId, launchOptions);
                reply.writeNoException();
                return true;
            }
            case 3 -> {
                // The single string read here is passed to stopApplication as its application id.
                String sessionId = data.readString();
                o0000O0_2.OooO0O0(data);
                stopApplication(sessionId);
                reply.writeNoException();
                return true;
            }
            case 4 -> {
                int connectionState = data.readInt();
                o0000O0_2.OooO0O0(data);
                notifyConnectionState(connectionState);
                reply.writeNoException();
                return true;
            }
            case 5 -> {
                reply.writeNoException();
                reply.writeInt(12451000);
                return true;
            }
            default -> {
                return false;
            }
        }
    }
}
