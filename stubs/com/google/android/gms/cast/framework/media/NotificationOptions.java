// Stand-in for the Cast framework's NotificationOptions (R8-named getters as the tree calls them):
// the actions of the cast media notification, their icons and labels, the skip step, the
// activity it opens and the optional actions provider. Icons are the platform's media icons.
package com.google.android.gms.cast.framework.media;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class NotificationOptions {
    private final List<String> actions;
    private final int[] compactViewActionIndices;
    private final long skipStepMs;
    @Nullable private final String targetActivityClassName;
    @Nullable private final o000O00_2 actionsProvider;

    public NotificationOptions(List<String> actions, int[] compactViewActionIndices, long skipStepMs,
                               @Nullable String targetActivityClassName, @Nullable o000O00_2 actionsProvider) {
        this.actions = new ArrayList<>(actions);
        this.compactViewActionIndices = compactViewActionIndices.clone();
        this.skipStepMs = skipStepMs;
        this.targetActivityClassName = targetActivityClassName;
        this.actionsProvider = actionsProvider;
    }

    public List<String> OooOOOo() {
        return actions;
    }

    public int[] OooOo0() {
        return compactViewActionIndices;
    }

    public long Oooo00O() {
        return skipStepMs;
    }

    @Nullable
    public String Oooo0OO() {
        return targetActivityClassName;
    }

    @Nullable
    public o000O00_2 OoooOOo() {
        return actionsProvider;
    }

    public boolean OoooOoo() {
        return false;
    }

    public boolean OoooOoO() {
        return false;
    }

    public int Oooo() {
        return android.R.dimen.notification_large_icon_width;
    }

    /**
     * Each icon getter here gives a fixed platform drawable, unlike the Cast framework, where each
     * icon is set through the options builder and defaults to the framework's own drawables.
     */
    public int Oooo00o() {
        return android.R.drawable.ic_media_play;
    }

    public int OooOOoo() {
        return com.google.android.gms.cast.framework.R.string.OooO0O0;
    }

    public int Oooo0() {
        return android.R.drawable.ic_media_pause;
    }

    public int Oooo0O0() {
        return com.google.android.gms.cast.framework.R.string.h_cast_pause;
    }

    public int OooOoO() {
        return android.R.drawable.ic_media_play;
    }

    public int OoooO00() {
        return com.google.android.gms.cast.framework.R.string.h_cast_play;
    }

    public int OooOo0O() {
        return android.R.drawable.ic_menu_close_clear_cancel;
    }

    public int Oooo0o0() {
        return com.google.android.gms.cast.framework.R.string.h_cast_disconnect;
    }

    public int OooOooo() {
        return android.R.drawable.ic_media_next;
    }

    public int o000oOoO() {
        return com.google.android.gms.cast.framework.R.string.h_cast_skip_next;
    }

    public int Oooo000() {
        return android.R.drawable.ic_media_previous;
    }

    public int OoooOOO() {
        return com.google.android.gms.cast.framework.R.string.h_cast_skip_prev;
    }

    public int OooOoOO() {
        return android.R.drawable.ic_media_ff;
    }

    public int OoooO0() {
        return com.google.android.gms.cast.framework.R.string.h_cast_forward;
    }

    public int OooOoo() {
        return android.R.drawable.ic_media_rew;
    }

    public int OoooO0O() {
        return com.google.android.gms.cast.framework.R.string.h_cast_rewind;
    }
}
