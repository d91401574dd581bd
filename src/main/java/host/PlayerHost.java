package host;

import android.view.View;

import com.galvivo.player.CoreVideoPlayer;
import com.galvivo.player.PlayerController;

/**
 * A view that hosts the player: its core player, its controller and the view it shows, so that it
 * can be moved between the page and a floating window.
 */
public interface PlayerHost {
    View getContentView();

    PlayerController getController();

    CoreVideoPlayer getCorePlayer();

    void resume();

    void setupController(int type);
}
