/*
 * Hosts one fragment, chosen by the "fragment_clazz_name" intent extra, in a plain BaseActivity
 * without swipe-back. initViews builds it by reflection, or, when "fragment_plugin_name" is set,
 * gets it from the plugin provider as a view or a fragment. Activity results and back presses go
 * to currentFragment. It has no start helpers, so the intent that opens it must carry these keys.
 */
package com.galvivo.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.module.ModuleRegistry;

import com.galvivo.plugin.provider.IRepluginProvider;
import com.galvivo.views.BackPressHandler;
import com.galvivo.views.widgets.ToastHelper;

/**
 * Fragment的公共容器Activity
 */
public class CommonFragmentActivityNoSwipe extends BaseActivity {
  private NoSwipeContainerHolder containerHolder;
  /**
   * Set only by loadFragmentByClass. It stays null for plugin content, so results and back presses
   * are not forwarded in that case.
   */
  private Fragment currentFragment;
  private String fragmentClassName = null;
  private IRepluginProvider pluginProvider;
  private String pluginName;

  private void loadFragmentByClass() {
    try {
      // Needs an accessible no-argument constructor. Failures are printed, and the container then
      // stays empty.
      currentFragment = (Fragment) Class.forName(fragmentClassName).newInstance();
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      currentFragment.setArguments(getIntent().getExtras());
      ft.replace(R.id.fragment_container, currentFragment);
      ft.commitAllowingStateLoss();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }

  private void loadPluginFragment() {
    pluginProvider = ModuleRegistry.getInstance().findModule(IRepluginProvider.class);
    if (pluginProvider != null) {
      View pluginView = pluginProvider.getPluginView(pluginName, fragmentClassName);
      // A plugin view takes precedence over a plugin fragment. With no provider registered,
      // nothing loads.
      if (pluginView != null) {
        containerHolder.container.addView(pluginView,
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return;
      }
      Fragment fragment = pluginProvider.getPluginFragment(pluginName, fragmentClassName);
      if (fragment == null) {
        ToastHelper.showToast("加载插件Fragment失败");
        return;
      }
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      fragment.setArguments(getIntent().getExtras());
      ft.replace(R.id.fragment_container, fragment);
      ft.commitAllowingStateLoss();
    }
  }

  @Override protected int getLayoutId3() {
    return R.layout.activity_common_fragment;
  }

  @Override protected void initViews(Bundle savedInstanceState) {
    containerHolder = new NoSwipeContainerHolder(this);
    fragmentClassName = getIntent().getStringExtra("fragment_clazz_name");
    pluginName = getIntent().getStringExtra("fragment_plugin_name");
    // No class name leaves the screen empty. A null or empty plugin name picks the reflective
    // path.
    if (TextUtils.isEmpty(fragmentClassName)) {
      return;
    }
    if (TextUtils.isEmpty(pluginName)) {
      loadFragmentByClass();
    } else {
      loadPluginFragment();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (currentFragment != null) {
      currentFragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override public void onBackPressed() {
    // A true return from the handler consumes the press.
    if (currentFragment instanceof BackPressHandler) {
      if (((BackPressHandler) currentFragment).onBackPressed()) {
        return;
      }
    }
    super.onBackPressed();
  }

  static class NoSwipeContainerHolder {
    RelativeLayout container;

    NoSwipeContainerHolder(CommonFragmentActivityNoSwipe activity) {
      container = activity.findViewById(R.id.fragment_container);
    }
  }
}
