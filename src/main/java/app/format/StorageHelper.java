/*
 * Delegates removal and encrypted read and write of objects by key to the shared MmkvStore
 * instance. Any exception it throws becomes false or null.
 */
package app.format;

import android.content.Context;

import hardware.MmkvStore;

public class StorageHelper {

    public static boolean remove(Context ctx, String key) {
        try {
            // true only means the asynchronous removal was requested without an exception, not
            // that it has completed.
            MmkvStore.getInstance().removeAsync(key);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static <T> T get(Context ctx, String key, Class<T> clazz, String password) {
        try {
            // Any exception during lookup or decryption returns null, so null cannot be told apart
            // from a missing entry.
            return MmkvStore.getInstance().getDecryptedObject(clazz, key, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> boolean put(Context ctx, String key, T value, String password) {
        try {
            // An exception is swallowed without logging and reported only as false.
            MmkvStore.getInstance().saveSecureObject(value, key, password);
            return true;
        } catch (Exception e) {
            //ignored
        }
        return false;
    }

}
