/*
 * Abstract callback with a single no-argument onComplete hook.
 */
package app.cast.framework;

public abstract class CompletionCallback {

    public abstract void onComplete();
}
