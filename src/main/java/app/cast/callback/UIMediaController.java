/*
 * Keeps a set of view bindings in step with the remote media client of the current cast session.
 * The constructor registers with the session manager and attaches any session that is already
 * connected. After that, session start, resume and end events call attachSession or clearSession,
 * which give the cast session to, or take it from, every registered SessionCallback and the shared
 * MediaProgressHelper. Each bind method sets a click or seek handler on a view and stores a
 * per-view SessionCallback through registerViewListener. Client status callbacks refresh all of
 * these callbacks and then pass the event on to an optional UI callback, and unbind detaches
 * everything.
 */
package app.cast.callback;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.cast.TaggedLogger;
import app.cast.framework.SessionManagerListenerHost;
import app.cast.framework.CastSession;
import app.cast.framework.Session;
import app.cast.framework.SessionManager;
import app.cast.framework.SessionManagerListener;
import cast.SessionMetadata;
import app.provider.Preconditions;

import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.OooO_2;
import com.google.android.gms.cast.framework.media.TracksChooserDialogFragment;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;
import com.google.android.gms.internal.cast.o00000OO_2;
import com.google.android.gms.internal.cast.o00000O_2;
import com.google.android.gms.internal.cast.o0000O00_2;
import com.google.android.gms.internal.cast.o0000O0O_2;
import com.google.android.gms.internal.cast.o0000O_2;
import com.google.android.gms.internal.cast.o0000Ooo_2;
import com.google.android.gms.internal.cast.o0000oo_2;
import com.google.android.gms.internal.cast.o000O000_2;
import com.google.android.gms.internal.cast.o000O00O_2;
import com.google.android.gms.internal.cast.o000O00_2;
import com.google.android.gms.internal.cast.o000O0Oo_2;
import com.google.android.gms.internal.cast.o000O0_2;
import com.google.android.gms.internal.cast.o000O0o_2;
import com.google.android.gms.internal.cast.o000OO0O_2;
import com.google.android.gms.internal.cast.o000OO_2;
import com.google.android.gms.internal.cast.o000Oo0_2;
import com.google.android.gms.internal.cast.o000_2;
import com.google.android.gms.internal.cast.x4;
import com.google.android.gms.internal.cast.zzln;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

/**
 * Binds the views of a cast UI to the remote media client of the current cast session.
 * The public binding methods must be called from the main thread.
 */
public class UIMediaController implements OooO_2.OooO0O0_2, SessionManagerListener<CastSession> {

  private static final TaggedLogger logger = new TaggedLogger("UIMediaController");
  private final Activity activity;
  @Nullable private final SessionManager sessionManager;
  /**
   * Maps each bound view to the list of SessionCallback objects registered for it. A view bound
   * twice keeps both callbacks in insertion order. This map is walked on every attach, clear and
   * refresh.
   */
  private final Map viewListeners = (new HashMap());
  /**
   * Holds the o000O0Oo_2 handlers added through addProgressListener. Being a HashSet, it holds no
   * duplicates. resetSeeking, seekTo and notifySeekProgress are its only readers.
   */
  private final Set progressListeners = (new HashSet());
  /**
   * Shared by the seek bar, forward and rewind bindings and by the seek clamping below. Its
   * remoteMediaClient is set and cleared together with this controller's own client.
   */
  @VisibleForTesting
  final MediaProgressHelper progressHelper = MediaProgressHelper.newInstance();
  /**
   * Non-null exactly while a connected session is attached; isConnected tests only this field.
   */
  @Nullable private OooO_2 remoteMediaClient;
  /**
   * Receives each client status callback after the bound views have been refreshed. It is set by
   * setUiCallback and dropped by unbind.
   */
  @Nullable private OooO_2.OooO0O0_2 mediaCallback;

  /**
   * Constructor.
   *
   * @param activity The calling activity.
   */
  public UIMediaController(@NonNull Activity activity) {
    this.activity = activity;
    SessionManagerListenerHost castContext = SessionManagerListenerHost.getInstance();
    x4.OooO0Oo(zzln.UI_MEDIA_CONTROLLER);
    // When getInstance returns null, sessionManager stays null and registerViewListener stores
    // nothing, so later bind calls only set click listeners.
    this.sessionManager = castContext != null ? castContext.getDelegate() : null;
    if (this.sessionManager != null) {
      this.sessionManager.addSessionManagerListener(this, CastSession.class);
      // Attaching the current session here means views bound afterwards get the connection in
      // registerViewListener instead of waiting for the next session event.
      this.attachSession(this.sessionManager.getCurrentSession());
    }
  }

