/*
 * Shows a grid of web sites and forwards taps on a site to a listener that the host sets.
 * onViewInflated builds the grid once: it reads the "config.web.home" list, passing
 * AppConfig.getSiteList() as the third argument, then adds one inflated item view for each entry
 * whose open flag is 1. Each item is wrapped in a GridItemHolder that binds name, URL and icon. A
 * tap plays a click animation, and when the animation ends the entry goes to the
 * OnItemClickListener stored on the outer card. bindData does nothing, so the grid's content never
 * depends on the card's data.
 */
package com.galvivo.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.module.web.MediaLinkUtils;
import com.galvivo.request.net.data.MenuEntry;
import com.galvivo.request.utils.AppConfig;
import com.galvivo.views.widgets.CustomGridView;

import java.util.List;

import app.animation.AnimationUtils;
import app.config.GlobalConfigManager;
import app.db.WebFavorite;
import app.player2.ImageLoader;

public class WebGridCardImpl extends AbsCardItemView implements View.OnClickListener {
    private GridHolder gridHolder;


    public WebGridCardImpl(Context context) {
        super(context);
    }

    public WebGridCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebGridCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onViewInflated(View contentView) {
        gridHolder = new GridHolder(contentView);
        // The list is read only here, so the grid shows the config as it was when the view was
        // inflated.
        List <MenuEntry> siteConfig = GlobalConfigManager.getInstance().getConfigList("config.web.home", MenuEntry.class, AppConfig.getSiteList());
        // Clearing first means the grid never keeps children from an earlier build alongside the
        // new ones.
        gridHolder.gridLayout.removeAllViews();
        // A null list leaves the grid empty instead of throwing.
        if (siteConfig != null) {
            // only sites marked as open are shown
            for (int i = 0; i < siteConfig.size(); i++) {
                if (siteConfig.get(i).getOpen() == 1) {
                    GridItemHolder itemHolder = new GridItemHolder(getContext());
                    itemHolder.bindData(siteConfig.get(i));
                    gridHolder.gridLayout.addView(itemHolder.itemView);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_grid_card_impl;
    }

    @Override
    public void bindData(CardItemData data) {

    }

    /**
     * A non-static inner class, so the click callback can reach the outer card's listener through
     * getOuter.
     */
    class GridItemHolder implements View.OnClickListener {
        private View itemView;
        ImageView icon;
        TextView name;
        TextView ext;
        LinearLayout content;
        ImageView close;
        MenuEntry item;

        GridItemHolder(Context context) {
            // Inflated with a null parent, so the root's layout attributes are ignored and the
            // grid supplies layout params when addView is called.
            itemView = LayoutInflater.from(context).inflate(R.layout.web_grid_card_item, null);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            ext = itemView.findViewById(R.id.tv_ext);
            content = itemView.findViewById(R.id.layout_content);
            close = itemView.findViewById(R.id.iv_close);
            itemView.setOnClickListener(this);
        }

        public void bindData(MenuEntry item) {
            this.item = item;
            name.setText(item.getName());
            ext.setText(item.getUrl());
            if (!TextUtils.isEmpty(item.getIcon())) {
                ImageLoader.loadImageWithPlaceholder(icon, item.getIcon(), R.mipmap.tab_internet);
            }else {
                // With no icon URL, the icon is tinted with the int that
                // MediaLinkUtils.getHashBucket returns for the entry's URL.
                icon.setColorFilter(MediaLinkUtils.getHashBucket(item.getUrl()));
            }

        }

        @Override
        public void onClick(View v) {
            // The listener is notified only after the animation ends, not at the moment of the
            // tap.
            AnimationUtils.animateClick(v, new AnimationUtils.AnimationEndAdapter() {
                @Override
                public void onEnd(View view) {
                    super.onEnd(view);
                    // If no listener is set, taps still animate but nothing is notified.
                    if (getOuter().listener != null){
                        getOuter().listener.onGridItemClick(item);
                    }
                }
            });
        }

        final WebGridCardImpl getOuter(){
            return WebGridCardImpl.this;
        }
    }

    static class GridHolder {
        CustomGridView gridLayout;

        GridHolder(View contentView) {
            gridLayout = contentView.findViewById(R.id.grid_layout);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must be a non-null Integer; otherwise the cast or the unboxing
        // throws before PlayDetailActvity.start runs.
        PlayDetailActvity.start(getContext(), (Integer) v.getTag());
    }

    /**
     * Public, and read by every GridItemHolder through getOuter at the time of each click, so it
     * can be set or replaced after the grid is built.
     */
    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        public void onHistoryClick(WebFavorite item);

        public void onGridItemClick(MenuEntry item);
    }
}
