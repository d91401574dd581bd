/*
 * Control surface with an adapter getter, resume and a DLNA visibility toggle.
 */
package com.galvivo.player;

public interface PlayerControl {

    PlayerAdapter getPlayerAdapter();

    void resume();

    void setDlnaVisibility(boolean visible);
}