  /**
   * Binds a new {@link ImageView} to act as a play/pause button.
   *
   * @param imageView       The view to use as a play/pause button.
   * @param playDrawable    The drawable to use when media is paused.
   * @param pauseDrawable   The drawable to use when media is playing.
   * @param loadingDrawable The drawable to use when media is loading.
   * @param backgroundView  (Optional) A background view belonging to the button.
   * @param hideWhenLoading Whether to hide the button while loading.
   */
  public void bindPlayPauseButton(@NonNull ImageView imageView,
                                  @NonNull Drawable playDrawable,
                                  @NonNull Drawable pauseDrawable,
                                  @NonNull Drawable loadingDrawable,
                                  @Nullable View backgroundView,
                                  boolean hideWhenLoading) {
    Preconditions.checkMainThread("Must be called from the main thread.");
    x4.OooO0Oo(zzln.PAUSE_CONTROLLER);
    // The click listener and the view's SessionCallback are separate objects; the callback keeps
    // the three drawables, the background view and the hideWhenLoading choice.
    imageView.setOnClickListener((new ImageClickListener(this)));
    this.registerViewListener(imageView,
        new o000O000_2(imageView, this.activity, playDrawable, pauseDrawable,
            loadingDrawable, backgroundView, hideWhenLoading));
  }

  /**
   * Client status callback: every bound view is refreshed through updateViewListeners first, and
   * only then is mediaCallback, if set, told, so the UI callback runs after the views are updated.
   */
  @Override
  public void OooO00o() {
    this.updateViewListeners();
    OooO_2.OooO0O0_2 callback = this.mediaCallback;
    if (callback != null) {
      callback.OooO00o();
    }
  }

  /**
   * OooO0O0, OooO0OO, OooO0o and OooO0o0 follow the same order as OooO00o: refresh all bound
   * views, then forward to mediaCallback.
   */
  @Override
  public void OooO0O0() {
    this.updateViewListeners();
    OooO_2.OooO0O0_2 callback = this.mediaCallback;
    if (callback != null) {
      callback.OooO0O0();
    }
  }

  @Override
  public void OooO0OO() {
    this.updateViewListeners();
    OooO_2.OooO0O0_2 callback = this.mediaCallback;
    if (callback != null) {
      callback.OooO0OO();
    }
  }

  /**
   * Unlike the other client callbacks, this one does not call updateViewListeners; it calls
   * onSessionResumed on every registered SessionCallback and then forwards to mediaCallback.
   */
  @Override
  public void OooO0Oo() {
    Iterator listIterator = this.viewListeners.values().iterator();
    while (listIterator.hasNext()) {
      List callbacks = (List) listIterator.next();
      Iterator callbackIterator = callbacks.iterator();
      while (callbackIterator.hasNext()) {
        SessionCallback sessionCallback = (SessionCallback) callbackIterator.next();
        sessionCallback.onSessionResumed();
      }
    }

    OooO_2.OooO0O0_2 callback = this.mediaCallback;
    if (callback != null) {
      callback.OooO0Oo();
    }
  }

  @Override
  public void OooO0o() {
    this.updateViewListeners();
    OooO_2.OooO0O0_2 callback = this.mediaCallback;
    if (callback != null) {
      callback.OooO0o();
    }
  }

  @Override
  public void OooO0o0() {
    this.updateViewListeners();
    OooO_2.OooO0O0_2 callback = this.mediaCallback;
    if (callback != null) {
      callback.OooO0o0();
    }
  }

  /**
   * Binds a new {@link ImageView} for the given widget, along with a set of
   * {@link ImageHints}.
   * @param imageView The image view whose image will be set.
   * @param imageHints The image hints to consider.
   * @param defaultRes The default drawable resource.
   */
  public void bindImageView(@NonNull ImageView imageView,
                            @NonNull ImageHints imageHints,
                            @DrawableRes int defaultRes) {
    Preconditions.checkMainThread("Must be called from the main thread.");
    // Passes null for the extra view and for the loading listener; bindImageViewWithHints fills
    // those two and uses 0 as the default resource instead.
    this.registerViewListener(imageView,
        (new o0000oo_2(imageView,
            this.activity,
            imageHints,
            defaultRes,
            null,
            null)));
  }

