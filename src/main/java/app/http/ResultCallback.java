package app.http;

/**
 * Receives the result of a background request; an error is offered to onCustomError first.
 */
public abstract class ResultCallback {

    public abstract void onResult(Object result) throws Throwable;

    /**
     * @return true when the error was handled here
     */
    public boolean onCustomError(Throwable t) {
        return false;
    }
}
