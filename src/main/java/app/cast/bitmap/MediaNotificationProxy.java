/*
 * Builds a media-style notification for the current cast session from the cast framework's
 * NotificationOptions and posts it under the tag "castMediaNotification" with id 1.
 * updateMediaState is the entry point. It turns the device, the media channel and the session into
 * a SessionConfig, and it rebuilds the notification only when a compared field changes or force is
 * set. It then starts a BitmapLoader fetch when the artwork uri differs. The static setArtwork and
 * rebuildNotification helpers let other classes store the artwork and repost. hideNotification
 * releases the loader and cancels the notification. validateOptions statically checks whether a
 * provider's actions and compact-view indices are usable.
 */
package app.cast.bitmap;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import app.cast.CastUtils;
import app.cast.TaggedLogger;
import app.cast.framework.SessionManagerListenerHost;
import app.provider.Preconditions;
import util.SdkVersion;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.R;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.NotificationAction;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.cast.framework.media.o000O00_2;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.internal.cast.oo0o0O0_2;
import com.google.android.gms.internal.cast.x4;
import com.google.android.gms.internal.cast.zzln;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds and posts the media notification for the current cast session.
 */
final class MediaNotificationProxy {
    private static final TaggedLogger LOG = new TaggedLogger("MediaNotificationProxy");
    private final Context context;
    @Nullable
    private final NotificationManager notificationManager;
    private final NotificationOptions notificationOptions;
    private final Resources resources;
    private final ComponentName receiverComponent;
    @Nullable
    private final ComponentName targetActivity;
    /**
     * Taken once from the options. It is sent as the "googlecast-extra_skip_step_ms" extra of the
     * FORWARD and REWIND intents, and it also picks their icons and labels.
     */
    private final long skipStepMs;
    private final ImageHints imageHints;
    private final BitmapLoader imageFetcher;
    @Nullable
    private final com.google.android.gms.cast.framework.media.OooO00o_2 imageProvider;
    /**
     * Only setArtwork assigns this field. updateMediaState compares its uri to decide whether a
     * new fetch is needed, and updateNotification uses its bitmap as the large icon.
     */
    private ImageHolder artwork;
    /**
     * Stays null until the first complete call to updateMediaState. updateNotification does
     * nothing while it is null.
     */
    private SessionConfig notificationState;
    @Nullable
    private final SessionManagerListenerHost castContext;
    private Notification notification;
    /**
     * Replaced with a fresh list on every rebuild, so actions from an earlier rebuild are never
     * carried over.
     */
    private List actions;
    @Nullable
    private int[] compactViewIndices;
    @Nullable
    private NotificationCompat.Action togglePlaybackAction;
    @Nullable
    private NotificationCompat.Action togglePlaybackIdleAction;
    @Nullable
    private NotificationCompat.Action skipNextAction;
    @Nullable
    private NotificationCompat.Action skipPrevAction;
    @Nullable
    private NotificationCompat.Action forwardAction;
    @Nullable
    private NotificationCompat.Action rewindAction;
    @Nullable
    private NotificationCompat.Action stopCastingAction;
    @Nullable
    private NotificationCompat.Action disconnectAction;