  /**
   * Binds a new {@link ImageView} to act as a mute button.
   *
   * @param imageView     The view to use as a mute button.
   */
  public void bindMuteButton(@NonNull ImageView imageView) {
    Preconditions.checkMainThread("Must be called from the main thread.");
    imageView.setOnClickListener(new ImageViewClickListener(this));
    this.registerViewListener(imageView,
        new o000_2(imageView, this.activity));
  }

  /**
   * Binds a new {@link ProgressBar} that is refreshed every 1000 ms.
   * @param progressBar The progress bar to bind to.
   */
  public void bindProgressBar(@NonNull ProgressBar progressBar) {
    // Uses a fixed 1000 ms interval, so this is the same as
    // bindProgressBarWithInterval(progressBar, 1000L).
    this.bindProgressBarWithInterval(progressBar, 1000L);
  }

  /**
   * Binds a new {@link ProgressBar} with the given {@code refreshInterval}.
   * @param progressBar The progress bar to bind to.
   * @param refreshInterval The time interval in ms between each update refresh.
   */
  public void bindProgressBarWithInterval(@NonNull ProgressBar progressBar, long refreshInterval) {
    Preconditions.checkMainThread("Must be called from the main thread.");
    this.registerViewListener(progressBar,
        (new o000O0o_2(progressBar, refreshInterval)));
  }

  /**
   * Binds a new {@link CastSeekBar} to the given UI element. The given
   * {@code refreshInterval} is the time interval in ms between each update refresh.
   * @param seekBar The seek bar to bind to.
   * @param refreshInterval The time interval in ms between each update refresh.
   */
  public void bindSeekBar(@NonNull CastSeekBar seekBar, long refreshInterval) {
    Preconditions.checkMainThread("Must be called from the main thread.");
    x4.OooO0Oo(zzln.SEEK_CONTROLLER);
    // The seek bar's OooO0oo field gets a SeekBarListener bound to this controller; the protected
    // onSeekBar methods below are the controller's seek entry points.
    seekBar.OooO0oo = new SeekBarListener(this);
    this.registerViewListener(seekBar,
        (new o00000O_2(seekBar, refreshInterval,
            this.progressHelper)));
  }

  /**
   * The whole list goes to one o0000O_2 callback for the view; an empty list is passed on as is.
   */
  public void bindTextLines(@NonNull TextView textView, @NonNull List<String> text) {
    Preconditions.checkMainThread("Must be called from the main thread.");
    this.registerViewListener(textView,
        (new o0000O_2(textView, text)));
  }

  public void bindText(@NonNull TextView textView, @NonNull String testId) {
    Preconditions.checkMainThread("Must be called from the main thread.");
    // Wraps the single string in a one-element immutable list, so bindText(v, s) is the same as
    // bindTextLines(v, [s]).
    this.bindTextLines(textView, Collections.singletonList(testId));
  }

  public void bindDurationText(@NonNull TextView textView) {
    Preconditions.checkMainThread("Must be called from the main thread.");
    this.registerViewListener(textView,
        (new o000O0_2(textView)));
  }

  public void bindActionButton(@NonNull View view) {
    Preconditions.checkMainThread("Must be called from the main thread.");
    view.setOnClickListener(new StopClickListener(this));
    this.registerViewListener(view, (new o00000OO_2(view, this.activity)));
  }

  public void bindStopButton(@NonNull View view) {
    Preconditions.checkMainThread("Must be called from the main thread.");
    view.setOnClickListener(new PlayClickListener(this));
    this.registerViewListener(view, (new o0000O0O_2(view)));
  }

  public void bindForwardButton(@NonNull View view, long seekAmount) {
    Preconditions.checkMainThread("Must be called from the main thread.");
    // The seek amount is kept by the TimedClickListener, while the o0000Ooo_2 callback shares
    // progressHelper with the seek logic below.
    view.setOnClickListener((new TimedClickListener(this, seekAmount)));
    this.registerViewListener(view,
        (new o0000Ooo_2(view, this.progressHelper)));
  }

