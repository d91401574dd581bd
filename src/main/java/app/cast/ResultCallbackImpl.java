/*
 * Binder callback that completes the stored TaskCompletionSource with the received Bundle;
 * ChannelCall pairs it with subscribeNamespaces.
 */
package app.cast;

import android.os.Bundle;

import tasks.TaskCompletionSource;

final class ResultCallbackImpl extends CastBundleCallbackStub {
    final TaskCompletionSource source;

    ResultCallbackImpl(CastApiClient apiClient, TaskCompletionSource stateCallback) {
        this.source = stateCallback;
    }

    @Override
    public final void onBundleReceived(Bundle bundle) {
        this.source.setResult(bundle);
    }
}
