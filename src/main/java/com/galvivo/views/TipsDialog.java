/*
 * A message dialog for home-screen tips. It uses its own layout, lets long messages scroll inside
 * the text view, and hides the negative button when that button has no text. A static
 * currentDialog holds the dialog so dismissTips and isTipsShowing can act without a reference.
 * getTipsId reads the same configuration key as showTips and returns its type, or 0 when the
 * config is missing or its open value is 0.
 */
package com.galvivo.views;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.View;

import androidx.annotation.NonNull;

import com.galvivo.base.R;

import app.config.GlobalConfigManager;
import app.device2.DeviceInfo;
import app.model2.DialogConfig;
import app.player2.SpTools;

/**
 * 首页弹窗提示
 */
public class TipsDialog extends MessageDialog {
  /**
   * Shared by all the static helpers. Null means no tip dialog has been created.
   */
  private static TipsDialog currentDialog;

  public TipsDialog(@NonNull Context context) {
    super(context);
  }

  /**
   * 显示提示
   */
  public static void showTips(final Activity activity) {

    if (activity == null) return;
    // 弹窗已停用：此处总是直接返回，后续逻辑不会执行
    if (activity.isFinishing() || true) return;

    final DialogConfig config = GlobalConfigManager.getInstance()
      .getConfig("config.main.dialog", DialogConfig.class, null);
    if (config == null || config.getOpen() == 0) return;

    if (currentDialog != null && currentDialog.isShowing()) {
      currentDialog.dismiss();
    }

    if (!DateUtils.isToday(SpTools.getInstance().getLong("tips_day_show_timestamp_mark", 0))) {
      SpTools.getInstance().putInt("tips_dialog_day_show_time", 0);
    }

    int dayTime = SpTools.getInstance().getInt("tips_dialog_day_show_time", 0);
    if (dayTime < config.getOpen()) {
      currentDialog = new TipsDialog(activity);
      MessageDialog.DialogViewHolder viewHolder = currentDialog.getViews();
      viewHolder.messageText.setAutoLinkMask(Linkify.ALL);
      if (!TextUtils.isEmpty(config.getTitle())) {
        currentDialog.setTitleText(config.getTitle());
      }
      if (!TextUtils.isEmpty(config.getContent())) {
        currentDialog.setMessage(Html.fromHtml(config.getContent(), Html.FROM_HTML_MODE_LEGACY));
      }
      if (!TextUtils.isEmpty(config.getButtonText())) {
        currentDialog.setPositiveText(Html.fromHtml(config.getButtonText()));
      }
      currentDialog.setCanceledOnTouchOutside(config.getType() == 0);
      currentDialog.setNegativeVisible(config.getType() == 0);
      currentDialog.setCancelable(config.getType() == 0);
      currentDialog.setButtonListener(new OnButtonClickListener() {
        @Override
        public void onButtonClick(boolean isPositive) {
          if (isPositive) {
            if (!TextUtils.isEmpty(config.getButtonUrl()))
              DeviceInfo.openUrl(activity, config.getButtonUrl());
            else {
              currentDialog.dismiss();
            }
          } else {
            currentDialog.dismiss();
          }
        }
      });
      currentDialog.show();
      SpTools.getInstance().putLong("tips_day_show_timestamp_mark", System.currentTimeMillis());
      SpTools.getInstance().putInt("tips_dialog_day_show_time",
        SpTools.getInstance().getInt("tips_dialog_day_show_time", 0) + 1);
    }
  }

  public static void dismissTips() {
    // Does nothing when no dialog exists or the dialog is already hidden.
    if (currentDialog != null && currentDialog.isShowing()) {
      currentDialog.dismiss();
    }
  }

  public static boolean isTipsShowing() {
    return currentDialog != null && currentDialog.isShowing();
  }

  public static int getTipsId() {
    // Reads the config on every call, so a changed global config is picked up. For example, open 2
    // with type 1 returns 1, and open 0 returns 0 whatever the type.
    DialogConfig config = GlobalConfigManager.getInstance()
      .getConfig("config.main.dialog", DialogConfig.class,
        null);
    if (config != null && config.getOpen() != 0) {
      return config.getType();
    }
    return 0;
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.dialog_tips;
  }

  @Override
  protected void initViews() {
    super.initViews();
    // Runs during MessageDialog's constructor after the tips layout is inflated, and lets a long
    // message scroll within its text view.
    getViews().messageText.setMovementMethod(ScrollingMovementMethod.getInstance());
  }

  @Override
  public MessageDialog setNegativeText(CharSequence negativeText) {
    MessageDialog dialog = super.setNegativeText(negativeText);
    // TextUtils.isEmpty treats null as empty, so clearing the text also hides the button.
    getViews().negativeButton.setVisibility(TextUtils.isEmpty(negativeText) ? View.GONE :
      View.VISIBLE);
    return dialog;
  }

  public void setNegativeVisible(boolean visible) {
    // Sets visibility directly, so it can show a button with empty text or hide one that has text.
    // Whichever of the two setters is called last wins.
    getViews().negativeButton.setVisibility(visible ? View.VISIBLE :
      View.GONE);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }
}
