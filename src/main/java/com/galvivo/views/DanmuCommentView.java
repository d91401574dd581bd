/*
 * Bar with a danmu on/off switch and a tap-to-write field that slides in or out as the switch
 * changes. Attributes give the hint text and whether the bar is left-aligned. onLayoutInflated
 * hides the whole view if no IDanmuManagerProvider module is registered. Otherwise it binds the
 * views, applies skin and alignment, and reads CommentConfig to decide whether danmu is disabled.
 * The switch state lives in the provider: onSwitchChanged writes it, syncSwitchStatus reads it,
 * and both then post a slide. Taps on the field require login and then post a ShowDanmuInputEvent.
 */
package com.galvivo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseLayout;
import com.galvivo.plugin.provider.IDanmuManagerProvider;
import com.galvivo.request.net.data.CommentConfig;
import com.galvivo.user.UserProvider;
import com.galvivo.views.widgets.SwitchImageView;

import app.module.ModuleRegistry;

import app.player2.AppContext;
import app.player2.ShapeDrawablesKt;

import app.data.ShowDanmuInputEvent;

import app.player2.LoginGate;

import app.animation.AnimationUtils;

import skin.SkinManager;

import app.util2.DrawableUtils;

import org.greenrobot.eventbus.EventBus;

public class DanmuCommentView extends BaseLayout implements View.OnClickListener {

    private boolean isLeft;
    private String hint;
    private IDanmuManagerProvider danmuManager;
    private boolean isDisabled;
    private DanmuViewHolder views;

    public DanmuCommentView(Context context) {
        super(context);
    }

