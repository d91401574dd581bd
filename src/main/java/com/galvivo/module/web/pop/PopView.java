/*
 * A sliding drawer bubble for one URL, where RIGHT is the collapsed state and LEFT is the open
 * one. showForDuration opens a collapsed bubble and schedules hideRunnable on the Handler. When
 * that runs, onAutoHide calls hide, which slides the bubble back only if it is open. bind sets the
 * URL, the labels, the icon tint and the click listener, so getUrl and onClick depend on it having
 * run. A tap on a collapsed bubble opens it for 5000 ms and collapses its siblings through
 * parentLayout. A tap on an open bubble shows an AddDownloadDialog built from the URL as formatted
 * by the IThunderProvider.
 */
package com.galvivo.module.web.pop;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.module.web.MediaLinkUtils;
import com.galvivo.module.web.PageInfo;
import com.galvivo.plugin.provider.IThunderProvider;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.widgets.drawer.DrawerSlideAnimation;
import com.galvivo.views.widgets.drawer.DrawerView;

import app.module.ModuleRegistry;
import click.ViewClickListener;
import download.dialogs.AddDownloadDialog;

/**
 * 气泡
 */
public class PopView extends DrawerView implements View.OnClickListener {
    private View contentView;
    private ViewHolder viewHolder;
    /**
     * Set to true by showForDuration and cleared when the scheduled hide runs.
     */
    private boolean hideScheduled = false;
    /**
     * Built without a Looper argument, so it posts to the looper of the thread that creates the
     * view.
     */
    Handler handler = new Handler();
    /**
     * One shared instance, so removeCallbacks in showForDuration can cancel the hide that is
     * already pending.
     */
    Runnable hideRunnable = this::onAutoHide;
    private String title;
    private String url;
    private PopLayout parentLayout;
    /**
     * Looked up from ModuleRegistry in initView; onClick uses it to format the URL.
     */
    private IThunderProvider thunderProvider;


    public PopView(@NonNull Context context, PopLayout p) {
        super(context);
        this.parentLayout = p;
        initView();
    }

    /**
     * 多久后自动隐藏
     */
    private void onAutoHide() {
        hideScheduled = false;
        hide();
    }

    @Override
    public void openFromLeft(ViewClickListener endListener) {
        if (stateDef != STATE.LEFT)
            resetStatePosition();
        getBaseView().setVisibility(View.VISIBLE);
        DrawerSlideAnimation slideAnimation = new DrawerSlideAnimation(this, (int) getX(),
                (int) getX() - getMeasuredWidth(), false, STATE.LEFT);
        slideAnimation.setDuration(animTime);
        slideAnimation.setEndListener(endListener);
        slideAnimation.start();
        viewHolder.nameView.requestFocus();
    }

    @Override
    public void openFromRight(ViewClickListener endListener) {
        if (stateDef != STATE.RIGHT)
            resetStatePosition();
        getBaseView().setVisibility(View.VISIBLE);
        // Slides right by the width minus 60 times scale: with x 0, width 300 and scale 2 the
        // target is 180.
        DrawerSlideAnimation slideAnimation = new DrawerSlideAnimation(this, (int) getX(),
                (int) getX() + getMeasuredWidth() - scale * 60,
                false, STATE.RIGHT);
        slideAnimation.setDuration(animTime);
        slideAnimation.setEndListener(endListener);
        slideAnimation.start();
        // Focus is dropped as the bubble collapses, the reverse of the request made on opening.
        viewHolder.nameView.clearFocus();
    }

    public void hide() {
        // Only an open bubble (LEFT) is collapsed; any other state is left unchanged.
        if (getState() != STATE.LEFT)
            return;
        openFromRight(null);
    }

    protected void initView() {
        thunderProvider = ModuleRegistry.getInstance().findModule(IThunderProvider.class);
        // Inflated without a parent, then added as this drawer's child.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_pop_message, null);
        viewHolder = new ViewHolder(contentView);
        //添加view
        addView(contentView);
    }

    /**
     * 延迟一段时间后自动隐藏，单位：毫秒
     *
     * @param delay
     */
    public void showForDuration(int delay) {
        /*pop已经处于检出状态，且被安排了自动隐藏，则重置计时*/
        hideScheduled = true;
        // Only a collapsed bubble is slid open; for an open one, only the timer restarts.
        if (getState() == STATE.RIGHT) {
            openFromLeft(null);
        }
        // Removing the pending hide makes repeated calls restart the delay instead of stacking: a
        // call at 0 with 2000 and another at 1500 hide the bubble at 3500.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, delay);
    }

    public void bind(PageInfo pageInfo, String url) {
        title = pageInfo.name;
        this.url = url;
        viewHolder.nameView.setText(title);
        viewHolder.extView.setText(url);
        // The icon text is set only for a non-empty pageTitle; otherwise the layout's text stays.
        if (pageInfo.pageTitle != null && pageInfo.pageTitle.length() > 0)
            viewHolder.iconText.setText(MediaLinkUtils.getMediaType(url));
        // The tint comes from the first half of the URL: a 41-character URL uses its first 20
        // characters.
        String urlSub = this.url.substring(0, this.url.length() / 2);
        viewHolder.iconView.setColorFilter(MediaLinkUtils.getHashBucket(urlSub));
        // The click listener is attached only once a URL is bound.
        setOnClickListener(this);
    }

    class ViewHolder {
        FrameLayout rightLayout;
        ImageView iconView;
        TextView iconText;
        TextView nameView;
        TextView extView;
        LinearLayout infoLayout;
        ImageView rightIcon;

        ViewHolder(View view) {
            iconView = view.findViewById(R.id.iv_icon);
            iconText = view.findViewById(R.id.tv_icon);
            nameView = view.findViewById(R.id.name);
            extView = view.findViewById(R.id.tv_ext);
            infoLayout = view.findViewById(com.kwad.sdk.R.id.info);
            rightIcon = view.findViewById(R.id.iv_right);
            rightLayout = view.findViewById(R.id.layout_right);
        }

    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onClick(View v) {
        // RIGHT means collapsed, so the first tap only opens the bubble; a tap while it is open
        // opens the dialog.
        if (getState() == STATE.RIGHT) {
            //收缩状态，点击一次则展开
            showForDuration(5000);
            parentLayout.collapseOthers(this);
        } else {
            AddDownloadDialog addDownloadDialog = new AddDownloadDialog(getContext());
            // The formatted URL, not the raw one, feeds the dialog text and both visibility
            // checks.
            String parsedUrl = thunderProvider.formatUrl(url);
            addDownloadDialog.setUrlText(parsedUrl);
            addDownloadDialog.setContentVisible(DramaUtils.canPlayPath(parsedUrl));
            addDownloadDialog.setCancelVisible(DramaUtils.isSupportedUrl(parsedUrl));
            addDownloadDialog.show();
        }
    }
}
