/*
 * Builds TLS pieces from the platform defaults. createTrustManagers yields the system's trust
 * managers, and createSocketFactory wraps such an array in a TLS SSLContext, so a client gets both
 * by passing the first call's result to the second.
 */
package app.gif;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS setup for the app's OkHttp clients: the platform's trust managers and host name check.
 */
public class SslHelper {

    public static HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /** The platform's trust managers; the first one is the X509TrustManager. */
    public static TrustManager[] createTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's store of trusted certificates.
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (GeneralSecurityException e) {
            // Algorithm or setup errors are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static SSLSocketFactory createSocketFactory(TrustManager[] trustManagers) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // selects the default source.
            context.init(null, trustManagers, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
