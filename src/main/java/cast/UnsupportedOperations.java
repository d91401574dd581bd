package cast;

/**
 * Base operations without an implementation of their own; subclasses override them.
 */
public class UnsupportedOperations {
    /**
     * Each method here throws NullPointerException via throw null, so a subclass that does not
     * override it fails when it is called.
     */
    public void release() {
        throw null;
    }

    public void setPriority(int priority) {
        throw null;
    }

    public void setRetryCount(int retryCount) {
        throw null;
    }

    public void setTimeout(int timeoutMs) {
        throw null;
    }
}
