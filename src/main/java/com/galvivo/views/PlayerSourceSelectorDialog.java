/*
 * Builds a bottom list of alternative sources for the episode the given video belongs to.
 * bindDrama groups the drama's videos by episode and then by source, then finds the source list
 * that contains the current video. Each video in that list becomes an option labeled with its
 * source name, highlighted when it matches the stored source name. The window is sized before the
 * options go to the base list.
 */
package com.galvivo.views;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.utils.DramaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.format.ScreenUtils;
import app.player2.AppContext;
import app.player.settings.PlayerSettingManager;

/**
 * 自定义美剧播放源选择器
 */
public class PlayerSourceSelectorDialog extends ListSelectorDialog {

    private DramaBean currentDrama;
    private DramaVideosBean currentVideo;

    public PlayerSourceSelectorDialog(@NonNull Context context) {
        super(context, R.style.BottomStyle);
    }

    private void applyWindowSize(int itemCount) {
        /// window显示在屏幕底部
        Window window = getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.width = ScreenUtils.getScreenWidth();
        // TODO 当前最多显示5项，如果后面需要更多项，需要开放滚动
        int resultItemCount = itemCount > 5 ? 5 : itemCount;
        param.height = (int) (AppContext.getResources().getDimension(R.dimen.player_selector_min_height) + (AppContext.getResources().getDimension(R.dimen.player_selector_item_height) * resultItemCount));
        param.x = 0;
        param.y = ScreenUtils.getStatusBarHeight();
        window.setAttributes(param);
    }

    public void bindDrama(DramaBean dramaBean, DramaVideosBean videosBean){
        currentDrama = dramaBean;
        currentVideo = videosBean;
        List<Option> optionList = new ArrayList<>();
        TreeMap<String, TreeMap<String, List<DramaVideosBean>>> groupTree = DramaUtils.groupByEpisode(currentDrama.getVideos(), false);
        for(String ep: groupTree.keySet()){
            for(String source: groupTree.get(ep).keySet()) {
                // Matching relies on the video's equals; if no list contains it, no options are
                // set and the window keeps its size.
                if(groupTree.get(ep).get(source).contains(currentVideo)){
                    for(int i = 0; i < groupTree.get(ep).get(source).size(); i++) {
                        String name = groupTree.get(ep).get(source).get(i).getSourceCn();
                        Option option = new Option(name, groupTree.get(ep).get(source).get(i));
                        option.highlighted = name.equals(PlayerSettingManager.getInstance().getSourceCn());
                        optionList.add(option);
                    }
                    applyWindowSize(optionList.size());
                    this.setOptions(optionList);
                    // break ends only the source loop for this episode; the episode loop keeps
                    // scanning later episodes.
                    break;
                }
            }

        }
    }
    @Override
    protected void setUp() {
        super.setUp();
        this.applyTitle("请选择播放源");
    }
}