    public DanmuCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmuCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.danmu_comment_view;
    }

    @Override
    protected void onReadAttributes(AttributeSet attrs) {
        super.onReadAttributes(attrs);
        // Without attrs, as when built in code, isLeft stays false and hint stays null.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, com.galvivo.bird.R.styleable.DanmuCommentView);
            isLeft = a.getBoolean(1, false);
            hint = a.getString(0);
            a.recycle();
        }
    }

    @Override
    protected void onLayoutInflated(View view) {
        danmuManager = ModuleRegistry.getInstance().findModule(IDanmuManagerProvider.class);
        if (danmuManager == null) {
            setVisibility(View.GONE);
            return;
        }

        views = new DanmuViewHolder(view);
        // danmuManager is non-null at this point, so this always makes the view visible.
        setVisibility(danmuManager == null ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(hint)) {
            // The hint is written as the field's actual text, not as a TextView hint.
            views.editText.setText(hint);
        }

        // 设置样式
        Drawable background = views.editText.getBackground();
        if (background != null) {
            // refreshSkin repeats this same tint, so a skin change recolours the field the same
            // way.
            background = DrawableUtils.tint(background, SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_danmu_input_bg_color));
            views.editText.setBackground(background);
        }

        views.editText.setOnClickListener(this);
        views.switchView.setOnSwitcherListener(this::onSwitchChanged);
        views.switchView.setDrawableChecked(SkinManager.getInstance().getDrawable(R.drawable.skin_detail_danmu_open_btn_img));
        views.switchView.setDrawableUnchecked(SkinManager.getInstance().getDrawable(R.drawable.skin_detail_danmu_close_btn_img));
        // The switch's rounded background takes one of two fixed colours, chosen by a boolean read
        // from the skin.
        views.switchView.setBackground(ShapeDrawablesKt.createRoundedBackground(SkinManager.getInstance().getBoolean(R.id.skin_detail_statusbar_text_hue_mode)
            ? R.color.color_ececec : R.color.color_4e4e4e));

        updateLayoutForAlignment();

        // When disabled, the field is hidden and the provider's switch is forced off.
        // syncSwitchStatus then skips the slide because isDisabled is set.
        isDisabled = !CommentConfig.load().isDanmuEnabled();
        if (isDisabled && danmuManager != null) {
            views.editText.setVisibility(View.GONE);
            danmuManager.setSwitch(false);
        }
        syncSwitchStatus();
    }

    /**
     * Alias of refreshSkin.
     */
    public void updateSkin() {
        refreshSkin();
    }

    public void refreshSkin() {
        // views is null until onLayoutInflated binds it, and stays null when no provider was
        // found, so the call does nothing then.
        if (views != null) {
            Drawable background = views.editText.getBackground();
            if (background != null) {
                background = DrawableUtils.tint(background,
                        SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_danmu_input_bg_color));
                views.editText.setBackground(background);
            }
            views.switchView.setDrawableChecked(SkinManager.getInstance().getDrawable(R.drawable.skin_detail_danmu_open_btn_img));
            views.switchView.setDrawableUnchecked(SkinManager.getInstance().getDrawable(R.drawable.skin_detail_danmu_close_btn_img));
            views.switchView.setBackground(ShapeDrawablesKt.createRoundedBackground(SkinManager.getInstance().getBoolean(R.id.skin_detail_statusbar_text_hue_mode)
                ? R.color.color_ececec : R.color.color_4e4e4e));
        }
    }

    private void onSwitchChanged(boolean isOpen) {
        // While disabled, the switch is snapped back off and a toast is shown; the provider is not
        // told.
        if (isDisabled) {
            views.switchView.setSwitchStatus(false);
            Toast.makeText(getContext(), R.string.disable_comment, Toast.LENGTH_SHORT).show();
            return;
        }
        if (danmuManager != null) {
            danmuManager.setSwitch(isOpen);
        }
        postSlideAnimation(isOpen);
    }

    /**
     * Does nothing until onLayoutInflated has found a provider, and by then views is also bound.
     */
    public void syncSwitchStatus() {
        if (danmuManager != null) {
            views.switchView.setSwitchStatus(danmuManager.getSwitch());
            if (!isDisabled) {
                postSlideAnimation(danmuManager.getSwitch());
            }
        }
    }

    private void postSlideAnimation(boolean open) {
        // Posted so the slide runs after the pending layout pass, when editText has a measured
        // width; during inflation that width may still be 0.
        post(() -> slideDanmuInput(open));
    }

    private void slideDanmuInput(boolean open) {
        int measuredWidth = views.editText.getMeasuredWidth();
        if (isLeft) {
            // Example: with width 300, opening slides the field from -300 to 0 and closing from 0
            // to -300; the right-aligned branch uses +300 instead.
            int start = open ? -measuredWidth : 0;
            int end = open ? 0 : -measuredWidth;
            AnimationUtils.translateX(views.editText, start, end);
        } else {
            int start = open ? measuredWidth : 0;
            int end = open ? 0 : measuredWidth;
            AnimationUtils.translateX(views.editText, start, end);
        }
    }

    /**
     * Mirrors the bar for each alignment: which side gets the margin, which parent edge the switch
     * is pinned to, and the field's background and left padding. removeRule runs before addRule so
     * the two edge rules are never both set.
     */
    private void updateLayoutForAlignment() {
        if (isLeft) {
            ((RelativeLayout.LayoutParams) views.contentLayout.getLayoutParams()).setMargins(dp * 14, 0, 0, 0);
            ((RelativeLayout.LayoutParams) views.switchView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ((RelativeLayout.LayoutParams) views.switchView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            views.editText.setBackgroundResource(R.drawable.xml_round_layout_bg_3);
            views.editText.setPadding(dp * 16, 0, 0, 0);
        } else {
            ((RelativeLayout.LayoutParams) views.contentLayout.getLayoutParams()).setMargins(0, 0, dp * 14, 0);
            ((RelativeLayout.LayoutParams) views.switchView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ((RelativeLayout.LayoutParams) views.switchView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            views.editText.setBackgroundResource(R.drawable.xml_round_layout_bg_2);
            views.editText.setPadding(dp * 12, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // The login check runs before the id check, so a logged-out user's click opens login
        // whatever view was tapped.
        if (!UserProvider.getInstance().isLogin()) {
            LoginGate.openLogin(getContext());
            return;
        }
        if (v.getId() == R.id.tv_edit) {
            if (isDisabled) return;
            // The input itself is shown by whatever subscribes to ShowDanmuInputEvent on the
            // default EventBus.
            EventBus.getDefault().post(new ShowDanmuInputEvent());
        }
    }

    static class DanmuViewHolder {
        SwitchImageView switchView;
        TextView editText;
        View contentLayout;

        DanmuViewHolder(View parent) {
            switchView = parent.findViewById(R.id.switch_image_view);
            editText = parent.findViewById(R.id.tv_edit);
            contentLayout = parent.findViewById(R.id.layout_content);
        }
    }
}
