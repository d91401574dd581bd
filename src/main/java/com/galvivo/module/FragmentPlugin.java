/*
 * Loads a named plugin and shows one of its views. loadData reads the plugin and view names from
 * the arguments, shows progress and starts a thread that runs run(). run polls loadPluginView
 * until it returns a view or attempts run out, then posts a message through the WeakHandler.
 * handleMessage then inserts the view or shows the empty state, reading the pluginView field the
 * worker thread wrote.
 */
package com.galvivo.module;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseFragment;
import com.galvivo.plugin.provider.IRepluginProvider;
import com.galvivo.views.StatefulLayout;

import app.module.ModuleRegistry;

import app.player2.WeakHandler;

import app.log.Logger;

/**
 * @Description 插件调用界面
 */
public class FragmentPlugin extends BaseFragment implements Runnable, WeakHandler.MessageListener {

    static class PluginViews{
        StatefulLayout stateLayout;
        FrameLayout contentLayout;

        PluginViews(View mainView){
            contentLayout = mainView.findViewById(R.id.layout_content);
            stateLayout = mainView.findViewById(R.id.layout_plugin_state);
        }
    }

    private View pluginView;
    private PluginViews views;
    // 插件名称
    private String pluginName;
    // 插件页面名称
    private String pluginViewName;
    private int maxAttempts = 10;
    private WeakHandler handler;

    /**
     * 加载插件视图
     */
    private View loadPluginView() {

        // Returns null when a view is already held or no provider is registered; otherwise it asks
        // for the plugin to be loaded on every call and fetches the view only if the plugin is
        // installed and running.
        IRepluginProvider moduleProvider = ModuleRegistry.getInstance().findModule(IRepluginProvider.class);

        if (pluginView == null && moduleProvider != null) {
            moduleProvider.loadPlugin(pluginName);
            if(moduleProvider.isPluginInstalled(pluginName) && moduleProvider.isPluginRunning(pluginName)){
                pluginView = moduleProvider.getPluginView(pluginName, pluginViewName);
            }
            return pluginView;
        }
        return null;
    }

    @Override
    protected void loadData() {
        handler = new WeakHandler(this);
        views = new PluginViews(getView());
        // Arguments must be present; a missing key leaves the name null.
        pluginName = getArguments().getString("fragment_plugin_name");
        pluginViewName = getArguments().getString("fragment_plugin_view_name");

        // 加载插件
        views.stateLayout.showProgress();
        new Thread(this).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_plugin;
    }

    /**
     * 插件加载完成后显示插件视图
     */
    @Override
    public void handleMessage(Message msg) {
        // A view that already has a parent is not added again, since addView rejects a child that
        // has a parent; that case shows the empty state.
        if(pluginView != null && pluginView.getParent() == null){
            views.stateLayout.showContent();
            views.contentLayout.addView(pluginView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }else{
            views.stateLayout.showEmpty();
        }
    }

    @Override
    public void run() {
        // 尝试几次
        try {
            // Up to 10 attempts 500 ms apart, about 5 seconds in total; if all of them fail, a
            // message is still sent so the empty state is shown.
            for(int i = 0; i < maxAttempts; i++){
                if(pluginView == null){
                    pluginView = loadPluginView();
                    Logger.d("加载插件："+ pluginName + " 第" + i + "次");
                    if(pluginView != null){
                        // The message content is not read; handleMessage decides only from
                        // pluginView.
                        handler.sendEmptyMessage(-1);
                        break;
                    }else{
                        Thread.sleep(500);
                    }
                }
            }
            if(pluginView == null){
                handler.sendEmptyMessage(-1);
            }
        } catch (Exception e) {
            // An exception, such as an interrupted sleep, is only printed; no message is sent
            // unless one already was, so the progress state can stay shown.
            e.printStackTrace();
        }
    }
}
