/*
 * Wraps the app's "base_sp" SharedPreferences file in a lazily built singleton, which the hardware
 * id code uses for uuid, mpuuid, uuid_random and adTestId. The preferences and a single shared
 * editor are created on first use from AppInfo.getApplication. Until that returns non-null, reads
 * return the default and writes are dropped. Null keys are ignored by the get, put and remove
 * methods. It also records per-movie flags for caching the video detail header.
 */
package hardware;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SpStore {
    private SharedPreferences prefs;
    private String spFileName = "base_sp";
    private SharedPreferences.Editor prefsEditor;
    public static String hardwarePrefsName = "HardWareInfo";

    /** The name the player detail page uses for {@link #setCacheHeaderEnabled}. */
    public static void setDetailLoaded(int movieId, boolean z) {
        setCacheHeaderEnabled(movieId, z);
    }

    public static void setCacheHeaderEnabled(int movieId, boolean z) {
        StringBuilder sb = new StringBuilder();
        // The key is the prefix plus the movie id, so movieId 42 gives
        // sp_key_enable_video_detail_cache_header_42. The write is asynchronous and is logged at
        // debug level.
        sb.append("sp_key_enable_video_detail_cache_header_");
        sb.append(movieId);
        getInstance().putBooleanAsync(sb.toString(), z);
        StringBuilder message = new StringBuilder();
        message.append("movieId = ");
        message.append(movieId);
        message.append(" enable Cache Header : ");
        message.append(z);
        Log.d("PlayerDetailManager", message.toString());
    }

    /**
     * z true writes synchronously with commit, and false queues the write with apply. The other
     * put methods follow the same shape.
     */
    private void putInt(String str, int i, boolean z) {
        if (str == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.putInt(str, i);
            if (z) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
    }

    public int getInt(String str, int i) {
        if (str == null) {
            return i;
        }
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            return prefs.getInt(str, i);
        }
        return i;
    }

    private SharedPreferences.Editor getEditor() {
        // One editor is created from the cached preferences and reused for every write and
        // removal.
        if (prefsEditor == null) {
            SharedPreferences prefs = getPrefs();
            if (prefs != null) {
                prefsEditor = prefs.edit();
            }
        }
        return prefsEditor;
    }

    public static SpStore getInstance() {
        if (InstanceHolder.instance == null) {
            synchronized (SpStore.class) {
                if (InstanceHolder.instance == null) {
                    InstanceHolder.instance = new SpStore();
                }
            }
        }
        return InstanceHolder.instance;
    }

    private void putBoolean(String str, boolean z, boolean commit) {
        if (str == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.putBoolean(str, z);
            if (commit) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
    }

    public void putBooleanAsync(String str, boolean z) {
        putBoolean(str, z, false);
    }

    /**
     * Returns defValue for a null key or when preferences are unavailable. HardwareIds passes null
     * as the default to detect a missing entry.
     */
    public String getString(String str, String defValue) {
        if (str == null) {
            return defValue;
        }
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            return prefs.getString(str, defValue);
        }
        return defValue;
    }

    private void putLong(String str, long j, boolean z) {
        if (str == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.putLong(str, j);
            if (z) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
    }

    public SharedPreferences getPrefs(){
        if (prefs == null) {
            // Mode 0 is MODE_PRIVATE. If the application is not yet available, the field stays
            // null and the lookup is retried on the next call.
            Context context = AppInfo.getApplication();
            if (context != null) {
                prefs = context.getSharedPreferences(spFileName, 0);
            }
        }
        return prefs;
    }

    public void putIntAsync(String str, int i) {
        putInt(str, i, false);
    }

    private void putString(String str, String value, boolean z) {
        if (str == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.putString(str, value);
            if (z) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
    }

    public void putLongAsync(String str, long j) {
        putLong(str, j, false);
    }

    public void putStringAsync(String str, String value) {
        putString(str, value, false);
    }

    public void removeAsync(String str) {
        remove(str, false);
    }

    /**
     * z true removes synchronously with commit; removeAsync passes false so the removal is queued
     * with apply.
     */
    public void remove(String str, boolean z) {
        if (str == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.remove(str);
            if (z) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
    }

    private SpStore() {
    }

    private static class InstanceHolder {
        static SpStore instance = new SpStore();

        private InstanceHolder() {
        }
    }
}
