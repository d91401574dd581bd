/*
 * One tile in a filter list that shows a FeatureItem's name and cover and acts like a radio button
 * among its siblings. bind stores the item, picks the cover style from its count and restores its
 * saved selection. A click, unless the count is negative, clears selection on every
 * FilterItemViewHolder in the same parent, selects this one and reports the item to the listener.
 * setViewSelected writes the state into the item as well as the views, so a later bind shows the
 * same selection.
 */
package com.galvivo.views.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseLayout;
import com.galvivo.request.net.data.FeatureSwitchList;
import com.galvivo.views.widgets.RoundFrameLayout;

import app.player2.ImageLoader;

public class FilterItemViewHolder extends BaseLayout implements View.OnClickListener {

    private TextView nameText;

    private ImageView coverImage;

    private RoundFrameLayout coverFrame;

    /**
     * Set by bind; onClick and setViewSelected dereference it, so bind must run before the tile is
     * clicked or selected.
     */
    private FeatureSwitchList.FeatureItem item;

    private View maskView;

    private OnSelectedListener selectedListener;


    @Override
    public int getLayoutId() {
        return R.layout.filter_item_view;
    }


    @Override
    protected void onLayoutInflated(View rootView) {
        nameText = rootView.findViewById(R.id.tv_name);
        coverImage = rootView.findViewById(R.id.iv_cover);
        coverFrame = rootView.findViewById(R.id.cover_frame);
        maskView = rootView.findViewById(R.id.view_mask);

        setOnClickListener(this);
    }


    public FilterItemViewHolder(Context context) {
        super(context);
    }


    public FilterItemViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public FilterItemViewHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void bind(FeatureSwitchList.FeatureItem item) {
        this.item = item;
        nameText.setText(item.getName());
        // Count 0 gets corner radii of 30 times scale, an enabled mask and a placeholder image;
        // any other count gets radii of 4 times scale, a disabled mask and the plain cover loader.
        if (item.getCount() == 0) {
            coverFrame.helper.setRadii(scale * 30, scale * 30, scale * 30, scale * 30);
            maskView.setEnabled(true);
            ImageLoader.loadImageWithPlaceholder(coverImage,
                    item.getCover(), R.mipmap.user_icon_default);
        } else {
            coverFrame.helper.setRadii(scale * 4, scale * 4, scale * 4, scale * 4);
            maskView.setEnabled(false);
            ImageLoader.loadCoverImage(coverImage, item.getCover());
        }


        setViewSelected(this.item.isSelected());
    }


    @Override
    public void onClick(View v) {
        if (item.getCount() < 0) {
            return;
        }

        // The parent must be a ViewGroup; the loop also reaches this view, so item.isSelected() is
        // false once it ends.
        for (int i = 0; i < ((ViewGroup) getParent()).getChildCount(); i++) {
            View child = ((ViewGroup) getParent()).getChildAt(i);
            if (child instanceof FilterItemViewHolder) {
                ((FilterItemViewHolder) child).setViewSelected(false);
            }
        }

        // Because of the loop, this always passes true: a tile that was already selected stays
        // selected instead of turning off.
        setViewSelected(!item.isSelected());
        if (selectedListener != null) {
            // Called after every sibling and this tile have been updated, so the listener sees the
            // final selection.
            selectedListener.onSelected(item);
        }
    }


    public void setOnSelectedListener(OnSelectedListener listener) {
        this.selectedListener = listener;
    }


    public interface OnSelectedListener {

        void onSelected(FeatureSwitchList.FeatureItem item);
    }


    /**
     * Updates the model first, then the selected state of cover, mask and name, and sets the name
     * red when selected or grey otherwise.
     */
    public void setViewSelected(boolean select) {
        item.setSelected(select);
        coverImage.setSelected(select);
        maskView.setSelected(select);
        nameText.setSelected(select);
        nameText.setTextColor(getColorCompat(select ? R.color.colorRed : R.color.color_ff666666));
    }
}
