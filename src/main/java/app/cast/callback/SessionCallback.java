/*
 * Base class for session callbacks. It keeps the OooO_2 taken from the last CastSession given to
 * setSession, so subclasses can read it through getSession until clearSession drops it.
 */
package app.cast.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cast.framework.CastSession;

import com.google.android.gms.cast.framework.media.OooO_2;

public abstract class SessionCallback {
   @Nullable
   private OooO_2 session;

   public void setSession(@NonNull final CastSession session) {
      // A null session stores null in spite of the @NonNull mark, so subclasses must null-check
      // what getSession returns.
      this.session = null != session ? session.getRemoteMediaClient() : null;
   }

   @Nullable
   protected OooO_2 getSession() {
      return session;
   }

   public void onSessionStarting() {
      // do nothing
   }

   public void onSessionResumed() {
      // do nothing
   }

   public void clearSession() {
      session = null;
   }

}
