/*
 * Deferred notice that the application disconnected: run() passes the stored code to the client's
 * Cast.CastListener.onApplicationDisconnected. The listener argument is not kept.
 */
package app.cast;

final class DispatchIntRunnable implements Runnable {
    final CastClientImpl client;
    final int statusCode;

    DispatchIntRunnable(CastDeviceControllerListener listener, CastClientImpl client, int statusCode) {
        this.client = client;
        this.statusCode = statusCode;
    }

    @Override
    public final void run() {
        CastClientImpl.getCastListener(this.client).onApplicationDisconnected(this.statusCode);
    }
}
