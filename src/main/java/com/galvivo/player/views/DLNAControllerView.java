/*
 * Controls remote playback through an ICastProvider looked up in ModuleRegistry while a local
 * PlayerControl stays in the background. onLayoutInflated binds the child views, registers this
 * view as their click listener and creates hideHandler, so it must run before setPlayer,
 * setDlnaProgress or any other method that touches viewHolder or castProvider. Button clicks go
 * either to the provider (play, pause, stop) or back to the player's adapter. Drags on the
 * DLNAProgress bar reach onProgressChanged, which shows a time tooltip, seeks on release and
 * queues a message that handleMessage uses to hide the tooltip.
 */
package com.galvivo.player.views;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvivo.base.BaseLayout;
import com.galvivo.player.PlayerControl;
import com.galvivo.player.R;
import com.galvivo.plugin.provider.ICastProvider;

import app.module.ModuleRegistry;

import app.player2.StoragePaths;
import support.ProgressHandler;

import app.format.TimeFormatter;

import callback.ProviderCallback;

public class DLNAControllerView extends BaseLayout implements View.OnClickListener,
        DLNAProgress.ProgressListener,
        ProgressHandler.ProgressCallback {

    /**
     * Set by setPlayer; the cast, options and stop buttons use it, so setPlayer must have run
     * before they are clicked.
     */
    private PlayerControl player;

    private ViewHolder viewHolder;

    /**
     * Looked up once in onLayoutInflated; every play, pause, seek, stop and device-name call goes
     * through it.
     */
    private ICastProvider castProvider;

    /**
     * Length of the remote media, set by setDlnaProgress; it stays 0 until then, and
     * onProgressChanged ignores drags while it is 0. Seek positions and tooltip times are
     * fractions of this value.
     */
    private long duration;

    /**
     * The what code of the message that hides the seek tooltip; handleMessage reacts to no other
     * value.
     */
    private final int hideMessageId = 1;

    private ProgressHandler hideHandler;

    @Override
    protected void onLayoutInflated(View containerView) {
        // Binds all child views first because every later method reads them through viewHolder.
        viewHolder = new ViewHolder(containerView);

        viewHolder.playPauseButton.setOnClickListener(this);
        viewHolder.stopButton.setOnClickListener(this);
        viewHolder.optionsButton.setOnClickListener(this);
        viewHolder.castButton.setOnClickListener(this);

        castProvider = ModuleRegistry.getInstance().findModule(ICastProvider.class);

        // Selected means playing for togglePlayPause, so the first press sends pause.
        viewHolder.playPauseButton.setSelected(true);

        hideHandler = new ProgressHandler(this);
    }

    /**
     * Runs for messages queued on hideHandler; only hideMessageId is handled, and it hides the
     * tooltip that onProgressChanged showed.
     */
    @Override
    public void handleMessage(Message message) {
        if (message.what == hideMessageId) {
            if (viewHolder.seekTooltip != null) {
                viewHolder.seekTooltip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Also refreshes the device text, so viewHolder and castProvider must already be set by
     * onLayoutInflated.
     */
    public void setPlayer(PlayerControl player) {
        this.player = player;
        viewHolder.deviceName.setText(castProvider.getDeviceInfo());
    }

    /**
     * 设置投屏进度条是否显示
     *
     * @param visibility 是否显示
     */
    public void setProgressVisibility(boolean visibility) {
        viewHolder.progressBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Re-reads the device description from castProvider into deviceName.
     */
    public void refreshDeviceInfo(boolean isShow) {
        viewHolder.deviceName.setText(castProvider.getDeviceInfo());
    }

    /**
     * INVISIBLE rather than GONE keeps the label's space in the layout, so neighbouring views
     * don't shift when the source changes.
     */
    public void updateCastVisibility() {
        viewHolder.castLabel.setVisibility(isCastSource() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The selected state of playPauseButton doubles as the playing flag. It flips only inside the
     * provider's onComplete callback, so the button and icon change after the provider reports the
     * command done, and a second press before that sends the same command again.
     */
    public void togglePlayPause() {
        if (viewHolder.playPauseButton.isSelected()) {
            castProvider.pause(new ProviderCallback() {
                @Override
                public void onComplete() {
                    viewHolder.playPauseButton.setSelected(false);
                    viewHolder.playPauseButton.setImageResource(R.mipmap.OooO0O0);
                }
            });
        } else {
            castProvider.play(new ProviderCallback() {
                @Override
                public void onComplete() {
                    viewHolder.playPauseButton.setSelected(true);
                    viewHolder.playPauseButton.setImageResource(R.mipmap.OooO00o);
                }
            });
        }
    }

    /**
     * True only when a player and adapter exist and the play URL is non-empty and contains the
     * external files directory path; a URL without that path gives false.
     */
    private boolean isCastSource() {
        return player != null
                && player.getPlayerAdapter() != null
                && !TextUtils.isEmpty(player.getPlayerAdapter().playUrl)
                && player.getPlayerAdapter().playUrl.contains(StoragePaths.getExternalFilesDirPath());
    }

    @Override
    public int getLayoutId() {
        return R.layout.OooO0O0;
    }

    @Override
    public void onClick(View view) {

        // Each id is checked in its own if; a view has one id, so at most one branch runs per
        // click.
        if (view.getId() == R.id.OooOOOO) {
            togglePlayPause();
        }

        if (view.getId() == R.id.OooOO0o) {
            // The cast button passes itself and false to startCast, while the options button below
            // passes null and true.
            player.getPlayerAdapter().startCast(getContext(), view, false);
        }

        if (view.getId() == R.id.OooOOO) {
            player.getPlayerAdapter().startCast(getContext(), null, true);
        }

        // Order matters: hide the cast controls, resume local playback, then tell the provider to
        // stop with no completion callback.
        if (view.getId() == R.id.OooOOO0) {
            player.setDlnaVisibility(false);
            player.resume();
            castProvider.stop(null);
        }
    }

    /**
     * Example: duration 120000 and progress 0.25 show formatTime(30000); with an 800 px bar and a
     * 100 px tooltip the translation is 0.25 * 800 - 50 = 150, centring the tooltip over the
     * touch. Both widths are measured sizes, so they read 0 before the first layout pass.
     */
    @Override
    public void onProgressChanged(int action, float progress) {
        if (duration > 0) {

            if (viewHolder.seekTooltip.getVisibility() == View.GONE) {
                viewHolder.seekTooltip.setVisibility(View.VISIBLE);
            }

            viewHolder.timeText.setText(TimeFormatter.formatTime((int) (duration * progress)));
            viewHolder.seekTooltip
                    .setTranslationX(progress * viewHolder.progressBar.getMeasuredWidth() - viewHolder.seekTooltip.getMeasuredWidth() / 2);


            // Seeking only on ACTION_UP means a drag moves just the tooltip and the provider gets
            // one seek at the release point; a cancelled gesture seeks nowhere.
            if (action == MotionEvent.ACTION_UP) {
                castProvider.seek((long) (progress * duration), null);
            }

            // Clearing any pending hide before posting a new one keeps a single hide queued, 1000
            // ms after the latest release or cancel.
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                hideHandler.removeMessages(hideMessageId);
                hideHandler.sendEmptyMessageDelayed(hideMessageId, 1000);
            }
        }
    }

    /**
     * A negative duration is dropped and also leaves the bar's listener unregistered; zero is
     * stored, but onProgressChanged then ignores drags.
     */
    public void setDlnaProgress(long duration) {
        if (duration < 0) return;
        this.duration = duration;
        viewHolder.progressBar.setOnProgressChanged(this);
    }

    /**
     * Holds the child views found once at inflation, so the click and drag handlers read fields
     * instead of searching the view tree each time.
     */
    static class ViewHolder {

        ImageView castButton;

        TextView deviceName;

        ImageView playPauseButton;

        ImageView optionsButton;

        ImageView stopButton;

        LinearLayout bottomBar;

        TextView castLabel;

        DLNAProgress progressBar;

        TextView timeText;

        LinearLayout seekTooltip;

        ViewHolder(View view) {
            castButton = view.findViewById(R.id.OooOO0o);
            deviceName = view.findViewById(R.id.Oooooo);
            playPauseButton = view.findViewById(R.id.OooOOOO);
            optionsButton = view.findViewById(R.id.OooOOO);
            stopButton = view.findViewById(R.id.OooOOO0);
            bottomBar = view.findViewById(R.id.OooOo0);
            castLabel = view.findViewById(R.id.ooOO);
            progressBar = view.findViewById(R.id.Ooooo00);
            timeText = view.findViewById(R.id.Ooooooo);
            seekTooltip = view.findViewById(R.id.Oooo0o);

        }
    }

    public DLNAControllerView(Context context) {

        super(context);
    }

    public DLNAControllerView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public DLNAControllerView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }
}
