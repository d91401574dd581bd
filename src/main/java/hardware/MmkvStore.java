/*
 * Wraps one multi-process MMKV instance behind a SharedPreferences-style API. Reads go straight to
 * MMKV. Writes go through one lazily created, shared editor and are applied asynchronously unless
 * a commit is requested. Objects are stored as JSON strings under a caller key or the class name,
 * encrypted with AesCipher when a password is given, and read back with Gson. MMKV.initialize runs
 * in the constructor, so it happens before any storage call made through getInstance.
 */
package hardware;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.security.GeneralSecurityException;

import app.player2.AppContext;

import app.format.JsonHelper;

import crypto.AesCipher;

public class MmkvStore {
    /**
     * Created once from getMmkv and reused for every write and removal.
     */
    private SharedPreferences.Editor editor;
    private MMKV mmkv;
    /**
     * MMKV file id; changing it points the store at a different data set.
     */
    private final String mmkvFileName = "max_process_mmkv_file";

    private SharedPreferences.Editor getEditor() {
        if (editor == null) {
            MMKV mmkv = getMmkv();
            if (mmkv != null) {
                editor = mmkv.edit();
            }
        }
        return editor;
    }

    public static MmkvStore getInstance() {
        if (InstanceHolder.instance == null) {
            synchronized (MmkvStore.class) {
                if (InstanceHolder.instance == null) {
                    InstanceHolder.instance = new MmkvStore();
                }
            }
        }
        return InstanceHolder.instance;
    }

    /**
     * Null keys are ignored. commit true writes synchronously through commit, and false queues the
     * write through apply. The other put methods and removeKey follow the same pattern.
     */
    private void putBoolean(String key, boolean value, boolean commit) {
        if (key == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.putBoolean(key, value);
            if (commit) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
    }

    private void putInt(String key, int value, boolean commit) {
        if (key == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.putInt(key, value);
            if (commit) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
    }

    private void putLong(String key, long value, boolean commit) {
        if (key == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.putLong(key, value);
            if (commit) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
    }

    private void putString(String key, String value, boolean commit) {
        if (key == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.putString(key, value);
            if (commit) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
    }

    /**
     * Plain-text read: the same as getDecryptedObject with no password.
     */
    public <T> T getObject(Class<T> cls, String str) {
        return getDecryptedObject(cls, str, null);
    }

    public String[] getAllKeys() {
        // getMmkv creates the instance on demand, so this lists the keys of the whole shared file.
        return getMmkv().allKeys();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        MMKV mmkv = getMmkv();
        if (mmkv != null) {
            return mmkv.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Plain-text read through getSecureObject. It returns null when the key is absent or the JSON
     * does not parse.
     */
    public <T> T getObjectOf(Class<T> cls, String str) {
        return getSecureObject(cls, str, null);
    }

    public int getInt(String key, int defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        MMKV mmkv = getMmkv();
        if (mmkv != null) {
            return mmkv.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * The key defaults to the class's fully qualified name, the same default saveSecureObject
     * uses. A non-empty password is used to decrypt the stored text before parsing. Any failure,
     * including decryption or JSON errors, returns null.
     */
    public <T> T getSecureObject(Class<T> cls, String key, String password) {
        T t = null;
        try {
            String string = getString(key == null ? cls.getName() : key, null);
            if (!TextUtils.isEmpty(string)) {
                if (!TextUtils.isEmpty(password)) {
                    t = new Gson().fromJson(AesCipher.decrypt(password, string), cls);
                } else {
                    t = new Gson().fromJson(string, cls);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public long getLong(String key, long defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        MMKV mmkv = getMmkv();
        if (mmkv != null) {
            return mmkv.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Mirrors getSecureObject step for step, so objects written by saveSecureObject can be read
     * with either method using the same key and password.
     */
    public <T> T getDecryptedObject(Class<T> cls, String key, String password) {
        T t = null;
        try {
            String string = getString(key == null ? cls.getName() : key, null);
            if (!TextUtils.isEmpty(string)) {
                if (!TextUtils.isEmpty(password)) {
                    t = new Gson().fromJson(AesCipher.decrypt(password, string), cls);
                } else {
                    t = new Gson().fromJson(string, cls);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public MMKV getMmkv() {
        if (mmkv == null) {
            // MULTI_PROCESS_MODE lets the app's processes share this file. The instance is created
            // on first use and then cached.
            mmkv = MMKV.mmkvWithID(mmkvFileName, MMKV.MULTI_PROCESS_MODE);
        }
        return mmkv;
    }

    public String getString(String key, String defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        MMKV mmkv = getMmkv();
        if (mmkv != null) {
            return mmkv.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public void putBooleanAsync(String key, boolean value) {
        putBoolean(key, value, false);
    }

    public void putIntAsync(String key, int value) {
        putInt(key, value, false);
    }

    public void putLongAsync(String key, long value) {
        putLong(key, value, false);
    }

    /**
     * Stores plain JSON under str, or under the object's class name when str is null, committing
     * synchronously.
     */
    public <T> boolean saveObject(T t, String str) {
        return saveSecureObject(t, str, null);
    }

    public void removeKey(String key, boolean commit) {
        if (key == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.remove(key);
            if (commit) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
    }

    public void putStringAsync(String key, String value) {
        putString(key, value, false);
    }

    /**
     * Serializes with JsonHelper and encrypts with password only when it is non-empty. The result is
     * always committed synchronously. Any exception returns false, including a null object with a
     * null key.
     */
    public <T> boolean saveSecureObject(T t, String key, String password) {
        try {
            SharedPreferences.Editor editor = getEditor();
            String json = JsonHelper.getInstance().toJson(t);
            if (!TextUtils.isEmpty(password)) {
                // With a null key, the class name of t is used. This matches the getters' default
                // when they are passed that same class.
                editor.putString(key == null ? t.getClass().getName() : key, AesCipher.encrypt(password, json));
            } else {
                editor.putString(key == null ? t.getClass().getName() : key, json);
            }
            editor.commit();
            return true;
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public void removeAsync(String key) {
        removeKey(key, false);
    }

    private MmkvStore() {
        // MMKV has to be initialized with the application context before getMmkv calls mmkvWithID.
        MMKV.initialize(AppContext.getContext());
    }

    private static class InstanceHolder {
        /**
         * Built when InstanceHolder is first loaded, which the first getInstance call triggers.
         */
        static MmkvStore instance = new MmkvStore();
    }
}
