/*
 * Binder callback that completes the stored TaskCompletionSource with the Bundle the remote side
 * delivers; DeviceCall pairs it with unsubscribeNamespaces.
 */
package app.cast;

import android.os.Bundle;

import tasks.TaskCompletionSource;

final class ApplicationCallback extends CastBundleCallbackStub {
    final TaskCompletionSource source;

    ApplicationCallback(CastApiClient client, TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public final void onBundleReceived(Bundle bundle) {
        this.source.setResult(bundle);
    }
}
