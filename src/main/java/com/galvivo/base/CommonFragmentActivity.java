/*
 * Hosts one fragment, named by the intent extra "fragment_clazz_name", inside a swipe-back
 * activity. The static start methods put that name, and optionally a plugin name, into the intent
 * along with the caller's bundle. initViews reads both back. With no plugin name the class is
 * built by reflection and replaced into the container. With one, the plugin provider from
 * ModuleRegistry supplies a view or a fragment. Activity results and back presses are passed to
 * currentFragment, which only the reflective path sets.
 */
package com.galvivo.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.format.IntentUtil;
import app.module.ModuleRegistry;

import com.galvivo.plugin.provider.IRepluginProvider;
import com.galvivo.views.BackPressHandler;
import com.galvivo.views.widgets.ToastHelper;

/**
 * Fragment的公共容器Activity
 */
public class CommonFragmentActivity extends SwipeFragmentActivity {

  private ContainerHolder containerHolder;

  /**
   * Null until initViews reads the intent; if it is empty there, nothing is loaded.
   */
  private String fragmentClassName = null;
  private String pluginName;

  protected Fragment currentFragment;
  private IRepluginProvider pluginProvider;

  private void loadFragmentByClass() {
    try {
      // Class.newInstance needs an accessible no-argument constructor. The three checked failures
      // below are only printed, and the container then stays empty.
      currentFragment = (Fragment) Class.forName(fragmentClassName).newInstance();
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      // The fragment gets every intent extra as its arguments, including the two name keys.
      currentFragment.setArguments(getIntent().getExtras());
      ft.replace(R.id.fragment_container, currentFragment);
      // commitAllowingStateLoss lets the commit go through even after state has been saved, but
      // the change may then be missing when the activity is restored.
      ft.commitAllowingStateLoss();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * A plugin view, when one is returned, takes precedence over a plugin fragment and fills the
   * container. A plugin fragment is not stored in currentFragment. With no provider registered,
   * nothing is shown and no toast appears.
   */
  private void loadPluginFragment() {
    pluginProvider = ModuleRegistry.getInstance().findModule(IRepluginProvider.class);
    if (pluginProvider != null) {
      View pluginView = pluginProvider.getPluginView(pluginName, fragmentClassName);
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

  public static <T extends Fragment> void start(Context context, Class<T> clazz) {
    startWithBundle(context, clazz, new Bundle());
  }

  public static <T extends Fragment> void startPlugin(Context context, String pluginName,
      String fragmentName, Bundle bundle) {
    if (bundle == null) {
      bundle = new Bundle();
    }
    Intent intent = new Intent(context, CommonFragmentActivity.class);
    // Extras go in first, so a bundle entry under either name key is overwritten by the values put
    // after it.
    intent.putExtras(bundle);
    intent.putExtra("fragment_clazz_name", fragmentName);
    intent.putExtra("fragment_plugin_name", pluginName);
    IntentUtil.startActivitySafely(context, intent);
  }

  public static <T extends Fragment> void startWithBundle(Context context, Class<T> clazz,
      Bundle bundle) {
    if (bundle == null) {
      bundle = new Bundle();
    }
    Intent intent = new Intent(context, CommonFragmentActivity.class);
    intent.putExtras(bundle);
    intent.putExtra("fragment_clazz_name", clazz.getName());
    IntentUtil.startActivitySafely(context, intent);
  }

  public static <T extends Fragment> void startForResult(Context context, Class<T> clazz,
      Bundle bundle, final int reqCode) {
    if (bundle == null) {
      bundle = new Bundle();
    }
    Intent intent = new Intent(context, CommonFragmentActivity.class);
    intent.putExtras(bundle);
    intent.putExtra("fragment_clazz_name", clazz.getName());
    // The request code comes back through onActivityResult, which forwards the result to
    // currentFragment.
    IntentUtil.startActivityForResultSafely(context, intent, reqCode);
  }

  @Override protected int getLayoutId3() {
    return R.layout.activity_common_fragment;
  }

  @Override protected void initViews(Bundle savedInstanceState) {
    containerHolder = new ContainerHolder(this);
    fragmentClassName = getIntent().getStringExtra("fragment_clazz_name");
    pluginName = getIntent().getStringExtra("fragment_plugin_name");
    // Without a class name the container stays empty.
    if (TextUtils.isEmpty(fragmentClassName)) {
      return;
    }
    // A null or empty plugin name selects the reflective path.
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
    // If a BackPressHandler fragment returns true, it has consumed the press; otherwise the
    // activity handles the press as usual.
    if (currentFragment instanceof BackPressHandler) {
      if (((BackPressHandler) currentFragment).onBackPressed()) {
        return;
      }
    }
    super.onBackPressed();
  }

  static class ContainerHolder {
    RelativeLayout container;

    ContainerHolder(CommonFragmentActivity activity) {
      container = activity.findViewById(R.id.fragment_container);
    }
  }
}
