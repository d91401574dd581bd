/*
 * Holds one analytics session's values in public fields and copies them to and from
 * SharedPreferences under fixed keys. New sessions take their ID from a static counter that starts
 * at the class-load time in milliseconds and rises by one per created session. Restoring reads the
 * saved ID instead and leaves the counter alone.
 */
package com.google.android.gms.internal.cast;

import android.content.SharedPreferences;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import app.cast.TaggedLogger;

/**
 * Application analytics session that can be saved to and restored from {@link SharedPreferences}.
 */

@MainThread
public final class oOOO000o {
    private static final TaggedLogger OooOO0O = new TaggedLogger("ApplicationAnalyticsSession");
    
    /**
     * Next session ID; each new session takes the current value, and oO0OO0O moves it past a
     * restored ID.
     */
    public static long OooOO0o = System.currentTimeMillis();
    
    /**
     * Saved as is_output_switcher_enabled; false when restored without that key.
     */
    public boolean OooO;
    
    /**
     * Saved as application_id and compared with the configured application ID by oO0OO0O.
     */
    public String OooO00o;
    
    @Nullable
    public String OooO0O0;
    
    /**
     * Saved as analytics_session_id; set from the counter at construction.
     */
    public long OooO0OO;

    public int OooOO0;
    
    public int OooO0o;
    
    /**
     * Saved as is_app_backgrounded and passed to the constructor on restore.
     */
    public boolean OooO0oo;
    
    /**
     * Saved as event_sequence_number; starts at 1 for new sessions.
     */
    public int OooO0Oo;

    /**
     * Saved as receiver_session_id and matched against the receiver's session ID by oO0OO0O.
     */
    public String OooO0o0;

    public String OooO0oO;

    /**
     * Save the session state to the {@link android.content.SharedPreferences} store.
     */
    
    public final void OooO0OO(@Nullable SharedPreferences preferences) {
        // A null store is ignored and nothing is saved.
        if (preferences == null) {
            return;
        }
        
        OooOO0O.debug("Save the ApplicationAnalyticsSession to SharedPreferences %s", preferences);
        
        SharedPreferences.Editor editor = preferences.edit();
        
        editor.putString("application_id", this.OooO00o);
        editor.putString("receiver_metrics_id", this.OooO0O0);
        editor.putLong("analytics_session_id", this.OooO0OO);
        editor.putInt("event_sequence_number", this.OooO0Oo);
        editor.putString("receiver_session_id", this.OooO0o0);
        editor.putInt("device_capabilities", this.OooO0o);
        editor.putString("device_model_name", this.OooO0oO);
        editor.putInt("analytics_session_start_type", this.OooOO0);
        editor.putBoolean("is_app_backgrounded", this.OooO0oo);
        editor.putBoolean("is_output_switcher_enabled", this.OooO);
        
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }

    /**
     * Restore the {@link oOOO000o} session from {@link SharedPreferences}.
     *
     * @return The session restored from preferences, or null if a required value is missing.
     */
    
    @Nullable
    public static oOOO000o OooO0O0(@Nullable SharedPreferences preferences) {
        if (preferences == null) {
            return null;
        }
        
        // The object is built before the required-key checks; construction does not advance the ID
        // counter, so a later null return has no side effect on it.
        boolean is_app_backgrounded = 
                preferences.getBoolean("is_app_backgrounded", false);
        
        oOOO000o result = 
                new oOOO000o(is_app_backgrounded);
        
        result.OooO = 
                preferences.getBoolean("is_output_switcher_enabled", false);
        
        // Five keys are required and any missing one returns null; device capabilities, model name
        // and start type below fall back to 0, an empty string and 0.
        if (!preferences.contains("application_id")) {
            return null;
        } else {
            result.OooO00o = preferences.getString("application_id", "");
        }
        
        if (!preferences.contains("receiver_metrics_id")) {
            return null;
        } else {
            result.OooO0O0 = preferences.getString("receiver_metrics_id", "");
        }
        
        if (!preferences.contains("analytics_session_id")) {
            return null;
        } else {
            result.OooO0OO = (long) preferences.getLong("analytics_session_id", 0);
        }
        
        if (!preferences.contains("event_sequence_number")) {
            return null;
        } else {
            result.OooO0Oo = preferences.getInt("event_sequence_number", 0);
        }
        
        if (!preferences.contains("receiver_session_id")) {
            return null;
        } else {
            result.OooO0o0 = preferences.getString("receiver_session_id", "");
        }
        
        result.OooO0o = preferences.getInt("device_capabilities", 0);
        
        result.OooO0oO = preferences.getString("device_model_name", "");
        
        result.OooOO0 = 
                preferences.getInt("analytics_session_start_type", 0);
        
        return result;
    }

    /**
     * Takes the current counter value as the ID without advancing it and starts the event sequence
     * at 1.
     */
    private oOOO000o(boolean inBackground) {
        this.OooO0OO = OooOO0o;
        
        this.OooO0Oo = 1;
        
        this.OooO0oo = inBackground;
    }

    /**
     * Creates a new session and advances the next session ID.
     */
    
    public static oOOO000o OooO00o(boolean inBackground) {
        // Advances the counter after construction; for example, with the counter at 5000 this
        // session gets ID 5000 and the next gets 5001.
        oOOO000o session = new oOOO000o(inBackground);
        ++OooOO0o;
        return session;
    }
}
