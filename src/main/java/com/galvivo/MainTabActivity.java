package com.galvivo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseActivity;
import com.galvivo.base.BaseFragment;
import com.galvivo.request.net.data.UnreadMsgInfo;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.RequestApi;
import com.galvivo.views.TabButtonLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import app.data.UnreadInfoHolder;
import app.player2.DeepLinkRouter;
import app.ui3.FunctionRepository;

/**
 * The main screen: the tab bar from the config (config.home.tabs.v4, else home, rankings and
 * mine) over the selected tab's fragment. It opens the links the app was started with.
 */
public class MainTabActivity extends BaseActivity implements TabButtonLayout.OnTabSelectInterceptor {

    private LinearLayout tabLayout;
    private TabButtonLayout currentTab;
    private final Map<String, BaseFragment> fragments = new HashMap<>();
    private UnreadMsgInfo unreadMsgInfo;

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_main_tab;
    }

    @Override
    protected void initViews(Bundle data) {
        tabLayout = findViewById(R.id.layout_bottom_bar);
        FunctionRepository.populateTabs(tabLayout);
        String defaultTab = FunctionRepository.getDefaultTabName();
        TabButtonLayout selected = null;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TabButtonLayout tab = (TabButtonLayout) tabLayout.getChildAt(i);
            tab.setOnTabSelectedListener(this);
            // shows the tab's name: the button took its names after it first applied its state
            tab.setSelected(false);
            if (TextUtils.equals(defaultTab, (String) tab.getTag())) {
                selected = tab;
            }
        }
        if (selected == null && tabLayout.getChildCount() > 0) {
            selected = (TabButtonLayout) tabLayout.getChildAt(0);
        }
        if (selected != null && !onSelectIntercept(selected)) {
            selected.setSelected(true);
        }
        refreshUserInfo();
        DeepLinkRouter.handleIntentLinks(this, getIntent());
    }

    /**
     * Shows the tab's fragment (made once, then kept) and hides the others; the tab then selects
     * itself.
     */
    @Override
    public boolean onSelectIntercept(TabButtonLayout tab) {
        if (tab == currentTab) {
            return true;
        }
        String tag = (String) tab.getTag();
        BaseFragment fragment = fragments.get(tag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            fragment = FunctionRepository.createFragment(tag, tab.getPluginName(), tab.getPluginViewClassName());
            if (fragment == null) {
                return true;
            }
            fragments.put(tag, fragment);
            transaction.add(R.id.fragment_container, fragment, tag);
        }
        for (BaseFragment other : fragments.values()) {
            if (other != fragment) {
                transaction.hide(other);
            }
        }
        transaction.show(fragment).commitAllowingStateLoss();
        if (currentTab != null) {
            currentTab.setSelected(false);
        }
        currentTab = tab;
        return false;
    }

    public void setTabHidden(boolean hidden) {
        tabLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public UnreadMsgInfo getUnreadMsgInfo() {
        return unreadMsgInfo;
    }

    /**
     * Reloads the unread-message counts; the mine tab and the message center hear of them through
     * EventBus.
     */
    public void refreshUserInfo() {
        RequestApi.getInstance().getUnreadMessageInfo(new BaseSubscriber<UnreadMsgInfo>() {
            @Override
            public void onNext(UnreadMsgInfo info) {
                unreadMsgInfo = info;
                EventBus.getDefault().post(new UnreadInfoHolder(info));
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
