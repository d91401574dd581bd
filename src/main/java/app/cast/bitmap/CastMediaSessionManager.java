/*
 * Mirrors a cast receiver's playback into an Android MediaSessionCompat, its media notification
 * and a reconnection service. attachSession registers remoteMediaListener on the client, may
 * create and activate a session, marks the manager attached and calls updateNotification;
 * detachSession undoes those steps and releases the session. updateNotification reads the state
 * and media from the client and feeds updatePlaybackState. That method builds the playback state,
 * action flags, custom actions, extras and metadata, and starts artwork loads on the two
 * BitmapLoaders. The session, client, device and cached custom actions are mutable state shared by
 * these methods, and delayed service-start retries are posted on a main-looper handler.
 */
package app.cast.bitmap;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.MediaSessionCompat.Callback;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.PlaybackStateCompat.CustomAction;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.cast.TaggedLogger;
import app.cast.framework.SessionManager;
import app.cast.framework.SessionManagerListenerHost;
import util.SdkVersion;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.R;
import com.google.android.gms.cast.framework.ReconnectionService;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationAction;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.cast.framework.media.OooO00o_2;
import com.google.android.gms.cast.framework.media.OooO_2;
import com.google.android.gms.cast.framework.media.o000O00_2;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.internal.cast.o00O0OO_2;
import com.google.android.gms.internal.cast.o0OO00O_2;
import com.google.android.gms.internal.cast.oo0o0O0_2;

import java.util.Iterator;
import java.util.List;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

/**
 * Holds at most one attached session at a time: the attached flag makes a second attachSession, or
 * a detachSession while detached, do nothing.
 */
public final class CastMediaSessionManager {
  public static final int DEFAULT_FLAGS = 0;
  private static final TaggedLogger logger = new TaggedLogger("MediaSessionManager");

  private boolean attached; // 是否接入
  private final Runnable startServiceRunnable;
  /**
   * Bound to the main looper, so a delayed service-start retry runs on the main thread.
   */
  private final Handler handler;
  private final o0OO00O_2 sessionManager;
  private final BitmapLoader imageFetcher;
  private final BitmapLoader albumArtFetcher;
  private final Context context;
  private final CastOptions castOptions;
  @Nullable private final NotificationOptions notificationOptions;
  @Nullable private final ComponentName sessionActivity;
  /**
   * Null when MediaNotificationProxy.validateOptions rejects the options; updatePlaybackState then
   * publishes a bare playback state with no actions.
   */
  @Nullable private final MediaNotificationProxy notificationManager;
  @Nullable private final ComponentName mediaButtonReceiver;
  /**
   * Null when SessionManagerListenerHost has no instance; only read through getSessionDelegate.
   */
  @Nullable private final SessionManager sessionDelegate;
  /**
   * Registered on the client in attachSession and removed in detachSession; the client is kept in
   * remoteMediaClient so the same object is used both times.
   */
  private final OooO_2.OooO00o_2 remoteMediaListener;

  @Nullable private CastDevice castDevice;
  @Nullable private OooO_2 remoteMediaClient;
  @Nullable private MediaSessionCompat mediaSession;
  @Nullable private Callback mediaSessionCallback;
  /**
   * Built lazily by addCustomAction and reused on every later update; detachSession does not reset
   * them.
   */
  @Nullable private CustomAction forwardAction;
  @Nullable private CustomAction rewindAction;
  @Nullable private CustomAction stopCastingAction;
  @Nullable private CustomAction disconnectAction;

