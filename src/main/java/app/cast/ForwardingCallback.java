/*
 * Wraps an optional RequestCallback so that a MediaQueueManager is told about every finished
 * request before the wrapped callback is. A null delegate is allowed, and then each method does
 * only its own part.
 */
package app.cast;

import androidx.annotation.Nullable;

final class ForwardingCallback implements RequestCallback {
  final MediaQueueManager owner;
  final RequestCallback delegate;

  @Override
  public final void onRequestReplaced(long requestId) {
    RequestCallback delegate = this.delegate;
    if (delegate != null) {
      delegate.onRequestReplaced(requestId);
    }
  }

  @Override
  public final void onRequestFinished(long requestId, int statusCode, @Nullable Object result) {
    // This runs before the delegate on every finish, even when delegate is null, so the owner is
    // notified even when no caller callback was given.
    MediaQueueManager.notifyRequestFinished(owner, null);
    RequestCallback delegate = this.delegate;
    if (delegate != null) {
      delegate.onRequestFinished(requestId, statusCode, result);
    }
  }

  ForwardingCallback(MediaQueueManager owner, RequestCallback delegate) {
    this.owner = owner;
    this.delegate = delegate;
  }
}
