/*
 * Settings page showing Aria's current download configuration. loadData reads the shared
 * DownloadConfig and hands each value to the matching setting widget as its default, skipping
 * widgets absent from the layout. Widgets are looked up through findCachedView, which stores
 * findViewById hits in viewCache. onDestroyView empties that cache, so cached views are dropped
 * with the view hierarchy. The pager tag is only stored and returned for the PagerTagOwner
 * contract.
 */
package com.galvivo.download;

import android.view.View;

import com.arialyy.aria.core.config.DownloadConfig;
import com.galvivo.base.BaseFragment;
import com.galvivo.download.aria.AriaDownloadHandler;
import com.galvivo.downloader.R;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTagOwner;
import com.galvivo.views.widgets.setting.SettingNumberView;
import com.galvivo.views.widgets.setting.SettingTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FragmentAriaSetting extends BaseFragment implements PagerTagOwner {

    /**
     * Maps view id to found view, and holds only views found under the current root view.
     */
    @NotNull
    public Map<Integer, View> viewCache = (Map<Integer, View>)(new LinkedHashMap());
    @Nullable
    private PagerTag pagerTag;


    @Override
    @Nullable
    public PagerTag getPagerTag() {
        return this.pagerTag;
    }

    @Override
    public void setPagerTag(@Nullable PagerTag tag) {
        this.pagerTag = tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_aria_setting;
    }

    @Override
    protected void loadData() {
        // Values come from the live Aria config, not from preferences, so the page shows what has
        // already been applied to the config.
        DownloadConfig downloadConfig = AriaDownloadHandler.getInstance().ariaManager.getDownloadConfig();
        SettingNumberView maxTaskSetting = (SettingNumberView) findCachedView(R.id.setting_max_task_num);
        if (maxTaskSetting != null){
            maxTaskSetting.setDefaultValue(downloadConfig.getMaxTaskNum());
        }

        SettingNumberView threadNumSetting = (SettingNumberView) findCachedView(R.id.setting_thread_num);
        if (threadNumSetting != null){
            threadNumSetting.setDefaultValue(downloadConfig.getThreadNum());
        }

        SettingNumberView reTryNumSetting = (SettingNumberView) findCachedView(R.id.setting_retry_num);
        if (reTryNumSetting != null){
            reTryNumSetting.setDefaultValue(downloadConfig.getReTryNum());
        }

        // Timeout, interval and speed use SettingTextView while the counts use SettingNumberView.
        // Each cast must match the view type in fragment_aria_setting, or a ClassCastException is
        // thrown.
        SettingTextView connectTimeOutSetting = (SettingTextView) findCachedView(R.id.setting_connect_timeout);
        if (connectTimeOutSetting != null){
            connectTimeOutSetting.setDefaultValue(downloadConfig.getConnectTimeOut());
        }

        SettingTextView reTryIntervalSetting = (SettingTextView) findCachedView(R.id.setting_retry_interval);
        if (reTryIntervalSetting != null){
            reTryIntervalSetting.setDefaultValue(downloadConfig.getReTryInterval());
        }

        SettingTextView maxSpeedSetting = (SettingTextView) findCachedView(R.id.setting_max_speed);
        if (maxSpeedSetting != null){
            maxSpeedSetting.setDefaultValue(downloadConfig.getMaxSpeed());
        }
    }

    public void clearViewCache(){
        viewCache.clear();
    }

    @Nullable
    public View findCachedView(int id) {
        Map cache = this.viewCache;
        Object view = cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return (View)view;
                }
            }

            view = null;
        }

        return (View)view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super means the next view hierarchy starts with an empty cache instead of
        // views from the destroyed one.
        this.clearViewCache();
    }
}
