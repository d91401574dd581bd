/*
 * Tracks one analytics session for the cast application on the main thread and reports its
 * lifecycle to the event logger passed in. A session is reused, restored from SharedPreferences,
 * or created fresh. It counts as valid only while its application ID matches the configured cast
 * application ID and its receiver session ID matches the one supplied. While a session runs, a
 * runnable on a main-looper handler logs an event with code 223 and reposts itself every five
 * minutes. Ending a session logs code 228 with the reason and cancels that runnable. Static
 * methods take the instance as their first argument and expose its private state and steps.
 */
package com.google.android.gms.internal.cast;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.CastDevice;

import app.provider.Preconditions;
import app.cast.framework.CastSession;
import app.cast.framework.SessionManagerListenerHost;
import app.cast.TaggedLogger;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;
import org.checkerframework.dataflow.qual.Pure;

/**
 * The annotation expects main-thread callers; no field is locked, and the periodic runnable also
 * runs on the main looper.
 */
@MainThread
public final class oO0OO0O {
    private static final TaggedLogger OooOO0O = new TaggedLogger("ApplicationAnalytics");
    
    /**
     * Receives the events built here together with an integer code: 223 for the periodic log and
     * 228 for a session end.
     */
    private final o00OOOO0_2 OooO00o;
    /**
     * Created from the constructor's bundle and receiver session ID; its results are what get
     * passed to the event logger.
     */
    private final i OooO0O0;
    /**
     * Created with this instance in the constructor and handed out by OooO0OO().
     */
    private final o0OO000o OooO0OO;
    /**
     * Handler bound to the main looper that runs the periodic log task.
     */
    private final Handler OooO0o0;
    /**
     * The same object must be given to postDelayed and removeCallbacks, otherwise cancelling would
     * not find the pending run.
     */
    private final Runnable OooO0Oo;
    /**
     * Store into which OooOOOo saves the current session.
     */
    private final SharedPreferences OooO0o;
    
    
    /**
     * Background flag passed to each new session and updated by OooOOo.
     */
    private boolean OooO;

    /**
     * The injected {@link CastSession}.
     */
    @Nullable
    private CastSession OooO0oo;
    
    /**
     * Current analytics session; null until one is set up, and cleared after an end unless the
     * keep flag is set.
     */
    @Nullable
    private oOOO000o OooO0oO;

    /**
     * When true, OooOOO keeps the session after logging its end instead of clearing it; set
     * through OooOO0.
     */
    private boolean OooOO0;
    

    public oO0OO0O(
            SharedPreferences preferences, 
            o00OOOO0_2 eventLogger, 
            Bundle initialData, 
            String initialReceiverSessionId) {

        this.OooO0o = preferences;
        this.OooO00o = eventLogger;
        
        this.OooO0O0 = new i(initialData, initialReceiverSessionId);
        
        this.OooO0OO = new o0OO000o(this);
        
        this.OooO0o0 = new o00O0OO_2(Looper.getMainLooper());
        
        // Logs the current session and schedules the next run.
        this.OooO0Oo = (() -> {
            
            // With no session the log is skipped but the task still reschedules, so the loop runs
            // until OooOo00 cancels it.
            if (oO0OO0O.this.OooO0oO != null) {
                a0 event = oO0OO0O.this.OooO0O0.OooO00o(oO0OO0O.this.OooO0oO);
                oO0OO0O.this.OooO00o.OooO0Oo(event, 223);
            }
            
            oO0OO0O.this.OooOo0o();
            
        });
    }

    /**
     * Ends a session: makes sure a session exists, logs code 228 with the reason, stops the
     * periodic task, then drops the session unless the keep flag is set.
     */
    static void OooOOO(oO0OO0O app, int reason) {
        OooOO0O.debug("log session ended with error = %d", reason);
        
        // Runs first so that the end event is built from a non-null session that matches the
        // current application ID.
        app.OooOo0();
        
        a0 sessionEvent = app.OooO0O0.OooO0o0(app.OooO0oO, reason);
        app.OooO00o.OooO0Oo(sessionEvent, 228);
        
        app.OooOo00();
        
        if (!app.OooOO0) {
            app.OooO0oO = null;
        }
    }