  public CastMediaSessionManager(
      Context context, CastOptions castOptions, o0OO00O_2 sessionManager) {
    this.context = context;
    this.castOptions = castOptions;
    this.sessionManager = sessionManager;

    SessionManagerListenerHost sessionHost = SessionManagerListenerHost.getInstance();
    this.sessionDelegate = sessionHost != null ? sessionHost.getDelegate() : null;

    // With no media options, the notification options, session activity and media button receiver
    // all stay null, and attachSession then refuses to attach because it needs the receiver.
    CastMediaOptions mediaOptions = castOptions.OooOOOo();
    notificationOptions = mediaOptions == null ? null : mediaOptions.OooOo0o();
    remoteMediaListener = new MediaStatusCallback(this, null);

    ComponentName sessionActivity = null;
    String sessionActivityClassName = mediaOptions == null ? null : mediaOptions.OooOOOo();
    // A null or empty class name leaves the component null instead of naming a class that does not
    // exist.
    if (!TextUtils.isEmpty(sessionActivityClassName)) {
      sessionActivity = new ComponentName(context, sessionActivityClassName);
    }

    this.sessionActivity = sessionActivity;

    ComponentName mediaButtonReceiver = null;
    String mediaButtonReceiverClassName = mediaOptions == null ? null : mediaOptions.OooOo0();
    if (!TextUtils.isEmpty(mediaButtonReceiverClassName)) {
      mediaButtonReceiver = new ComponentName(context, mediaButtonReceiverClassName);
    }

    this.mediaButtonReceiver = mediaButtonReceiver;
    imageFetcher = new BitmapLoader(context);
    imageFetcher.setCallback(new LetterboxBitmapCallback(this));
    albumArtFetcher = new BitmapLoader(context);
    albumArtFetcher.setCallback(new ArtworkImageCallback(this));
    handler = new o00O0OO_2(Looper.getMainLooper());
    MediaNotificationProxy notificationProxy = null;
    if (MediaNotificationProxy.validateOptions(castOptions)) {
      notificationProxy = new MediaNotificationProxy(context);
    }

    notificationManager = notificationProxy;
    // Used as the delayed retry of a failed service start; it calls back with retry false, so each
    // failure chain is retried at most once.
    startServiceRunnable = () -> {
        this.startReconnectionService(false);
    };
  }

