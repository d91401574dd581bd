/*
 * Creates one RSA key pair lazily and hands out its encoded halves. The pair lives in a static
 * field for the life of the process, so each new process makes a new pair.
 */
package com.baidu.mobstat;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

/**
 * The RSA key of the stat module: a key pair made on this device at first use (no key is shipped);
 * getKey() gives its public key (X.509), privateKey() its private key (PKCS#8) for the stand-in receiver.
 */
final class CipherKeyProvider {
    private static KeyPair keyPair;

    private CipherKeyProvider() {
    }

    /**
     * synchronized on the class, so threads racing on first use all get the same pair. A missing
     * RSA provider becomes an IllegalStateException.
     */
    private static synchronized KeyPair pair() {
        if (keyPair == null) {
            try {
                KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
                // The key size is 1024 bits. Generation runs on whichever thread first asks, and
                // that call can take noticeable time.
                gen.initialize(1024);
                keyPair = gen.generateKeyPair();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return keyPair;
    }

    static byte[] getKey() {
        return pair().getPublic().getEncoded();
    }

    static byte[] privateKey() {
        return pair().getPrivate().getEncoded();
    }
}