    /**
     * Picks the session for a receiver session ID in three steps: reuse the current one if it
     * matches, else restore from preferences and use that if it matches, else create a new one
     * tagged with the current application ID and the given receiver session ID. A null receiver
     * session ID fails both checks and so always leads to a new session.
     */
    static void OooOOOO(
            oO0OO0O app,
            SharedPreferences preferences, 
            String receiverSessionId) {
        
        if (app.OooOoO(receiverSessionId)) {
            OooOO0O.debug("Use the existing ApplicationAnalyticsSession if it is available and valid.");
            Preconditions.checkNotNull(app.OooO0oO);
            return;
        }

        // Overwrites the current session; the result is null when preferences lack a required key,
        // which the next check treats as no match.
        app.OooO0oO = oOOO000o.OooO0O0(preferences);

        if (app.OooOoO(receiverSessionId)) {
            OooOO0O.debug("Use the restored ApplicationAnalyticsSession if it is valid.");
            Preconditions.checkNotNull(app.OooO0oO);

            // Moves the shared ID counter past the restored ID so the next new session gets a
            // different ID; for example, a restored ID of 5000 sets the counter to 5001.
            oOOO000o.OooOO0o = app.OooO0oO.OooO0OO + 1L;
            return;
        }

        OooOO0O.debug("The restored ApplicationAnalyticsSession is not valid, create a new one.");
        
        // The new session takes the current background flag and the next ID from the shared
        // counter.
        app.OooO0oO = oOOO000o.OooO00o(app.OooO);
        
        Preconditions.checkNotNull(app.OooO0oO).OooO = 
                app.OooO0oo != null && app.OooO0oo.shouldFollowSession();
        
        Preconditions.checkNotNull(app.OooO0oO).OooO00o = OooOOoo();
        Preconditions.checkNotNull(app.OooO0oO).OooO0o0 = receiverSessionId;
    }

    /**
     * Dereferences the session directly, so it throws NullPointerException unless a session is
     * set.
     */
    static void OooOOOo(oO0OO0O app) {
        app.OooO0oO.OooO0OO(app.OooO0o);
    }

    /**
     * Stores visibility on this instance for future sessions and mirrors it into the current
     * session, if one exists, so that saved state carries it.
     */
    static void OooOOo(oO0OO0O app, boolean in_background) {
        OooOO0O.debug("update app visibility to %s", !in_background ? "foreground" : "background");
        
        app.OooO = in_background;
        
        if (app.OooO0oO != null) {
            app.OooO0oO.OooO0oo = in_background;
        }
    }
    
    /**
     * Reads the application ID fresh on each call from the cast options of the
     * SessionManagerListenerHost instance.
     */
    @Pure
    private static String OooOOoo() {
        return Preconditions.checkNotNull(SessionManagerListenerHost.getInstance())
                .getCastOptions()
                .getApplicationId();
    }

    /**
     * Updates the {@link oOOO000o} session with {@link CastDevice} information.
     */
    
    private final void OooOo(CastDevice castDevice) {
        // Without a session nothing happens; otherwise three device values are copied into the
        // fields saved as receiver_metrics_id, device_capabilities and device_model_name.
        if (this.OooO0oO == null) {
            return;
        }
        
        this.OooO0oO.OooO0O0 = castDevice.OooOooO();
        this.OooO0oO.OooO0o = castDevice.OooOoo0();
        this.OooO0oO.OooO0oO = castDevice.OooOo();
    }

    /**
     * Ensures the {@code analyticsSession} is not null for logging.
     */
    @EnsuresNonNull(value = {"analyticsSession"})
    private final void OooOo0() {
        
        // A session valid for the current application ID is kept and is refreshed with device data
        // only when its receiver_metrics_id field differs from the device's value; in every other
        // case a new session is built.
        if (this.OooOoO0()) {
            @Nullable
            CastDevice castDevice = this.OooO0oo != null ? this.OooO0oo.getCastDevice() : null; 
            
            if (castDevice != null && 
                    !TextUtils.equals(this.OooO0oO.OooO0O0, 
                            castDevice.OooOooO())) {
                
                this.OooOo(castDevice);
            }
            
            Preconditions.checkNotNull(this.OooO0oO);
            return;
        }
        
        OooOO0O.warn("The analyticsSession should not be null for logging. Create a dummy one.");
        this.OooOo0O();
    }

    /**
     * Cancels pending runs of the periodic task on the handler.
     */
    private final void OooOo00() {
        OooO0o0.removeCallbacks(this.OooO0Oo);
    }
    
