/*
 * Checks AesCipher's string encryption. Two layers made with different keys must be removed in
 * reverse order, and a wrong key or an empty input must throw GeneralSecurityException. The
 * four-argument decrypt must fall back from a failing key to the other one.
 */
package crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.security.GeneralSecurityException;

import org.junit.Test;

public class AesCipherTest {

    @Test
    public void twoLayersRoundTripInReverseOrder() throws Exception {
        // SecurityManager.encryptQuery / decodeResponse: inner layer with one key, outer with the other
        String plain = "page=1&pagesize=6&keyword=海港";
        // The inner layer uses secret-key and the outer uses code-key, so decryption takes
        // code-key off first.
        String wire = AesCipher.encrypt("code-key", AesCipher.encrypt("secret-key", plain));
        assertNotEquals(plain, wire);
        assertEquals(plain, AesCipher.decrypt("secret-key", AesCipher.decrypt("code-key", wire)));
    }

    @Test
    public void wrongOrEmptyInputFailsAndAlternateKeyIsTried() throws Exception {
        String wire = AesCipher.encrypt("right-key", "{\"list\":[]}");
        try {
            // The wrong key must throw; returning any string fails the test.
            AesCipher.decrypt("wrong-key", wire);
            fail("decrypted with the wrong key");
        } catch (GeneralSecurityException expected) {
        }
        try {
            // Empty input must also throw instead of returning an empty string.
            AesCipher.decrypt("right-key", "");
            fail("decrypted nothing");
        } catch (GeneralSecurityException expected) {
        }
        // The first key fails, the alternate is tried and decrypts the text; AesCipher.iv is
        // passed explicitly.
        assertEquals("{\"list\":[]}", AesCipher.decrypt("wrong-key", AesCipher.iv, "right-key", wire));
    }
}