  public void bindLabelView(@NonNull View view) {
    Preconditions.checkMainThread("Must be called from the main thread.");
    this.registerViewListener(view, (new o000OO_2(view)));
  }

  public void bindDrawableView(@NonNull View view, int drawableId) {
    Preconditions.checkMainThread("Must be called from the main thread.");
    this.registerViewListener(view, (new o000OO0O_2(view, drawableId)));
  }

  public void bindIndexButton(@NonNull View view, int index) {
    Preconditions.checkMainThread("Must be called from the main thread.");
    view.setOnClickListener(new ToggleClickListener(this));
    this.registerViewListener(view, (new o000O00_2(view, index)));
  }

  public void bindRewindButton(@NonNull View view, long seekAmount) {
    Preconditions.checkMainThread("Must be called from the main thread.");
    view.setOnClickListener((new PositionClickListener(this, seekAmount)));
    // Like the forward binding, the state callback shares progressHelper; the amount goes only to
    // the PositionClickListener.
    this.registerViewListener(view,
        (new o000Oo0_2(view, this.progressHelper)));
  }

  public void bindSkipButton(@NonNull View view, int index) {
    Preconditions.checkMainThread("Must be called from the main thread.");
    view.setOnClickListener(new ButtonClickListener(this));
    this.registerViewListener(view, (new o000O00O_2(view, index)));
  }

  /**
   * Adds a generic {@link SessionCallback} for the given view.
   * @param view     The view to which a {@link SessionCallback} is associated.
   * @param callback The {@link SessionCallback} to bind.
   */
  public void bindViewListener(@NonNull View view, @NonNull SessionCallback callback) {
    Preconditions.checkMainThread("Must be called from the main thread.");
    // Lets callers add their own SessionCallback under the same rules as the built-in bindings: it
    // is stored only when a session manager exists, and it gets the current cast session at once
    // if the controller is connected.
    this.registerViewListener(view, callback);
  }

  /**
   * Returns the underlying {@link RemoteMediaClient}, or {@code null} if
   * not connected.
   */
  @Nullable
  public OooO_2 getRemoteMediaClient() {
    Preconditions.checkMainThread("Must be called from the main thread.");
    return this.remoteMediaClient;
  }

  public void unbind() {
    Preconditions.checkMainThread("Must be called from the main thread.");
    // clearSession runs before the map is emptied so every bound callback still gets its
    // clearSession call; swapping these two steps would skip that call.
    this.clearSession();
    this.viewListeners.clear();
    if (this.sessionManager != null) {
      // After this, no session event reaches the controller, so attachSession is never called
      // again on this instance.
      this.sessionManager.removeSessionManagerListener(this, CastSession.class);
    }

    this.mediaCallback = null;
  }

  /**
   * Returns whether or not there is an established connection.
   */
  @EnsuresNonNullIf(
      expression = {"remoteMediaClient"},
      result = true
  )
  public boolean isConnected() {
    Preconditions.checkMainThread("Must be called from the main thread.");
    return this.remoteMediaClient != null;
  }

  protected void seekForward(@NonNull View view, long intervalSeconds) {
    OooO_2 client = this.getRemoteMediaClient();
    // Does nothing unless a client is attached and its OooOOo0() returns true; the other actions
    // use the same guard.
    if (client != null && client.OooOOo0()) {
      // When oo000o() is true, the target is capped at the helper's end position plus its start
      // offset. For example, position 50000, amount 30000, end 60000 and offset 5000 give
      // min(80000, 65000) = 65000. Otherwise the plain sum is sent.
      if (client.oo000o()) {
        long position = client.OooO0oO();
        long seekPos = position + intervalSeconds;
        MediaProgressHelper helper = this.progressHelper;
        client.Oooo0oo(Math.min(seekPos, helper.getEndPosition() +
                helper.getStartOffset()));
      } else {
        long target = client.OooO0oO() + intervalSeconds;
        client.Oooo0oo(target);
      }
    }
  }