    /**
     * Builds a new session from the current CastSession: background flag, follow-session flag,
     * application ID, device fields and start type, with false or 0 when no CastSession is set;
     * the receiver session ID is left unset.
     */
    @EnsuresNonNull(value = {"analyticsSession"})
    private final void OooOo0O() {
        OooOO0O.debug("Create a new ApplicationAnalyticsSession based on CastSession");
        
        this.OooO0oO = oOOO000o.OooO00o(this.OooO);
        
        this.OooO0oO.OooO = 
                this.OooO0oo != null && this.OooO0oo.shouldFollowSession();
        
        this.OooO0oO.OooO00o = OooOOoo();
        
        @Nullable
        CastDevice castDevice = this.OooO0oo != null ? this.OooO0oo.getCastDevice() : null;
        
        if (castDevice != null) {
            this.OooOo(castDevice);
        }
        
        this.OooO0oO.OooOO0 = this.OooO0oo != null ? this.OooO0oo.getSessionStartType() : 0;
        
        Preconditions.checkNotNull(this.OooO0oO);
    }

    /**
     * Posts a single delayed run; the task calls this again at its end, and that call is what
     * makes the repetition.
     */
    private final void OooOo0o() {
        // Runs again after 5 minutes.
        Preconditions.checkNotNull(this.OooO0o0)
                .postDelayed(Preconditions.checkNotNull(this.OooO0Oo), 
                        300000L);
    }
    
    /**
     * True only when the session matches the application ID and holds a non-null receiver session
     * ID equal to the given one; a null value on either side is a mismatch.
     */
    private final boolean OooOoO(String receiverSessionId) {
        if (!OooOoO0()) {
            return false;
        }
        
        Preconditions.checkNotNull(this.OooO0oO);
        
        if (receiverSessionId == null || 
                this.OooO0oO.OooO0o0 == null || 
                !TextUtils.equals(this.OooO0oO.OooO0o0, 
                        receiverSessionId)) {
            
            OooOO0O.debug("The analytics session doesn't match the receiver session ID %s.", 
                    receiverSessionId);
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * True when a session exists and its stored application ID equals the configured one; a null
     * configured ID or a null stored ID counts as a mismatch.
     */
    @EnsuresNonNullIf(expression="analyticsSession", result=true)
    private final boolean OooOoO0() {
        if (this.OooO0oO == null) {
            OooOO0O.debug("The analytics session is null when matching with application ID.");
            return false;
        }
        
        String applicationId = OooOOoo();
        
        if (applicationId == null || 
                this.OooO0oO.OooO00o == null || 
                !TextUtils.equals(this.OooO0oO.OooO00o, 
                        applicationId)) {
            
            OooOO0O.debug("The analytics session doesn't match the application ID %s", 
                    applicationId);
            return false;
        } else {
            Preconditions.checkNotNull(this.OooO0oO);
            return true;
        }
    }

    /**
     * Static forwarders let holders of an instance reach its private fields and steps; this one
     * sets the CastSession used when building sessions.
     */
    static void OooO(oO0OO0O app, CastSession castSession) {
        app.OooO0oo = castSession;
    }

    static SharedPreferences OooO00o(oO0OO0O app) {
        return app.OooO0o;
    }

    static o00OOOO0_2 OooO0O0(oO0OO0O app) {
        return app.OooO00o;
    }

    static oOOO000o OooO0Oo(oO0OO0O app) {
        return app.OooO0oO;
    }

    static TaggedLogger OooO0o() {
        return OooOO0O;
    }

    static i OooO0o0(oO0OO0O app) {
        return app.OooO0O0;
    }

    static void OooO0oo(oO0OO0O app, oOOO000o session) {
        app.OooO0oO = null;
    }

    static void OooOO0(oO0OO0O app, boolean keepSession) {
        app.OooOO0 = keepSession;
    }

    static void OooOO0O(oO0OO0O app) {
        app.OooOo00();
    }

    static void OooOO0o(oO0OO0O app) {
        app.OooOo0();
    }

    static void OooOOO0(oO0OO0O app) {
        app.OooOo0O();
    }

    static void OooOOo0(oO0OO0O app) {
        app.OooOo0o();
    }

    /**
     * Returns the o0OO000o built with this instance in the constructor.
     */
    public final o0OO000o OooO0OO() {
        return OooO0OO;
    }
}
