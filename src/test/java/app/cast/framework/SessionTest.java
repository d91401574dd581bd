/*
 * Checks that SessionProxyAdapter turns raw binder transactions into calls on a Session. Code 3
 * starts, 2 resumes, 4 disconnects, 1 replies with the wrapped session, 5 replies with a position,
 * and an unknown code is not handled. call builds each parcel as the framework side would: the
 * interface token, then either a presence marker and bundle or a boolean int. It reads the reply's
 * exception header before handing the reply back.
 */
package app.cast.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// this class on its own, in a plain Application: the app's own (MaxApplication) starts the whole
// app, which the job tests run through AppRun
@Config(application = Application.class)
public class SessionTest {
  /**
   * The interface token written first in every request parcel.
   */
  private static final String DESCRIPTOR = "com.google.android.gms.cast.framework.ISessionProxy";

  /**
   * Records each hook the adapter reaches, with its argument, in call order.
   */
  static class RecordingSession extends Session {
    final List<String> calls = new ArrayList<>();

    RecordingSession(Context context) {
      super(context, "category", null);
    }

    @Override
    protected void disconnect(boolean stopCastApplication) {
      calls.add("disconnect " + stopCastApplication);
    }

    @Override
    protected void onStartSession(Bundle applicationMetadata) {
      calls.add("start " + applicationMetadata.getString("app"));
    }

    @Override
    protected void onResumeSession(Bundle applicationMetadata) {
      // A null metadata bundle is recorded as "resume null".
      calls.add("resume " + (applicationMetadata == null ? null : applicationMetadata.getString("app")));
    }
  }

  /**
   * With a bundle, writes a 1 marker then the bundle. Otherwise a non-null flag goes as 1 or 0.
   * With neither, only the token is sent. Returns null and recycles the reply when the code is
   * unhandled; otherwise the caller owns the reply and must recycle it.
   */
  private static Parcel call(IBinder binder, int code, Bundle bundle, Boolean flag) throws Exception {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    data.writeInterfaceToken(DESCRIPTOR);
    if (bundle != null) {
      data.writeInt(1);
      bundle.writeToParcel(data, 0);
    } else if (flag != null) {
      data.writeInt(flag ? 1 : 0);
    }
    // Flags 0 makes a synchronous call, so the reply is filled when transact returns.
    boolean handled = binder.transact(code, data, reply, 0);
    data.recycle();
    if (!handled) {
      reply.recycle();
      return null;
    }
    // Consumes the status header and rethrows any exception the remote side reported, leaving the
    // reply at the result.
    reply.readException();
    return reply;
  }

  @Test
  public void theFrameworkDrivesTheSessionThroughItsProxyBinder() throws Exception {
    RecordingSession session = new RecordingSession(RuntimeEnvironment.getApplication());
    // without the Cast framework module the session has no remote side, and says so
    assertFalse(session.isConnected());
    assertFalse(session.isResuming());

    // asBinder exposes the adapter as the binder the framework side would call.
    IBinder proxy = new SessionProxyAdapter(session, null).asBinder();
    Bundle metadata = new Bundle();
    metadata.putString("app", "receiver-1");
    call(proxy, 3, metadata, null).recycle();
    // Start (3) and then resume (2), both with the same metadata.
    call(proxy, 2, metadata, null).recycle();
    // a null bundle travels as a 0 marker
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(DESCRIPTOR);
    data.writeInt(0);
    // Built by hand, because call with neither bundle nor flag writes no marker at all.
    proxy.transact(2, data, Parcel.obtain(), 0);
    // Disconnect (4) with true sent as int 1.
    call(proxy, 4, null, Boolean.TRUE).recycle();
    // The recorded order matches the transaction order.
    assertEquals(List.of("start receiver-1", "resume receiver-1", "resume null", "disconnect true"), session.calls);

    Parcel wrapped = call(proxy, 1, null, null);
    // Code 1 replies with a strong binder for an object wrapper. Unwrapping it gives back this
    // very session instance.
    assertSame(session, WrapperUtils.unwrap(ObjectWrapper.Stub.asInterface(wrapped.readStrongBinder())));
    Parcel position = call(proxy, 5, null, null);
    // Code 5 replies with a long, 0 here.
    assertEquals(0L, position.readLong());
    // For code 42 transact returns false, so call returns null.
    assertEquals(null, call(proxy, 42, null, null));
  }
}
