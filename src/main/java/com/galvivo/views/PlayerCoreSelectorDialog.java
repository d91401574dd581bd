/*
 * Lets the user pick a playback core from a bottom option list and applies the choice to an
 * attached player. The constructor builds options from the cores PlayerSupportManager reports as
 * enabled, sizes the window and highlights the stored core. A choice takes effect only after
 * setPlayerView supplies a player whose core player exists.
 */
package com.galvivo.views;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.module.player.player.MaxVideoPlayerView;
import com.galvivo.player.kernel.PlayerSupportManager;

import java.util.ArrayList;
import java.util.List;

import app.format.ScreenUtils;
import app.player2.AppContext;
import app.player.settings.PlayerSettingManager;

/**
 * 自定义播放内核选择器
 */
public class PlayerCoreSelectorDialog extends OptionSelectorDialog {

    /**
     * Set by setPlayerView; while it is null, choosing an option neither switches nor saves a
     * core.
     */
    private MaxVideoPlayerView playerView;

    public PlayerCoreSelectorDialog(@NonNull Context context) {
        super(context, R.style.BottomStyle);
        loadPlayerOptions();
    }

    /**
     * Height grows linearly with the option count, e.g. three enabled cores give the min height
     * plus three item heights; y is offset by the status bar height.
     */
    private void adjustWindowSize(int itemCount) {
        /// window显示在屏幕底部
        Window window = getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.width = ScreenUtils.getScreenWidth();
        param.height = (int) (AppContext.getResources().getDimension(R.dimen.player_selector_min_height) + (AppContext.getResources().getDimension(R.dimen.player_selector_item_height) * itemCount));
        param.x = 0;
        param.y = ScreenUtils.getStatusBarHeight();
        window.setAttributes(param);
    }

    private void loadPlayerOptions() {
        int playCore = PlayerSettingManager.getInstance().getPlayCore();

        // 仅开启的内核可选
        List<Option> optionList = new ArrayList<>();
        // Each enabled core adds one option whose value is a fixed code from 1 to 4, the same
        // codes compared with getPlayCore below and passed to setPlayCore on selection.
        if (PlayerSupportManager.getInstance().isTXPlayerEnable()) {
            optionList.add(new Option(AppContext.getStringRes(R.string.player_controller_menu_player_1), 1));
        }
        if (PlayerSupportManager.getInstance().isAliPlayerEnable()) {
            optionList.add(new Option(AppContext.getStringRes(R.string.player_controller_menu_player_2), 2));
        }
        if (PlayerSupportManager.getInstance().isIJKPlayerEnable()) {
            optionList.add(new Option(AppContext.getStringRes(R.string.player_controller_menu_player_3), 3));
        }
        if (PlayerSupportManager.getInstance().isEXOPlayerEnable()) {
            optionList.add(new Option(AppContext.getStringRes(R.string.player_controller_menu_player_4), 4));
        }

        adjustWindowSize(optionList.size());

        // 高亮已选中选项
        for (Option option : optionList) {
            // The boxed Integer value is unboxed for the comparison, so only the option whose code
            // equals the saved core is highlighted, or none if that core is disabled.
            option.highlighted = (((int) option.value) == playCore);
        }

        this.setOptions(optionList);
        this.setListener(this::onItemSelected);
    }

    private void onItemSelected(Option option) {
        Object value = option.value;
        if (value instanceof Integer) {
            int playCore = (int) value;
            if (playerView != null && playerView.getCorePlayer() != null) {
                // With play parameters the core is switched in place, with the controller hidden
                // and the loading and cover views shown before the switch; the setting is saved
                // after it.
                if (playerView.hasPlayParams()) {
                    // 正在播放，则切换
                    playerView.getController().setControllerVisibility(false);
                    playerView.getController().setLoadingVisibility(true);
                    playerView.getController().setPlayerCoverVisibility(true);
                    playerView.getCorePlayer().switchPlayerCore(playCore);
                    PlayerSettingManager.getInstance().setPlayCore(playCore, true);
                } else {
                    // 无播放数据，则重新
                    PlayerSettingManager.getInstance().setPlayCore(playCore, true);
                    // Without play parameters the new core is only saved, and the player is told
                    // playback finished.
                    playerView.notifyPlayerFinish();
                }
            }
        }
    }

    @Override
    protected void setUp() {
        super.setUp();
        this.applyTitle("请选择播放内核");
    }

    public void setPlayerView(MaxVideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.player_core_selector_dialog;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.dialog_player_source_selector_item;
    }
}
