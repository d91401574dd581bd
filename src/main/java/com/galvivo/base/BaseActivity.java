/*
 * Runs a fixed setup in onCreate for each screen and gives helpers for the status bar and for
 * result callbacks. onPreCreate runs before super.onCreate, so it can change what the window needs
 * first; the layout id falls through getLayoutId, getLayoutId3 and getContentLayoutId, and 0 at
 * the end leaves the content unset. Results of activities started with startActivityWithCallback
 * come back through onActivityResult to a helper made on first use.
 */
package com.galvivo.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.player2.ActivityResultHelper;
import app.statusbar.StatusBarUtils;

/**
 * Base of the app's screens: onPreCreate runs before the window is set up, then the status bar,
 * the layout from getLayoutId (getLayoutId3 by default), initViews and loadData, in that order.
 */
public abstract class BaseActivity extends BaseLifecycleActivity {
  /**
   * Pixels in one dp, set before initViews.
   */
  public int scale;
  /**
   * Holds the same value as scale.
   */
  public int dpUnit;
  private ActivityResultHelper resultHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    onPreCreate(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Rounded to a whole number, so density 2.75 gives 3 and 1.5 gives 2.
    scale = Math.round(getResources().getDisplayMetrics().density);
    dpUnit = scale;
    initStatusBar(this);
    int layoutId = getLayoutId();
    if (layoutId != 0) {
      setContentView(layoutId);
    }
    initViews(savedInstanceState);
    loadData();
  }

  protected void onPreCreate(Bundle savedInstanceState) {
  }

  protected int getLayoutId() {
    return getLayoutId3();
  }

  protected int getLayoutId3() {
    return getContentLayoutId();
  }

  protected int getContentLayoutId() {
    return 0;
  }

  protected void initViews(Bundle savedInstanceState) {
  }

  protected void loadData() {
  }

  public void initStatusBar(Context context) {
  }

  public void applySkin() {
  }

  public void setStatusBarDark(boolean isDark) {
    // Keeps the current status bar colour and changes only the icon shade.
    applyStatusBar(isDark, getWindow().getStatusBarColor());
  }

  /**
   * Colours the status bar and picks dark icons when dark is set.
   */
  public void applyStatusBar(boolean dark, int color) {
    StatusBarUtils.setActivityDarkIcon(this, dark);
    getWindow().setStatusBarColor(color);
  }

  /**
   * Starts intent for a result that goes to callback instead of onActivityResult.
   */
  public void startActivityWithCallback(Intent intent, ActivityResultHelper.ResultCallback callback) {
    // Made once and kept, so every later result goes through the same helper.
    if (resultHelper == null) {
      resultHelper = new ActivityResultHelper(this);
    }
    resultHelper.launch(intent, callback);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultHelper != null) {
      resultHelper.onResult(requestCode, resultCode, data);
    }
  }
}