  protected void showTracksChooser(@NonNull View view) {
    OooO_2 client = this.getRemoteMediaClient();
    if (client != null && client.OooOOo0()) {
      // Without a FragmentActivity there is no support fragment manager, so the method returns
      // without showing anything.
      if (!(this.activity instanceof FragmentActivity)) {
        return;
      }

      DialogFragment tracksFragment = TracksChooserDialogFragment.Oooo00o();
      FragmentActivity fragmentActivity = ((FragmentActivity) this.activity);
      FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager()
          .beginTransaction();
      Fragment prevFragment = fragmentActivity.getSupportFragmentManager()
          .findFragmentByTag("TRACKS_CHOOSER_DIALOG_TAG");
      // An earlier dialog with the same tag is removed in the same transaction that shows the new
      // one, so a second chooser does not stack on top of it.
      if (prevFragment != null) {
        transaction.remove(prevFragment);
      }

      tracksFragment.show(transaction,
          "TRACKS_CHOOSER_DIALOG_TAG");
    }
  }

  protected void launchExpandedController(@NonNull View view) {
    // Needs no connected session; it only reads the cast options.
    SessionManagerListenerHost castContext = SessionManagerListenerHost.getInstance();
    CastMediaOptions options = castContext.getCastOptions().OooOOOo();
    if (options != null) {
      // The string from the media options is used as the activity class name. TextUtils.isEmpty
      // also treats null as empty, so a missing value launches nothing.
      if (!TextUtils.isEmpty(options.OooOOOo())) {
        ComponentName name = new ComponentName(this.activity.getApplicationContext(),
                options.OooOOOo());
        Intent intent = new Intent();
        intent.setComponent(name);
        this.activity.startActivity(intent);
      }
    }
  }

  protected void toggleMute(@NonNull ImageView view) {
    SessionManagerListenerHost castContext = SessionManagerListenerHost.getInstance();
    // Reads the session from the session manager rather than using remoteMediaClient, so the mute
    // call goes to the session object itself.
    CastSession castSession = castContext.getDelegate().getCurrentCastSession();
    if (castSession != null) {
      if (castSession.isConnected()) {
        try {
          // The new mute state is the negation of castSession.isSessionReady(). Both caught
          // exceptions are logged and not rethrown.
          castSession.setMute(!castSession.isSessionReady());
        } catch (IOException e) {
          logger.error("Unable to call CastSession.setMute(boolean).", e);
        } catch (IllegalArgumentException e) {
          logger.error("Unable to call CastSession.setMute(boolean).", e);
        }

      }
    }
  }

  protected void stopPlayback(@NonNull ImageView view) {
    OooO_2 client = this.getRemoteMediaClient();
    if (client != null && client.OooOOo0()) {
      // OoooOOO() is sent only under the attached-and-OooOOo0() guard.
      client.OoooOOO();
    }
  }

  /**
   * Seeks backwards by the given {@code intervalSeconds}. For live streams the
   * target is not moved before the start of the seekable range.
   * @param view            The clicked view.
   * @param intervalSeconds The amount to seek backwards.
   */
  protected void seekBackward(@NonNull View view, long intervalSeconds) {
    OooO_2 client = this.getRemoteMediaClient();
    if (client != null && client.OooOOo0()) {
      // Mirrors seekForward: when oo000o() is true, the target is raised to at least the start
      // position plus the start offset. For example, position 8000, amount 10000, start 0 and
      // offset 5000 give max(-2000, 5000) = 5000. Otherwise a negative result is sent unchanged.
      if (client.oo000o()) {
        long position = client.OooO0oO();
        long seekPos = position - intervalSeconds;
        MediaProgressHelper helper = this.progressHelper;
        client.Oooo0oo(Math.max(seekPos, helper.getStartPosition() +
                helper.getStartOffset()));
      } else {
        long target = client.OooO0oO() - intervalSeconds;
        client.Oooo0oo(target);
      }

    }
  }

  /**
   * An ended session and a failed start or resume all detach through clearSession, while started
   * and resumed attach; the in-between events further down are ignored.
   */
  @Override
  public void onSessionEnded(@NonNull CastSession session, int error) {
    this.clearSession();
  }

  @Override
  public void onSessionResumeFailed(@NonNull CastSession session, int error) {
    this.clearSession();
  }

  @Override
  public void onSessionResumed(@NonNull CastSession session, boolean wasSuspended) {
    this.attachSession(session);
  }

