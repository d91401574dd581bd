/*
 * Round-trips a small object through the MmkvStore singleton, once encrypted under an explicit key
 * and password and once as plain JSON under the default key. AppContext.init runs before
 * getInstance.
 */
package hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.player2.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MmkvStoreTest {

    public static class Account {
        String name;
        int points;
    }

    @Test
    public void secureObjectsAreStoredEncryptedAndNeedTheirKey() {
        AppContext.init(RuntimeEnvironment.getApplication());
        MmkvStore store = MmkvStore.getInstance();
        Account account = new Account();
        account.name = "ann";
        account.points = 42;

        assertTrue(store.saveSecureObject(account, "account", "k3y"));
        String stored = store.getString("account", null);
        // The raw string under "account" must not contain the name in readable form, so the secure
        // save does not write plain JSON.
        assertFalse(stored.contains("ann"));
        Account back = store.getSecureObject(Account.class, "account", "k3y");
        assertEquals("ann", back.name);
        assertEquals(42, back.points);
        // Reading with the wrong password gives null, not an exception or a half-filled object.
        assertNull(store.getSecureObject(Account.class, "account", "other"));

        // without a key the object is kept as plain JSON, under its class name by default
        assertTrue(store.saveObject(account, null));
        assertEquals(42, store.getObject(Account.class, null).points);
        // saveObject(account, null) stored under Account.class.getName(), so removing that key
        // makes the next getObject return null.
        store.removeKey(Account.class.getName(), true);
        assertNull(store.getObject(Account.class, null));
    }
}
