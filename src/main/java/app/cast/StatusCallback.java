/*
 * Binder callback that completes the stored TaskCompletionSource with the received Bundle;
 * SessionCall pairs it with queryNamespaces.
 */
package app.cast;

import android.os.Bundle;

import tasks.TaskCompletionSource;

final class StatusCallback extends CastBundleCallbackStub {
    final TaskCompletionSource source;

    StatusCallback(CastApiClient client, TaskCompletionSource callback) {
        this.source = callback;
    }

    @Override
    public final void onBundleReceived(Bundle bundle) {
        this.source.setResult(bundle);
    }
}