  @Override
  public void onSessionStartFailed(@NonNull CastSession session, int error) {
    this.clearSession();
  }

  @Override
  public void onSessionStarted(@NonNull CastSession session, @NonNull String sessionId) {
    this.attachSession(session);
  }

  protected void skipToNext(@NonNull View view) {
    OooO_2 client = this.getRemoteMediaClient();
    if (client != null && client.OooOOo0()) {
      // Passes null as the only argument; skipToPrevious does the same with Oooo000.
      client.Oooo00O(null);
    }
  }

  protected void skipToPrevious(@NonNull View view) {
    OooO_2 client = this.getRemoteMediaClient();
    if (client != null && client.OooOOo0()) {
      client.Oooo000(null);
    }
  }

  public void setUiCallback(@Nullable OooO_2.OooO0O0_2 callback) {
    Preconditions.checkMainThread("Must be called from the main thread.");
    // A new callback takes effect from the next client callback; null turns forwarding off.
    this.mediaCallback = callback;
  }

  /**
   * Suspension does not detach, so the client and bindings stay until the session ends or unbind
   * runs.
   */
  @Override
  public void onSessionSuspended(@NonNull CastSession session, int reason) {
  }

  @Override
  public void onSessionEnding(@NonNull CastSession session) {
  }

  @Override
  public void onSessionResuming(@NonNull CastSession session, @NonNull String sessionId) {
  }

  @Override
  public void onSessionStarting(@NonNull CastSession session) {
  }

  /**
   * Does nothing when already detached, so repeated end or failure events cause no second
   * teardown.
   */
  private final void clearSession() {
    if (this.isConnected()) {
      // The helper is detached first, then each callback gets clearSession, and only then is the
      // controller passed to the client's Oooo0o0 and the field nulled. isConnected stays true
      // until that last step.
      this.progressHelper.remoteMediaClient = null;
      Iterator listIterator = this.viewListeners.values().iterator();
      while(listIterator.hasNext()) {
        List callbacks = (List) listIterator.next();
        Iterator callbackIterator = callbacks.iterator();
        while(callbackIterator.hasNext()) {
          SessionCallback callback = (SessionCallback) callbackIterator.next();
          callback.clearSession();
        }
      }

      Preconditions.checkNotNull(this.remoteMediaClient);
      remoteMediaClient.Oooo0o0(this);
      remoteMediaClient = null;
    }
  }

  private final void attachSession(@Nullable Session session) {
    // Ignored when already attached, so a second started or resumed event does not replace the
    // client. The session must be connected, and it is cast to CastSession.
    if (!this.isConnected() && session != null && session.isConnected()) {
      CastSession castSession = (CastSession) session;
      this.remoteMediaClient = castSession.getRemoteMediaClient();
      // If the session has no client, the field stays null and nothing else changes, which leaves
      // the controller detached.
      if (this.remoteMediaClient != null) {
        // Passes this controller to the client's OooO0O0; clearSession undoes this with Oooo0o0.
        this.remoteMediaClient.OooO0O0(this);
        Preconditions.checkNotNull(this.progressHelper);
        // Calls getRemoteMediaClient a second time here instead of reusing the field.
        progressHelper.remoteMediaClient = castSession.getRemoteMediaClient();
        Iterator listIterator = this.viewListeners.values().iterator();

        while(listIterator.hasNext()) {
          List callbacks = (List) listIterator.next();
          Iterator callbackIterator = callbacks.iterator();

          while(callbackIterator.hasNext()) {
            SessionCallback callback = (SessionCallback) callbackIterator.next();
            callback.setSession(castSession);
          }
        }

        // Every callback receives its session before this refresh, so none is updated without one.
        this.updateViewListeners();
      }
    }
  }

  /**
   * Runs when a touch on the seek bar begins: each progress listener gets OooO0o(false), while
   * seekTo later passes true.
   */
  private final void resetSeeking() {
    Iterator listenerIterator = this.progressListeners.iterator();
    while(listenerIterator.hasNext()) {
      o000O0Oo_2 listener = (o000O0Oo_2) listenerIterator.next();
      listener.OooO0o(false);
    }
  }

