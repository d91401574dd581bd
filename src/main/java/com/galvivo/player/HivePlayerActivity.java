/*
 * Activity that plays a single URL passed in its launch intent. start puts the URL under the
 * playUrl extra; initViews finds the BaseVideoPlayerView, sets up its controller with 0 and plays
 * the URL, and onDestroy destroys that view after the base teardown.
 */
package com.galvivo.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvivo.base.BaseActivity;

public class HivePlayerActivity extends BaseActivity {
    private String playUrl;

    private PlayerViewHolder playerHolder;

    public static void start(final Context context, String playUrl) {
        final Intent intent = new Intent(context, HivePlayerActivity.class);
        intent.putExtra("playUrl", playUrl);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {
        playerHolder = new PlayerViewHolder(this);
        playerHolder.playerView.setupController(0);
        playUrl = getIntent().getStringExtra("playUrl");
        playerHolder.playerView.playUrlOnUiThread(playUrl);
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_hive_player;
    }

    /**
     * Holds the player view looked up from the activity's layout.
     */
    static class PlayerViewHolder {

        BaseVideoPlayerView playerView;

        PlayerViewHolder(final AppCompatActivity activity) {
            playerView = activity.findViewById(R.id.video_player_view);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        playerHolder.playerView.destroy();
    }
}
