/*
 * Reads and writes typed values in one named SharedPreferences file, opened in private mode on the
 * application context. The preferences object and a single editor are created on first use and
 * kept, so every put goes through the same editor. Each put is then applied asynchronously, with a
 * blocking commit used when apply is missing. A null key makes each getter return its default and
 * each put do nothing.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class BaseSpStore {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Context context;
    /**
     * The constructor rejects an empty name and always assigns it, so this default is replaced in
     * every instance.
     */
    private String spName = "common_ps_bb";

    /**
     * Throws IllegalArgumentException when the context is null or the name is null or empty.
     */
    public BaseSpStore(Context context, String spName) {
        if (context == null || TextUtils.isEmpty(spName)) {
            throw new IllegalArgumentException("context and spName must be not null");
        }
        // Keeps the application context so the store does not hold the passed Activity or other
        // short-lived context.
        this.context = context.getApplicationContext();
        this.spName = spName;
    }

    /**
     * Each doPut method skips a null key, writes through the shared editor, then commits according
     * to isBlock.
     */
    private void doPutBoolean(String name, boolean value, boolean isBlock) {
        if (name == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.putBoolean(name, value);
            commitEditor(isBlock, editor);
        }
    }

    /**
     * commit writes synchronously, while apply queues the write. An editor implementation without
     * apply raises AbstractMethodError, and that case falls back to commit. Every public put
     * passes false here.
     */
    private void commitEditor(boolean isBlock, SharedPreferences.Editor editor) {
        if (isBlock) {
            editor.commit();
        } else {
            try {
                editor.apply();
            } catch (AbstractMethodError e) {
                editor.commit();
            }
        }
    }

    /**
     * The editor is made once and reused, so each commit or apply also flushes anything else
     * pending on it.
     */
    private SharedPreferences.Editor getEditor() {
        if (editor == null) {
            SharedPreferences sp = getPreferences();
            if (sp != null) {
                editor = sp.edit();
            }
        }
        return editor;
    }

    private void doPutInt(String name, int value, boolean isBlock) {
        if (name == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.putInt(name, value);
            commitEditor(isBlock, editor);
        }
    }

    private void doPutLong(String name, long value, boolean isBlock) {
        if (name == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.putLong(name, value);
            commitEditor(isBlock, editor);
        }
    }

    private void doPutString(String name, String value, boolean isBlock) {
        if (name == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.putString(name, value);
            commitEditor(isBlock, editor);
        }
    }

    /**
     * Each getter returns defValue for a null key or unavailable preferences. A stored value of
     * another type makes SharedPreferences throw ClassCastException.
     */
    public boolean getBoolean(String name, boolean defValue) {
        if (name == null) {
            return defValue;
        }
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            return sp.getBoolean(name, defValue);
        }
        return defValue;
    }

    public int getInt(String name, int defValue) {
        if (name == null) {
            return defValue;
        }
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            return sp.getInt(name, defValue);
        }
        return defValue;
    }

    /**
     * Opened lazily on first access and cached, so later calls return the same object.
     */
    public SharedPreferences getPreferences() {
        if (preferences == null) {
            if (context != null) {
                preferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            }
        }
        return preferences;
    }

    public long getLong(String name, long defValue) {
        if (name == null) {
            return defValue;
        }
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            return sp.getLong(name, defValue);
        }
        return defValue;
    }

    public String getString(String name, String defValue) {
        if (name == null) {
            return defValue;
        }
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            return sp.getString(name, defValue);
        }
        return defValue;
    }

    /**
     * All four public puts are non-blocking, going through apply unless it is missing.
     */
    public void putBoolean(String name, boolean value) {
        doPutBoolean(name, value, false);
    }

    public void putInt(String name, int value) {
        doPutInt(name, value, false);
    }

    public void putLong(String name, long value) {
        doPutLong(name, value, false);
    }

    public void putString(String name, String value) {
        doPutString(name, value, false);
    }
}