  private final void seekTo(int progress) {
    Iterator listenerIterator = this.progressListeners.iterator();
    while(listenerIterator.hasNext()) {
      o000O0Oo_2 listener = (o000O0Oo_2) listenerIterator.next();
      // The listeners get OooO0o(true) even when no client is attached and no seek is sent.
      listener.OooO0o(true);
    }
    OooO_2 client = this.getRemoteMediaClient();
    if (client != null && client.OooOOo0()) {
      // Progress is counted from the helper's start offset. For example, offset 10000 and progress
      // 2500 give timestamp 12500.
      long position = this.progressHelper.getStartOffset() + progress;
      SessionMetadata.SessionMetadataBuilder builder = new SessionMetadata.SessionMetadataBuilder();
      builder.setTimestamp(position);
      boolean active = false;
      // The metadata is marked active only when OooOOoo() is true and the helper reports the
      // position as the live edge; in every other case active stays false.
      if (client.OooOOoo() && progressHelper.isLiveEdge(position)) {
        active = true;
      }
      builder.setActive(active);
      client.OoooO00(builder.build());
    }
  }

  private final void notifySeekProgress(int progress, boolean fromUser) {
    // Changes not made by the user are ignored. User drags pass the absolute position, so progress
    // 300 with offset 1000 gives 1300.
    if (fromUser) {
      Iterator listenerIterator = this.progressListeners.iterator();
      while(listenerIterator.hasNext()) {
        o000O0Oo_2 listener = (o000O0Oo_2) listenerIterator.next();
        listener.OooO0oO(progress + progressHelper.getStartOffset());
      }
    }
  }

  private final void registerViewListener(View view, SessionCallback callback) {
    // With no session manager the callback is thrown away, not queued for later.
    if (this.sessionManager != null) {
      // Lists are created the first time a view is bound and are removed only when unbind clears
      // the whole map.
      List sessionCallbacks = (List) viewListeners.get(view);
      if (sessionCallbacks == null) {
        sessionCallbacks = new ArrayList();
        viewListeners.put(view, sessionCallbacks);
      }
      sessionCallbacks.add(callback);
      // A late binding joins a live connection at once: the new callback gets the current cast
      // session, which must be non-null, and then all bound callbacks are refreshed, not just the
      // new one.
      if (this.isConnected()) {
        callback.setSession(Preconditions.checkNotNull(this.sessionManager.getCurrentCastSession()));
        this.updateViewListeners();
      }
    }
  }

  private final void updateViewListeners() {
    // The refresh step used by attach, registration and most client callbacks: it calls
    // onSessionStarting on each callback of each view, in the HashMap's unspecified view order.
    Iterator listIterator = viewListeners.values().iterator();
    while(listIterator.hasNext()) {
      List callbacks = (List) listIterator.next();
      Iterator callbackIterator = callbacks.iterator();
      while(callbackIterator.hasNext()) {
        SessionCallback callback = (SessionCallback) callbackIterator.next();
        callback.onSessionStarting();
      }
    }

    }

  /**
   * Public variant that also takes a companion view and an optional loading listener; the default
   * resource is fixed at 0.
   */
  public final void bindImageViewWithHints(ImageView imageView, ImageHints imageHints, View view, @Nullable o0000O00_2 imageLoadingListener) {
    Preconditions.checkMainThread("Must be called from the main thread.");
    this.registerViewListener(imageView,
        (new o0000oo_2(imageView, this.activity, imageHints,
            0, view, imageLoadingListener)));
  }

  protected final void onSeekBarStartTouch(@NonNull CastSeekBar seekbar) {
    this.resetSeeking();
  }

  protected final void onSeekBarStopTouch(@NonNull CastSeekBar seekbar) {
    // The seek position is read from the seek bar on release, so intermediate drag positions only
    // reach notifySeekProgress and send no seek request.
    this.seekTo(seekbar.getProgress());
  }

  public final void addProgressListener(o000O0Oo_2 handler) {
    this.progressListeners.add(handler);
  }

  protected final void onSeekBarProgressChanged(@NonNull CastSeekBar seekbar, int position, boolean fromUser) {
    this.notifySeekProgress(position, fromUser);
  }

  /**
   * Returns the shared instance itself, so callers see the same client and offsets that the
   * controller uses.
   */
  public final MediaProgressHelper getStreamProgress() {
    return this.progressHelper;
  }

}
