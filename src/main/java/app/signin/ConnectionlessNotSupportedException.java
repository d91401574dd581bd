package app.signin;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Client that keeps the message for methods a connectionless client does not support.
 */
public class ConnectionlessNotSupportedException extends GoogleApiClient {

    /**
     * Holds a fixed message; the method name argument does not change it.
     */
    private final String message;

    public ConnectionlessNotSupportedException(String methodName) {
        this.message = "Method is not supported by connectionless client. " +
                "APIs supporting connectionless client must not call this method.";
    }

}