  public final void attachSession(@Nullable OooO_2 remoteMediaClient, @Nullable CastDevice device) {
    var castMediaOptions = castOptions == null ? null : castOptions.OooOOOo();

    // Every dependency must be present and the manager not yet attached, otherwise nothing
    // changes; a missing media button receiver alone blocks attaching, although the session itself
    // is optional.
    if (!attached && castOptions != null && castMediaOptions != null && notificationOptions != null && remoteMediaClient != null && device != null && mediaButtonReceiver != null) {
      this.remoteMediaClient = remoteMediaClient;
      remoteMediaClient.Oooo0OO(remoteMediaListener);
      castDevice = device;
      // Before Lollipop the code requests audio focus itself (stream 3 is STREAM_MUSIC, gain 3 is
      // transient with ducking); detachSession abandons it under the same SDK check.
      if (!SdkVersion.isAtLeastLollipop()) {
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        if (audioManager != null) {
          audioManager.requestAudioFocus(null, 3, 3);
        }
      }

      // Media button events go as a broadcast to the configured receiver, and the same
      // PendingIntent is given to the session constructor.
      Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
      intent.setComponent(mediaButtonReceiver);
      PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, oo0o0O0_2.OooO00o);
      // The session is created only when OooOo0O() is true; otherwise attached is still set and
      // the notification still updated, but updatePlaybackState and setArtwork return early.
      if (castMediaOptions.OooOo0O()) {
        MediaSessionCompat mediaSession = new MediaSessionCompat(context, "CastMediaSession", mediaButtonReceiver, pendingIntent);
        this.mediaSession = mediaSession;
        // State 0 publishes an empty state and clears the metadata, so the device-name metadata
        // below has to be set after this call or it would be wiped.
        updatePlaybackState(0, (MediaInfo)null);
        CastDevice castDevice = this.castDevice;
        if (castDevice != null && !TextUtils.isEmpty(castDevice.OooOo0())) {
          var metadataBuilder = new MediaMetadataCompat.Builder();
          String deviceFriendlyName = this.castDevice.OooOo0();
          // Later metadata updates start from a copy of the current metadata, so this album-artist
          // text stays until a state-0 update clears everything.
          metadataBuilder.putString("android.media.metadata.ALBUM_ARTIST", context.getResources().getString(R.string.OooO0O0, deviceFriendlyName));
          mediaSession.setMetadata(metadataBuilder.build());
        }

        // The callback is set before setActive(true), so the session can handle commands as soon
        // as it is active.
        mediaSession.setCallback(mediaSessionCallback = new SessionCallback(this));
        mediaSession.setActive(true);
        // Hands the session to sessionManager.o00000oO; detachSession passes null to the same
        // call.
        sessionManager.o00000oO(mediaSession);
      }

      attached = true;
      // Publishes the client's current state at once instead of waiting for the first listener
      // event.
      updateNotification(false);
    } else {
      logger.debug("skip attaching media session");
    }
  }

  public final void detachSession(int reason) {
    if (!attached) {
    } else {
      attached = false;
      OooO_2 channel = remoteMediaClient;
      if (channel != null) {
        channel.OoooOOo(remoteMediaListener);
      }

      if (!SdkVersion.isAtLeastLollipop()) {
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        if (audioManager != null) {
          audioManager.abandonAudioFocus(null);
        }
      }

      sessionManager.o00000oO((MediaSessionCompat)null);
      BitmapLoader imageFetcher = this.imageFetcher;
      if (imageFetcher != null) {
        imageFetcher.release();
      }

      BitmapLoader albumArtFetcher = this.albumArtFetcher;
      if (albumArtFetcher != null) {
        albumArtFetcher.release();
      }

      // Callback, metadata and state are cleared while the session is still active; only then is
      // it deactivated and released below.
      MediaSessionCompat mediaSession = this.mediaSession;
      if (mediaSession != null) {
        mediaSession.setCallback((Callback)null);
        mediaSession.setMetadata((new MediaMetadataCompat.Builder()).build());
        updatePlaybackState(0, (MediaInfo)null);
      }

      mediaSession = this.mediaSession;
      if (mediaSession != null) {
        mediaSession.setActive(false);
        mediaSession.release();
        this.mediaSession = null;
      }

      this.remoteMediaClient = null;
      this.castDevice = null;
      this.mediaSessionCallback = null;
      stopMediaNotification();
      // Only reason 0 also stops the reconnection service; any other reason leaves it running.
      if (reason == 0) {
        stopReconnectionService();
      }
    }
  }

  @RequiresNonNull({"appContext", "handler", "options"})
  private final void startReconnectionService(boolean retry) {
    // Does nothing unless castOptions.OooOOoo() is true; stopReconnectionService checks the same
    // flag.
    if (!castOptions.OooOOoo()) {
    } else {
      Runnable startServiceRunnable = this.startServiceRunnable;
      if (startServiceRunnable != null) {
        // Cancels any queued retry so at most one delayed start is pending.
        handler.removeCallbacks(startServiceRunnable);
      }

      var startIntent = new Intent(context, ReconnectionService.class);
      startIntent.setPackage(context.getPackageName());

      try {
        context.startService(startIntent);
      } catch (IllegalStateException e) {
        if (retry) {
          handler.postDelayed(startServiceRunnable, 1000L);
        }
      }

    }
  }

  private final void stopReconnectionService() {
    if (!castOptions.OooOOoo()) {
    } else {
      // Removing the pending retry first keeps a queued start from restarting the service right
      // after it is stopped.
      handler.removeCallbacks(startServiceRunnable);
      var stopIntent = new Intent(context, ReconnectionService.class);
      stopIntent.setPackage(context.getPackageName());
      context.stopService(stopIntent);
    }
  }

  /**
   * artwork 0 writes DISPLAY_ICON and any other value writes ALBUM_ART; updatePlaybackState passes
   * 0 and 3.
   */
  private final void setArtwork(@Nullable Bitmap bitmap, int artwork) {
    MediaSessionCompat currentSession = mediaSession;
    if (currentSession == null) {
    } else {
      MediaSessionCompat mediaSession = currentSession;
      var resBitmap = bitmap;
      if (bitmap == null) {
        // transparent 1x1 placeholder clears the previous image
        var placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        placeholder.eraseColor(0);
        resBitmap = placeholder;
      }

      // Starting from copyMetadataBuilder keeps the title, duration and other keys already on the
      // session, so only the image key changes.
      MediaMetadataCompat metadata = copyMetadataBuilder().putBitmap(artwork == 0 ? "android.media.metadata.DISPLAY_ICON" : "android.media.metadata.ALBUM_ART", resBitmap).build();
      mediaSession.setMetadata(metadata);
    }
  }

  /**
   * clearNotification is only forwarded to the notification proxy.
   */
  public final void updateNotification(boolean clearNotification) {
    OooO_2 currentClient = remoteMediaClient;
    if (currentClient == null) {
    } else {
      OooO_2 channel = currentClient;
      int playbackState = channel.OoooOo0();
      MediaInfo mediaInfo = channel.OooOO0O();
      // When OooOo00() is true and the queue item from OooOO0() has media, that media replaces the
      // one from OooOO0O().
      if (channel.OooOo00()) {
        MediaQueueItem item = channel.OooOO0();
        if (item != null && item.OooOo0o() != null) {
          mediaInfo = item.OooOo0o();
        }
      }

      updatePlaybackState(playbackState, mediaInfo);
      // If OooOOo0() is false, the notification and the reconnection service are both stopped;
      // with OooOOo0() true and state 0, both are left as they are.
      if (!channel.OooOOo0()) {
        stopMediaNotification();
        stopReconnectionService();
      } else {
        if (playbackState != 0) {
          MediaNotificationProxy notificationManager = this.notificationManager;
          if (notificationManager != null) {
            logger.debug("Update media notification.");
            notificationManager.updateMediaState(castDevice, remoteMediaClient, mediaSession, clearNotification);
          }

          // The reconnection service is started, with one retry, only while OooOo00() is false.
          if (!channel.OooOo00()) {
            startReconnectionService(true);
          }
        }

      }
    }
  }

  /**
   * Copying the session's current metadata lets callers add keys without dropping ones set
   * earlier; with no session or no metadata the builder starts empty.
   */
  private final MediaMetadataCompat.Builder copyMetadataBuilder() {
    MediaSessionCompat currentSession = mediaSession;
    MediaMetadataCompat metadata = currentSession == null ? null : currentSession.getController().getMetadata();
    return metadata == null ? new MediaMetadataCompat.Builder() : new MediaMetadataCompat.Builder(metadata);
  }

  private final void stopMediaNotification() {
    MediaNotificationProxy currentProxy = notificationManager;
    if (currentProxy == null) {
    } else {
      MediaNotificationProxy notificationManager = currentProxy;
      logger.debug("Stopping media notification.");
      notificationManager.hideNotification();
    }
  }

  /**
   * Publishes the playback state, the reserved skip slots, the session activity and the
   * current media metadata to the media session.
   */
  private final void updatePlaybackState(int playbackState, @Nullable MediaInfo mediaInfo) {
    MediaSessionCompat mediaSession = this.mediaSession;
    if (mediaSession == null) {
      return ;
    }

    Bundle extrasAction = new Bundle();
    PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder();

    PlaybackStateCompat state;
    // Without both a client and a notification proxy the session gets a default state with no
    // actions.
    if (this.remoteMediaClient != null && this.notificationManager != null) {
      // The position is OooO0oO() only when the client's state is nonzero and OooOOoo() is false,
      // otherwise 0; playback speed is fixed at 1.0.
      playbackStateBuilder.setState(playbackState, this.remoteMediaClient.OoooOo0() != 0 && !this.remoteMediaClient.OooOOoo() ? this.remoteMediaClient.OooO0oO() : 0L, 1.0F);
      if (playbackState == 0) {
        state = playbackStateBuilder.build();
      } else {
        o000O00_2 notificationsActionsProvider = notificationOptions == null ? null : notificationOptions.OoooOOo();
        // 256 is ACTION_SEEK_TO, left out when OooOOoo() or OooOo0o() is true. Example: playing,
        // with toggle and next offered and o00Ooo() true, gives 256 | 514 | 32 = 802.
        long notificationsActionsFlags = remoteMediaClient == null || remoteMediaClient.OooOOoo() || remoteMediaClient.OooOo0o() ? 0L : 256L;

        // A provider from OoooOOo() takes precedence over the plain list from OooOOOo(); in both
        // paths the three standard actions become flag bits and every other name becomes a custom
        // action.
        if (notificationsActionsProvider != null) {
          List<NotificationAction> notificationActions = NotificationUtils.getActions(notificationsActionsProvider);
          if (notificationActions != null) {
            for (NotificationAction notificationAction : notificationActions) {
              String action = notificationAction.OooOOOo();
              if (!isStandardAction(action)) {
                addCustomAction(playbackStateBuilder, action, notificationAction);
              } else {
                notificationsActionsFlags |= getActionFlags(action, playbackState, extrasAction);
              }
            }
          }
        } else if (notificationOptions != null) {
          Iterator actionIterator = notificationOptions.OooOOOo().iterator();
          while (actionIterator.hasNext()) {
            String action = (String) actionIterator.next();
            if (!isStandardAction(action)) {
              // Names from the plain list carry no NotificationAction, so addCustomAction drops
              // any name it does not know.
              addCustomAction(playbackStateBuilder, action, (NotificationAction) null);
            } else {
              notificationsActionsFlags |= getActionFlags(action, playbackState, extrasAction);
            }
          }
        }

        state = playbackStateBuilder.setActions(notificationsActionsFlags).build();
      }
    } else {
      state = playbackStateBuilder.build();
    }


    mediaSession.setPlaybackState(state);
    if (notificationOptions != null && notificationOptions.OoooOoo()) {
      extrasAction.putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS", true);
    }

    if (notificationOptions != null && notificationOptions.OoooOoO()) {
      extrasAction.putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT", true);
    }

    // Reservation keys come from getActionFlags when a skip is unavailable and from the two option
    // checks above; setExtras runs only if one of them added a key.
    if (extrasAction.containsKey("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS") || extrasAction.containsKey("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT")) {
      mediaSession.setExtras(extrasAction);
    }

    // Session activity, metadata and artwork are refreshed only for a nonzero state; state 0
    // clears the metadata in the else branch.
    if (playbackState != 0) {
      if (this.remoteMediaClient != null) {
        PendingIntent activityIntent;
        if (this.sessionActivity == null) {
          activityIntent = null;
        } else {
          Intent intent = (new Intent()).setComponent(this.sessionActivity);
          // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, ORed with the bits in
          // oo0o0O0_2.OooO00o.
          activityIntent = PendingIntent.getActivity(this.context, 0, intent, oo0o0O0_2.OooO00o | 134217728);
        }

        PendingIntent sessionActivityPendingIntent = (PendingIntent)activityIntent;
        if (sessionActivityPendingIntent != null) {
          mediaSession.setSessionActivity(sessionActivityPendingIntent);
        }
      }

      if (this.remoteMediaClient != null && this.mediaSession != null && mediaInfo != null) {
        MediaMetadata mediaMetadata = mediaInfo.OooOoo();
        if (mediaMetadata != null) {
          // Duration is zeroed under the same OooOOoo() check that zeroes the position and
          // withholds seek.
          long duration = this.remoteMediaClient != null && this.remoteMediaClient.OooOOoo() ? 0L : mediaInfo.OooOooo();
          String title = mediaMetadata.OooOoO0("com.google.android.gms.cast.metadata.TITLE");
          String subtitle = mediaMetadata.OooOoO0("com.google.android.gms.cast.metadata.SUBTITLE");
          MediaMetadataCompat.Builder baseBuilder = this.copyMetadataBuilder();
          MediaMetadataCompat.Builder metadataBuilder = baseBuilder.putLong("android.media.metadata.DURATION", duration);
          if (title != null) {
            metadataBuilder.putString("android.media.metadata.TITLE", title);
            // The title goes into both TITLE and DISPLAY_TITLE.
            metadataBuilder.putString("android.media.metadata.DISPLAY_TITLE", title);
          }

          if (subtitle != null) {
            metadataBuilder.putString("android.media.metadata.DISPLAY_SUBTITLE", subtitle);
          }

         mediaSession.setMetadata(metadataBuilder.build());
          // Image type 0 feeds DISPLAY_ICON and 3 feeds ALBUM_ART; a missing URI replaces any old
          // picture with the placeholder at once, while a found one is handed to the matching
          // BitmapLoader.
          Uri imageUrl = getImageUri(mediaMetadata, 0);
          if (imageUrl != null) {
            imageFetcher.loadUri(imageUrl);
          } else {
            setArtwork((Bitmap)null, 0);
          }

          Uri albumArtUrl = getImageUri(mediaMetadata, 3);
          if (albumArtUrl != null) {
            albumArtFetcher.loadUri(albumArtUrl);
          } else {
            setArtwork((Bitmap)null, 3);
          }

          return ;
        }
      }

      return ;
    } else {
      mediaSession.setMetadata((new MediaMetadataCompat.Builder()).build());
    }
 }

  /**
   * Only these three names map to standard PlaybackState flags; every other name goes through
   * addCustomAction.
   */
  private static final boolean isStandardAction(String str) {
    return TextUtils.equals(str, "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK") || TextUtils.equals(str, "com.google.android.gms.cast.framework.action.SKIP_PREV") || TextUtils.equals(str, "com.google.android.gms.cast.framework.action.SKIP_NEXT");
  }

  /**
   * The first switch matches on String.hashCode and confirms with equals, giving 0 for toggle, 1
   * for previous, 2 for next and -1 otherwise.
   */
  private final long getActionFlags(String action, int playbackState, Bundle extras) {
    long flags;
    byte actionIndex = -1;
    switch(action.hashCode()) {
      case -945151566:
        if (action.equals("com.google.android.gms.cast.framework.action.SKIP_NEXT")) {
          actionIndex = 2;
        }
        break;
      case -945080078:
        if (action.equals("com.google.android.gms.cast.framework.action.SKIP_PREV")) {
          actionIndex = 1;
        }
        break;
      case 235550565:
        if (action.equals("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK")) {
          actionIndex = 0;
        }
    }

    switch(actionIndex) {
      case 0:
        // Toggle always sets ACTION_PLAY_PAUSE (512); state 3 (playing) adds ACTION_PAUSE for 514,
        // state 2 (paused) adds ACTION_PLAY for 516, and other states give 512.
        if (playbackState == 3) {
          flags = 514L;
        } else {
          flags = 512L;
        }

        if (playbackState == 2) {
          flags |= 4L;
        }
        break;
      case 1:
        // ACTION_SKIP_TO_PREVIOUS (16) is set only when o00o0O() is true; otherwise the result is
        // 0 and the extras reserve the previous button's slot.
        if (this.remoteMediaClient != null && this.remoteMediaClient.o00o0O()) {
          flags = 16L;
        } else {
          extras.putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS", true);
          flags = 0L;
        }
        break;
      case 2:
        // Same rule for next: ACTION_SKIP_TO_NEXT (32) when o00Ooo() is true, otherwise 0 plus a
        // reserved slot.
        if (this.remoteMediaClient != null && this.remoteMediaClient.o00Ooo()) {
          flags = 32L;
        } else {
          extras.putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT", true);
          flags = 0L;
        }
        break;
      default:
        flags = 0L;
    }

    return flags;
  }

  @Nullable
  private final Uri getImageUri(MediaMetadata metadata, int imageType) {
    CastMediaOptions mediaOptions = castOptions.OooOOOo();
    OooO00o_2 imagePicker = mediaOptions == null ? null : mediaOptions.OooOOoo();
    WebImage img;
    if (imagePicker != null) {
      img = imagePicker.OooO00o(metadata, imageType);
    } else if (metadata.OooOoOO()) {
      img = (WebImage) metadata.OooOo0O().get(0);
    } else {
      img = null;
    }

    if (img == null) {
      return null;
    }

    return img.OooOOoo();
  }

  private final void addCustomAction(PlaybackStateCompat.Builder stateBuilder, String action, @Nullable NotificationAction notificationAction) {
    byte actionIndex;
    // Maps forward to 0, rewind to 1, stop casting to 2, disconnect to 3 and any other name to -1.
    switch(action) {
      case "com.google.android.gms.cast.framework.action.REWIND":
        actionIndex = 1;
        break;
      case "com.google.android.gms.cast.framework.action.STOP_CASTING":
        actionIndex = 2;
        break;
      case "com.google.android.gms.cast.framework.action.DISCONNECT":
        actionIndex = 3;
        break;
      case "com.google.android.gms.cast.framework.action.FORWARD":
        actionIndex = 0;
        break;
      default:
        actionIndex = -1;
        break;
    }

    PlaybackStateCompat.CustomAction customAction;
    switch(actionIndex) {
      case 0:
        // Forward and rewind take their title and icon from NotificationUtils using the Oooo00O()
        // value; the built action is cached in its field and reused.
        if (this.forwardAction == null && this.notificationOptions != null) {
          long flags = notificationOptions.Oooo00O();
          int resId = NotificationUtils.getForwardTitleResId(this.notificationOptions, flags);
          int icon = NotificationUtils.getForwardIconResId(this.notificationOptions, flags);
          var actionBuilder = new PlaybackStateCompat.CustomAction.Builder(action, this.context.getResources().getString(resId), icon);
          forwardAction = actionBuilder.build();
        }

        customAction = forwardAction;
        break;
      case 1:
        if (rewindAction != null || notificationOptions == null) {
          customAction = rewindAction;
        } else {
          long flags = this.notificationOptions.Oooo00O();
          int resId = NotificationUtils.getRewindTitleResId(this.notificationOptions, flags);
          int icon = NotificationUtils.getRewindIconResId(this.notificationOptions, flags);
          var actionBuilder = new PlaybackStateCompat.CustomAction.Builder(action, this.context.getResources().getString(resId), icon);
          rewindAction = actionBuilder.build();
          customAction = rewindAction;
        }
        break;
      case 2:
        // Stop casting and disconnect both take their title from Oooo0o0() and their icon from
        // OooOo0O().
        if (stopCastingAction != null || notificationOptions == null) {
          customAction = stopCastingAction;
        } else {
          CustomAction stopAction = new CustomAction.Builder("com.google.android.gms.cast.framework.action.STOP_CASTING", context.getResources().getString(notificationOptions.Oooo0o0()), notificationOptions.OooOo0O())
                  .build();
          stopCastingAction = stopAction;
          customAction = stopCastingAction;
        }
        break;
      case 3:
        if (disconnectAction != null || notificationOptions == null) {
          customAction = disconnectAction;
        } else {
          customAction = new CustomAction.Builder("com.google.android.gms.cast.framework.action.DISCONNECT", context.getResources().getString(notificationOptions.Oooo0o0()), notificationOptions.OooOo0O())
                  .build();
          disconnectAction = customAction;
        }
        break;
      default:
        // An unknown name needs a NotificationAction to supply its title (OooOOoo()) and icon
        // (OooOo0()); without one nothing is added.
        if (notificationAction != null) {
          customAction = new CustomAction.Builder(action, notificationAction.OooOOoo(), notificationAction.OooOo0()).build();
        } else {
          customAction = null;
        }
    }

    if (customAction != null) {
      stateBuilder.addCustomAction(customAction);
    }

  }

  /**
   * Republishes so the notification gets the new device; the album-artist text written in
   * attachSession is not refreshed here.
   */
  public final void setCastDevice(CastDevice castDevice) {
    logger.info("update Cast device to %s", castDevice);

    this.castDevice = castDevice;
    updateNotification(false);
  }

  /**
   * These package-private static accessors expose private fields and setArtwork to other classes
   * in this package.
   */
  static ComponentName getMediaButtonReceiver(CastMediaSessionManager mgr) {
    return mgr.mediaButtonReceiver;
  }

  static Context getContext(CastMediaSessionManager mgr) {
    return mgr.context;
  }

  static SessionManager getSessionDelegate(CastMediaSessionManager mgr) {
    return mgr.sessionDelegate;
  }

  static NotificationOptions getNotificationOptions(CastMediaSessionManager mgr) {
    return mgr.notificationOptions;
  }

  static TaggedLogger getLogger() {
    return logger;
  }

  static OooO_2 getRemoteMediaClient(CastMediaSessionManager mgr) {
    return mgr.remoteMediaClient;
  }

  static void setArtworkFor(CastMediaSessionManager mgr, Bitmap bitmap, int artwork) {
    mgr.setArtwork(bitmap, artwork);
  }
}
