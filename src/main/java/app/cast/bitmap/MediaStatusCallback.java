/*
 * Passes every status, metadata, queue, preload and ad-break update to its session manager, which
 * refreshes the notification with false each time.
 */
package app.cast.bitmap;

import com.google.android.gms.cast.framework.media.OooO_2;

final class MediaStatusCallback extends OooO_2.OooO00o_2 {

  /**
   * Assigned once in the constructor, and every callback method calls through it.
   */
  final CastMediaSessionManager owner;

  @Override
  public final void onAdBreakStatusUpdated() {
        owner.updateNotification(false);
    }

  @Override
  public final void onMetadataUpdated() {
        owner.updateNotification(false);
    }

  @Override
  public final void onPreloadStatusUpdated() {
        owner.updateNotification(false);
    }

  @Override
  public final void onQueueStatusUpdated() {
        owner.updateNotification(false);
    }

  @Override
  public final void onStatusUpdated() {
        owner.updateNotification(false);
    }

  MediaStatusCallback(CastMediaSessionManager marker0, CastMediaSessionMarker marker1) {
    super();
    owner = marker0;
  }
}