    /**
     * The Cast instance, its options, the media options and the notification options are all
     * passed through checkNotNull, because every later step reads them.
     */
    MediaNotificationProxy(Context context) {
        this.actions = new ArrayList();
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        castContext = Preconditions.checkNotNull(SessionManagerListenerHost.getInstance());
        CastOptions options = Preconditions.checkNotNull(castContext.getCastOptions());
        CastMediaOptions mediaOptions =
                Preconditions.checkNotNull(options.OooOOOo());
        this.notificationOptions =
                Preconditions.checkNotNull(mediaOptions.OooOo0o());
        this.imageProvider = mediaOptions.OooOOoo();
        this.resources = context.getResources();
        this.receiverComponent =
                new ComponentName(
                        context.getApplicationContext(), mediaOptions.OooOo0());
        // A content activity is set only when the option names a non-empty class. Otherwise
        // tapping the notification has no content intent.
        if (!TextUtils.isEmpty(this.notificationOptions.Oooo0OO())) {
            this.targetActivity =
                    new ComponentName(
                            context.getApplicationContext(), this.notificationOptions.Oooo0OO());
        } else {
            this.targetActivity = null;
        }

        skipStepMs = this.notificationOptions.Oooo00O();
        // The large-icon size comes from a dimension resource, and that one side length is used
        // for both width and height, so artwork is requested as a square.
        int sideLength = this.resources.getDimensionPixelSize(this.notificationOptions.Oooo());
        this.imageHints = new ImageHints(1, sideLength, sideLength);
        this.imageFetcher = new BitmapLoader(context.getApplicationContext(), imageHints);
        // On Android O and later, a notification posted to a channel id that does not exist is not
        // shown. The channel is therefore created up front with low importance and no badge, and
        // re-creating it on later constructions only keeps it registered.
        if (SdkVersion.isAtLeastO() && this.notificationManager != null) {
            CharSequence channelName = Preconditions.checkNotNull(context)
                    .getResources()
                    .getString(R.string.Oooo000);
            NotificationChannel notificationChannel =
                    new NotificationChannel(
                            "cast_media_notification", channelName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setShowBadge(false);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }

        x4.OooO0Oo(zzln.CAF_MEDIA_NOTIFICATION_PROXY);
    }

    /**
     * Maps one of the seven predefined cast action names to a cached NotificationCompat.Action and
     * builds it on first use. Unknown names are logged and give null, which the callers skip. Each
     * broadcast goes to receiverComponent with request code 0. Intents with different action
     * strings do not match under Intent.filterEquals, so each name keeps its own PendingIntent.
     */
    @Nullable
    private final NotificationCompat.Action buildAction(String actionName) {
        switch (actionName) {
            case "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK":
                int iconId;
                int stringId;
                PendingIntent intent;
                int requestCode;
                // The labeled block lets the idle branch break out and fall through to the shared
                // idle builder below, while the playing branch and the cached idle action return
                // early.
                buildIdleAction:
                {
                    int streamType = this.notificationState.streamType;
                    // While playing, the icon and label depend on the stream type captured at
                    // first build; stream type 2 takes the first pair, any other type the second.
                    if (this.notificationState.isPlaying) {
                        if (this.togglePlaybackAction == null) {
                            Intent toggleIntent;
                            if (streamType == MediaInfo.STREAM_TYPE_LIVE) {
                                iconId = this.notificationOptions.Oooo0();
                                stringId = this.notificationOptions.Oooo0O0();
                            } else {
                                iconId = this.notificationOptions.OooOoO();
                                stringId = this.notificationOptions.OoooO00();
                            }

                            toggleIntent = (new Intent("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK"))
                                    .setComponent(this.receiverComponent);
                            intent =
                                    PendingIntent.getBroadcast(
                                            this.context, 0, toggleIntent, oo0o0O0_2.OooO00o);
                            this.togglePlaybackAction = (
                                    new NotificationCompat.Action.Builder(
                                            iconId, this.resources.getString(stringId), intent))
                                    .build();
                        }

                        return this.togglePlaybackAction;
                    } else if (this.togglePlaybackIdleAction == null) {
                        requestCode = 0;
                        break buildIdleAction;
                    }

                    return this.togglePlaybackIdleAction;
                }

                // The intent has the same action, component and request code as the playing
                // toggle, so both resolve to the same PendingIntent. Only the icon and label
                // differ.
                Intent toggleIntent = (new Intent("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK"))
                        .setComponent(this.receiverComponent);
                intent = PendingIntent.getBroadcast(this.context, requestCode, toggleIntent, oo0o0O0_2.OooO00o);
                this.togglePlaybackIdleAction = (new NotificationCompat.Action.Builder(
                        this.notificationOptions.OooOoOO(),
                        this.resources.getString(this.notificationOptions.OoooO0()),
                        intent)).build();
                return this.togglePlaybackIdleAction;
            case "com.google.android.gms.cast.framework.action.SKIP_NEXT":
                // When there is no next item at first build, the action is created with a null
                // PendingIntent, so its button sends nothing.
                boolean hasNext = this.notificationState.hasNext;
                if (this.skipNextAction == null) {
                    PendingIntent nextIntent = null;
                    if (hasNext) {
                        Intent nextBroadcastIntent = (new Intent("com.google.android.gms.cast.framework.action.SKIP_NEXT"))
                                .setComponent(this.receiverComponent);
                        nextIntent = PendingIntent.getBroadcast(this.context, 0, nextBroadcastIntent, oo0o0O0_2.OooO00o);
                    }

                    int nextIconId = this.notificationOptions.OooOooo();
                    int nextTitleId = this.notificationOptions.o000oOoO();
                    this.skipNextAction = (new NotificationCompat.Action.Builder(nextIconId,
                            this.resources.getString(nextTitleId), nextIntent)).build();
                }

                return this.skipNextAction;
            case "com.google.android.gms.cast.framework.action.SKIP_PREV":
                // Same pattern as SKIP_NEXT: without a previous item at first build, the cached
                // action carries no intent.
                boolean hasPrevious = notificationState.hasPrevious;
                if (skipPrevAction == null) {
                    PendingIntent prevIntent = null;
                    if (hasPrevious) {
                        Intent prevBroadcastIntent = new Intent("com.google.android.gms.cast.framework.action.SKIP_PREV")
                                .setComponent(receiverComponent);
                        prevIntent = PendingIntent.getBroadcast(context,
                                0,
                                prevBroadcastIntent,
                                oo0o0O0_2.OooO00o);
                    }
                    skipPrevAction = new NotificationCompat.Action.Builder(notificationOptions.Oooo000(),
                            resources.getString(notificationOptions.OoooOOO()),
                            prevIntent).build();
                }
                return skipPrevAction;
            case "com.google.android.gms.cast.framework.action.FORWARD":
                long forwardStepMs = skipStepMs;
                if (forwardAction == null) {
                    Intent forwardBroadcastIntent = new Intent("com.google.android.gms.cast.framework.action.FORWARD")
                            .setComponent(receiverComponent);
                    // The step travels in the intent so the receiver knows how far to seek.
                    forwardBroadcastIntent.putExtra("googlecast-extra_skip_step_ms", forwardStepMs);
                    // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this
                    // intent's extras instead of keeping older ones.
                    PendingIntent forwardPendingIntent = PendingIntent.getBroadcast(context,
                            0,
                            forwardBroadcastIntent,
                            oo0o0O0_2.OooO00o | PendingIntent.FLAG_UPDATE_CURRENT);
                    // The icon and the label are chosen by NotificationUtils from the options and
                    // the step, so different step values can show different resources.
                    int forwardIconId = NotificationUtils.getForwardImageId(notificationOptions, forwardStepMs);
                    int forwardTitleId = NotificationUtils.getForwardTitleId(notificationOptions, forwardStepMs);
                    forwardAction = new NotificationCompat.Action.Builder(forwardIconId,
                            resources.getString(forwardTitleId),
                            forwardPendingIntent).build();
                }
                return forwardAction;
            case "com.google.android.gms.cast.framework.action.REWIND":
                long rewindStepMs = skipStepMs;
                if (rewindAction == null) {
                    // Mirrors FORWARD: the same extra key and the same update flag, with the
                    // rewind icon and label picked by NotificationUtils.
                    Intent rewindBroadcastIntent = new Intent("com.google.android.gms.cast.framework.action.REWIND")
                            .setComponent(receiverComponent);
                    rewindBroadcastIntent.putExtra("googlecast-extra_skip_step_ms", rewindStepMs);
                    PendingIntent rewindPendingIntent = PendingIntent
                            .getBroadcast(context,
                                    0,
                                    rewindBroadcastIntent,
                                    oo0o0O0_2.OooO00o | PendingIntent.FLAG_UPDATE_CURRENT);
                    int rewindIconId = NotificationUtils.getRewindImageId(notificationOptions, rewindStepMs);
                    int rewindTitleId = NotificationUtils.getRewindTitleId(notificationOptions, rewindStepMs);
                    rewindAction = new NotificationCompat.Action.Builder(rewindIconId,
                            resources.getString(rewindTitleId),
                            rewindPendingIntent).build();
                }
                return rewindAction;
            case "com.google.android.gms.cast.framework.action.STOP_CASTING":
                if (stopCastingAction == null) {
                    Intent stopIntent = new Intent("com.google.android.gms.cast.framework.action.STOP_CASTING")
                            .setComponent(this.receiverComponent);
                    PendingIntent stopPendingIntent = PendingIntent.getBroadcast(
                            this.context, 0, stopIntent, oo0o0O0_2.OooO00o);
                    this.stopCastingAction = (
                            new NotificationCompat.Action.Builder(
                                    this.notificationOptions.OooOo0O(),
                                    this.resources.getString(this.notificationOptions.Oooo0o0()),
                                    stopPendingIntent))
                            .build();
                }

                return this.stopCastingAction;
            case "com.google.android.gms.cast.framework.action.DISCONNECT":
                if (disconnectAction == null) {
                    Intent disconnectIntent = new Intent("com.google.android.gms.cast.framework.action.DISCONNECT")
                            .setComponent(receiverComponent);
                    PendingIntent disconnectPendingIntent = PendingIntent.getBroadcast(context, 0, disconnectIntent, oo0o0O0_2.OooO00o);
                    // Reuses the stop-casting icon and string id. The string is formatted with an
                    // empty argument, so any format placeholder in it resolves to empty text.
                    disconnectAction = (new NotificationCompat.Action.Builder(
                            notificationOptions.OooOo0O(),
                            resources.getString(notificationOptions.Oooo0o0(), ""),
                            disconnectPendingIntent)).build();
                }
                return this.disconnectAction;
            default:
                LOG.error("Action: %s is not a pre-defined action.", actionName);
                return null;
        }
    }

    /**
     * Rebuilds the whole notification from notificationState, artwork and the options, then posts
     * it. It does nothing when there is no NotificationManager or before the first state exists.
     */
    private final void updateNotification() {
        if (notificationManager != null && notificationState != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    this.context, "cast_media_notification");
            int smallIcon = notificationOptions.Oooo00o();
            String contentTitle = notificationState.title;
            // The content text is a string resource formatted with the cast device name.
            String contentText = resources.getString(
                    notificationOptions.OooOOoo(), notificationState.deviceName);
            Bitmap bitmap = null;
            ImageHolder image = this.artwork;
            // Before any artwork arrives, the large icon is null and the notification shows
            // without one.
            if (image == null) {
                bitmap = null;
            } else {
                bitmap = image.bitmap;
            }

            builder.setSmallIcon(smallIcon)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setLargeIcon(bitmap)
                    .setOngoing(true)
                    .setShowWhen(false)
                    .setVisibility(1);
            PendingIntent contentIntent = null;
            ComponentName activity = this.targetActivity;
            // The intent carries the target component as an extra, as its component and, in
            // flattened form, as its action. TaskStackBuilder adds the activity's parent stack so
            // that back navigation works, and request code 1 keeps this PendingIntent apart from
            // the broadcast ones.
            if (activity != null) {
                Intent activityIntent = (new Intent()).putExtra("targetActivity", activity);
                activityIntent.setAction(activity.flattenToString());
                activityIntent.setComponent(activity);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this.context);
                stackBuilder.addNextIntentWithParentStack(activityIntent);
                contentIntent = stackBuilder.getPendingIntent(1,
                        oo0o0O0_2.OooO00o | PendingIntent.FLAG_UPDATE_CURRENT);
            }

            if (contentIntent != null) {
                builder.setContentIntent(contentIntent);
            }

            // A provider overrides the option lists. Its actions and compact indices are read
            // fresh on each rebuild.
            o000O00_2 provider = notificationOptions.OoooOOo();
            if (provider != null) {
                LOG.debug("actionsProvider != null");
                // The indices are cloned so that later changes to the provider's array cannot
                // alter the stored copy.
                int[] providedIndices = NotificationUtils.getCompactViewActionIndices(provider);
                if (providedIndices != null) {
                    providedIndices = (int[]) providedIndices.clone();
                }

                this.compactViewIndices = providedIndices;
                List providedActions = NotificationUtils.getActions(provider);
                this.actions = new ArrayList();
                if (providedActions != null) {
                    Iterator actionIterator = providedActions.iterator();

                    while (actionIterator.hasNext()) {
                        NotificationAction notificationAction = (NotificationAction) actionIterator.next();
                        String actionName = notificationAction.OooOOOo();
                        NotificationCompat.Action builtAction = null;
                        // Names outside the seven predefined actions become custom broadcasts that
                        // use the provider's own icon and title. These are rebuilt every time
                        // rather than cached.
                        if (!actionName.equals("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK")
                                && !actionName.equals("com.google.android.gms.cast.framework.action.SKIP_NEXT")
                                && !actionName.equals("com.google.android.gms.cast.framework.action.SKIP_PREV")
                                && !actionName.equals("com.google.android.gms.cast.framework.action.FORWARD")
                                && !actionName.equals("com.google.android.gms.cast.framework.action.REWIND")
                                && !actionName.equals("com.google.android.gms.cast.framework.action.STOP_CASTING")
                                && !actionName.equals("com.google.android.gms.cast.framework.action.DISCONNECT")) {
                            Intent customIntent = new Intent(notificationAction.OooOOOo());
                            Intent targetedIntent = customIntent.setComponent(this.receiverComponent);
                            PendingIntent customPendingIntent = PendingIntent.getBroadcast(
                                    this.context, 0, targetedIntent, oo0o0O0_2.OooO00o);
                            builtAction = (new NotificationCompat.Action.Builder(
                                    notificationAction.OooOo0(), notificationAction.OooOOoo(), customPendingIntent))
                                    .build();
                        } else {
                            // Predefined names go through buildAction, so they share the same
                            // cached actions as the non-provider path.
                            builtAction = buildAction(notificationAction.OooOOOo());
                        }

                        if (builtAction != null) {
                            this.actions.add(builtAction);
                        }
                    }
                }
            } else {
                // Without a provider, the action names and compact indices come straight from the
                // notification options.
                LOG.debug("actionsProvider == null");
                this.actions = new ArrayList();
                Iterator actionNameIterator = notificationOptions.OooOOOo().iterator();

                while (actionNameIterator.hasNext()) {
                    String action = (String) actionNameIterator.next();
                    // Names that buildAction does not recognise are dropped here, which shifts the
                    // positions of later actions.
                    NotificationCompat.Action built = this.buildAction(action);
                    if (built != null) {
                        actions.add(built);
                    }
                }

                compactViewIndices = (int[]) notificationOptions.OooOo0().clone();
            }

            NotificationCompat.Action nextAction;
            // Actions are added in list order. That order matters because the compact-view indices
            // select actions by their position.
            for (Iterator actionIterator = this.actions.iterator(); actionIterator.hasNext(); builder
                    = (builder.addAction(nextAction))) {
                nextAction = (NotificationCompat.Action) actionIterator.next();
            }

            // MediaStyle is applied only on API 21 and later. It shows the chosen compact actions
            // and links the notification to the media session when a token exists.
            if (Build.VERSION.SDK_INT >= 21) {
                androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
                if (compactViewIndices != null) {
                    style.setShowActionsInCompactView(this.compactViewIndices);
                }

                MediaSessionCompat.Token sessionToken = this.notificationState.sessionToken;
                if (sessionToken != null) {
                    style.setMediaSession(sessionToken);
                }

                builder.setStyle(style);
            }

            notification = builder.build();
            // Posting again under the same tag and id replaces the existing notification. The same
            // pair is used by cancel in hideNotification.
            this.notificationManager.notify("castMediaNotification", 1, this.notification);
        }
    }

    final void hideNotification() {
        // Releases the image loader and then removes the notification posted under
        // "castMediaNotification" with id 1. Nothing is cancelled when no NotificationManager was
        // available.
        imageFetcher.release();
        NotificationManager menu = notificationManager;
        if (menu != null) {
            menu.cancel("castMediaNotification", 1);
        }
    }

    /**
     * Does nothing unless the device, channel and session are all non-null and the channel has
     * media info with metadata. Otherwise the previous notification and artwork are left
     * unchanged.
     */
    final void updateMediaState(@Nullable
                                CastDevice device, @Nullable
                                com.google.android.gms.cast.framework.media.OooO_2 channel, @Nullable
                                MediaSessionCompat session, boolean force) {
        if (device != null && channel != null && session != null) {
            MediaInfo mediaInfo = channel.OooOO0O();
            if (mediaInfo == null) {
                return;
            }

            MediaMetadata mediaMetadata = mediaInfo.OooOoo();
            if (mediaMetadata == null) {
                return;
            }
            MediaStatus mediaStatus = channel.OooOOO0();
            // Both skip flags stay false when the channel has no status.
            boolean skipPrevious = false;
            boolean skipNext = false;
            if (mediaStatus != null) {
                int status = mediaStatus.Oooo0OO();
                // For status values 1, 2 and 3, both skip directions are allowed. For any other
                // value, the flags come from the current item's position in the queue. For
                // example, index 0 of 3 items gives previous false and next true, and index 2 of 3
                // gives previous true and next false. If the current item id has no index, both
                // stay false.
                if (status != 1 && status != 2 && status != 3) {
                    int currentItemId = mediaStatus.OooOo0O();
                    Integer currentItemIndex = mediaStatus.OooOoO0(currentItemId);
                    if (currentItemIndex != null) {
                        skipPrevious = currentItemIndex > 0;
                        int itemCount = mediaStatus.Oooo0();
                        skipNext = currentItemIndex < itemCount - 1;
                    }
                } else {
                    skipPrevious = true;
                    skipNext = true;
                }
            }

            // Only PLAYER_STATE_PLAYING counts as playing, so every other player state shows the
            // idle toggle.
            boolean isPlaying = channel.OooOOOO() == MediaStatus.PLAYER_STATE_PLAYING;
            int streamType = mediaInfo.Oooo000();
            String title = mediaMetadata.OooOoO0("com.google.android.gms.cast.metadata.TITLE");
            String deviceName = device.OooOo0();
            MediaSessionCompat.Token sessionToken = session.getSessionToken();
            SessionConfig newState = new SessionConfig(isPlaying, streamType, title, deviceName, sessionToken, skipNext, skipPrevious);
            SessionConfig previous = notificationState;
            // The session token is not compared, so a change of token alone does not rebuild the
            // notification unless force is true.
            if (force || previous == null
                    || !(newState.isPlaying == previous.isPlaying
                            && newState.streamType == previous.streamType
                            && CastUtils.areEqual(newState.title, previous.title)
                            && CastUtils.areEqual(newState.deviceName, previous.deviceName)
                            && newState.hasNext == previous.hasNext
                            && newState.hasPrevious == previous.hasPrevious)) {
                notificationState = newState;
                updateNotification();
            }

            WebImage image;
            // A configured image provider chooses the image from the metadata and the hints.
            // Otherwise, when mediaMetadata.OooOoOO() is true, the first entry of OooOo0O() is
            // used. In any other case the image is null.
            if (this.imageProvider != null) {
                image = imageProvider.OooO0O0(mediaMetadata, imageHints);
            } else if (mediaMetadata.OooOoOO()) {
                image = (WebImage) mediaMetadata.OooOo0O().get(0);
            } else {
                image = null;
            }

            ImageHolder newArtwork = new ImageHolder(image);
            ImageHolder currentArtwork = artwork;
            // A fetch is skipped only when stored artwork already has an equal uri. Until
            // setArtwork stores a holder, every call starts a new load.
            if (currentArtwork != null && CastUtils.areEqual(newArtwork.uri, currentArtwork.uri))
                return;

            // The callback is set before loadUri so that it is in place when the loader reports a
            // result for this holder.
            imageFetcher.setCallback(new BitmapCallbackAdapter(this, newArtwork));
            imageFetcher.loadUri(newArtwork.uri);
        }
    }

    /**
     * Lets package classes store loaded artwork without touching the field directly. The next
     * rebuild uses the stored holder.
     */
    static void setArtwork(MediaNotificationProxy proxy, ImageHolder holder) {
        proxy.artwork = holder;
    }

    /**
     * Reposts the notification from the current state, for example after setArtwork has stored new
     * artwork.
     */
    static void rebuildNotification(MediaNotificationProxy proxy) {
        proxy.updateNotification();
    }

    /**
     * Returns false when media or notification options are missing, and true when no action
     * provider is set, since the option lists are then used directly. With a provider, it requires
     * 1 to 5 actions and a non-empty set of compact indices, each in the range from 0 to the
     * action count minus 1. For example, with 3 actions, {0, 2} passes while {3} or an empty array
     * fails, and 6 actions fail.
     */
    static boolean validateOptions(CastOptions castOptions) {
        CastMediaOptions mediaOptions = castOptions.OooOOOo();
        if (mediaOptions == null) {
            return false;
        } else {
            NotificationOptions notificationOptions = mediaOptions.OooOo0o();
            if (notificationOptions == null) {
                return false;
            } else {
                o000O00_2 provider = notificationOptions.OoooOOo();
                if (provider == null) {
                    return true;
                } else {
                    List providedActions = NotificationUtils.getActions(provider);
                    int[] compactIndices = NotificationUtils.getCompactViewActionIndices(provider);
                    int actionCount;
                    // A null action list counts as zero actions, so the bounds check below cannot
                    // index past it.
                    if (providedActions == null) {
                        actionCount = 0;
                    } else {
                        actionCount = providedActions.size();
                    }

                    TaggedLogger logger;
                    String simpleName;
                    Object[] logArgs;
                    if (providedActions != null && !providedActions.isEmpty()) {
                        if (providedActions.size() > 5) {
                            LOG.error(com.google.android.gms.cast.framework.media.OooO0o_2.class.getSimpleName()
                                    .concat(" provides more than 5 actions."), new Object[0]);
                            return false;
                        } else if (compactIndices != null && compactIndices.length != 0) {
                            int length = compactIndices.length;
                            int index = 0;

                            // The loop stops at the first index that is out of range, logs it and
                            // returns false. It returns true only after every index has been
                            // checked.
                            while (index < length) {
                                int actionIndex = compactIndices[index];
                                if (actionIndex >= 0 && actionIndex < actionCount) {
                                    index++;
                                    continue;
                                }

                                logger = LOG;
                                logger.error(com.google.android.gms.cast.framework.media.OooO0o_2.class
                                        .getSimpleName()
                                        .concat("provides a compact view action whose index is out of bounds."), new Object[0]);

                                return false;
                            }

                            return true;
                        } else {
                            logger = LOG;
                            logger.error(com.google.android.gms.cast.framework.media.OooO0o_2.class
                                    .getSimpleName().concat(" doesn't provide any actions for compact view."), new Object[0]);
                            return false;
                        }
                    } else {

                        logger = LOG;
                        simpleName = com.google.android.gms.cast.framework.media.OooO0o_2.class.getSimpleName();
                        logArgs = new Object[0];
                        logger.error(simpleName.concat(" doesn't provide any action."), logArgs);
                        return false;
                    }
                }
            }
        }
    }
}
