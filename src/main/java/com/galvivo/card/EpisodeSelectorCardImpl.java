/*
 * Renders one episode tile in an episode picker: the title, a selection state and a looping
 * "playing" animation that shows only while the tile is selected. Card types 57 and 60 use a focus
 * style, in which a tap can only select and the background swaps on the selected state alone.
 * Other types instead key the background on enabled plus selected. `bindData` stores the item and
 * applies its selection through `setViewSelected`, which sets text color, rebuilds the background
 * and starts or stops the animation. `toggleSelected` flips the stored flag and repeats that path.
 * Every background and tint is read from `SkinManager` or `AppContext` each time it is built.
 */
package com.galvivo.card;

import com.airbnb.lottie.model.KeyPath;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;

import app.player2.AppContext;
import app.player2.PointsManager;

import skin.SkinManager;

public class EpisodeSelectorCardImpl extends AbsCardItemView implements View.OnClickListener {
    private EpisodeViewHolder holder;
    private CardItemData itemData;
    private int cardType;
    /**
     * True exactly when `cardType` is 57 or 60; it picks the text colors, the background drawable
     * set and whether a selected tile can be deselected.
     */
    private boolean useFocusStyle;
    private int largeSpacing;
    private int smallSpacing;
    private DramaBean drama;
    private DramaVideosBean video;

    public EpisodeSelectorCardImpl(Context context, int cardType) {
        super(context);
        this.cardType = cardType;
        useFocusStyle = (cardType == 57 || cardType == 60);
        // `holder` is used right after `super(context)`, so the base constructor must have
        // inflated the view by then.
        if (useFocusStyle) {
            // This resource holds only until the next `updateBackground` call, which replaces it
            // with a generated `StateListDrawable`.
            holder.contentLayout.setBackgroundResource(R.drawable.xml_episode_item_bg);
        }
        if (cardType == 60) {
            // The cast assumes the parent layout gives `contentLayout` margin-aware params. Type
            // 60 gets a fixed height from resources, no left margin and a right margin of 8 times
            // the inherited `scale`.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.contentLayout.getLayoutParams();
            layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.episode_item_height);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 8 * scale;
            holder.contentLayout.setLayoutParams(layoutParams);
        }
    }

    public EpisodeSelectorCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpisodeSelectorCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.episode_selector_cardimpl;
    }

    @Override
    protected void onViewInflated(View view) {
        // Everything below and all later binding go through `holder`, so it is created first.
        holder = new EpisodeViewHolder(view);
        holder.contentLayout.setOnClickListener(this);
        smallSpacing = PointsManager.getConsumePoints(2);
        largeSpacing = PointsManager.getConsumePoints(4);
        int color = SkinManager.getInstance().getSkinColor(AppContext.getContext(),
                R.color.skin_detail_focous_text_color);
        // The `**` key path matches every layer of the animation. The lambda reads `useFocusStyle`
        // on each frame rather than once, so it follows later changes. -1 as an ARGB int is opaque
        // white.
        holder.playingView.addValueCallback(new KeyPath("**"),
                LottieProperty.COLOR,
                frameInfo -> {
                    if (useFocusStyle) {
                        return color;
                    }
                    return -1;
                });
        // Re-apply the tint once the animation composition has loaded
        holder.playingView.addLottieOnCompositionLoadedListener(lottieComposition -> {
            holder.playingView.addValueCallback(
                    new KeyPath("**"),
                    LottieProperty.COLOR,
                    frameInfo -> {
                        if (useFocusStyle) {
                            return color;
                        }
                        return -1;
                    });
        });
        // Builds the initial background from the current skin; it returns early only if `holder`
        // is still null.
        updateBackground();
    }

    @Override
    public void reset() {
        super.reset();
        // `updateBackground` reads skin colors on every call, so re-running it after reset picks
        // up current values.
        updateBackground();
    }

    @Override
    public void bindData(CardItemData data) {
        itemData = data;
        setViewSelected(itemData.isSelected());
        boolean hasSelection = data.isSelected();
        drama = (DramaBean) data.ext;
        video = (DramaVideosBean) data.data;
        holder.nameView.setText(video.getTitleOld());
        // Clickable only in edit mode. In the non-focus style the enabled flag also chooses the
        // background, so outside edit mode the tile shows the disabled drawable.
        holder.contentLayout.setEnabled(itemData.isEditMode());
        holder.downloadView.setVisibility(View.GONE);
        holder.vipView.setVisibility(View.GONE);
    }

    /**
     * Ignores taps before any data is bound. In the focus style a selected tile stays selected, so
     * repeated taps behave like a single-choice list.
     */
    public void toggleSelected() {
        if (itemData == null) return;
        if (useFocusStyle && itemData.isSelected()) return;
        // Event 1 goes out before the flag flips and event 2 after the view reflects the new
        // state; the order is kept so the two bracket the change.
        sendEvent(1);
        itemData.setSelected(!itemData.isSelected());
        setViewSelected(itemData.isSelected());
        sendEvent(2);
    }

    public CardItemData getItemData() {
        return itemData;
    }

    public int getPosition() {
        // Returns 0 when nothing is bound, which is indistinguishable from a real first position.
        if (itemData == null) return 0;
        return itemData.getPosition();
    }

    @Override
    public void onClick(View v) {
        toggleSelected();
    }

    /**
     * Builds fresh drawables on each call rather than reusing them.
     */
    private void updateBackground() {
        if (holder == null) {
            return;
        }
        // Truncated to int, e.g. a `scale` of 2 gives 2.6, stored as 2, while the radius becomes
        // 8.
        int statrokeWidth = (int) (1.3f * scale);
        int radius = 4 * scale;
        if (!useFocusStyle) {
            int strokeColorSelected = AppContext.getThemedColor(R.color.color_bg);
            GradientDrawable mSelectedDrawable = new GradientDrawable();
            mSelectedDrawable.setColor(SkinManager.getInstance().getSkinColor(AppContext.getContext(), R.color.skin_detail_focous_text_color));
            mSelectedDrawable.setCornerRadius(radius);
            mSelectedDrawable.setStroke(statrokeWidth, AppContext.getThemedColor(R.color.color_bg));
            GradientDrawable mFocusedDrawable = new GradientDrawable();
            mFocusedDrawable.setColor(AppContext.getThemedColor(R.color.color_white));
            mFocusedDrawable.setCornerRadius(radius);
            mFocusedDrawable.setStroke(statrokeWidth, AppContext.getThemedColor(R.color.color_bg));
            GradientDrawable mDefaultDrawable = new GradientDrawable();
            mDefaultDrawable.setColor(strokeColorSelected);
            mDefaultDrawable.setCornerRadius(radius);
            mDefaultDrawable.setStroke(statrokeWidth, AppContext.getThemedColor(R.color.color_bg));
            // `StateListDrawable` uses the first entry whose states all match, so enabled+selected
            // must come before enabled+unselected; disabled catches everything else.
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(
                    new int[]{android.R.attr.state_enabled, android.R.attr.state_selected},
                    mSelectedDrawable);
            stateListDrawable.addState(
                    new int[]{android.R.attr.state_enabled, -android.R.attr.state_selected},
                    mFocusedDrawable);
            stateListDrawable.addState(
                    new int[]{-android.R.attr.state_enabled},
                    mDefaultDrawable);
            holder.contentLayout.setBackground(stateListDrawable);
        } else {
            int strokeColorSelected = SkinManager.getInstance().getSkinColor(AppContext.getContext(),
                    R.color.skin_detail_focous_text_color);
            int colorSelected;
            int colorUnselected;
            // Type 60 fills both states with the skin card color, so only the stroke marks
            // selection; other focus types use one fixed themed fill.
            if (cardType == 60) {
                colorSelected = colorUnselected = SkinManager.getInstance().getSkinColor(AppContext.getContext(),
                        R.color.skin_detail_card_bg_color);
            } else {
                colorSelected = AppContext.getThemedColor(R.color.color_fff2f5fa);
                colorUnselected = AppContext.getThemedColor(R.color.color_fff2f5fa);
            }
            GradientDrawable mFocusedDrawable = new GradientDrawable();
            mFocusedDrawable.setColor(colorSelected);
            mFocusedDrawable.setStroke(statrokeWidth, strokeColorSelected);
            mFocusedDrawable.setCornerRadius(radius);
            // The unselected drawable has no stroke, so the outline appears only while selected.
            GradientDrawable mDefaultDrawable = new GradientDrawable();
            mDefaultDrawable.setColor(colorUnselected);
            mDefaultDrawable.setCornerRadius(radius);
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(
                    new int[]{android.R.attr.state_selected},
                    mFocusedDrawable);
            stateListDrawable.addState(
                    new int[]{-android.R.attr.state_selected},
                    mDefaultDrawable);
            holder.contentLayout.setBackground(stateListDrawable);
        }
    }

    /**
     * Needs `holder` set, because it has no null check. It ends by rebuilding the background so
     * the new selected state and colors are drawn together.
     */
    private void setViewSelected(boolean selected) {
        holder.contentLayout.setSelected(selected);
        int textColor = R.color.color_black;
        if (useFocusStyle) {
            if (cardType == 60) {
                textColor = selected ? R.color.skin_detail_focous_text_color : R.color.skin_detail_main_text_color;
            } else {
                textColor = selected ? R.color.skin_detail_focous_text_color : textColor;
            }
        } else {
            // The non-focus selected text uses white from another library's resources against the
            // skin-colored fill.
            textColor = selected ? com.kwad.sdk.R.color.white : textColor;
        }
        holder.nameView.setTextColor(SkinManager.getInstance().getSkinColor(AppContext.getContext(), textColor));
        updateBackground();
        // These two types are exactly the ones where `useFocusStyle` is true. The animation is
        // paused rather than only hidden when deselected.
        if (cardType == 57
                || cardType == 60) {
            holder.playingView.setVisibility(selected ? View.VISIBLE : View.GONE);
            if (selected) {
                holder.playingView.playAnimation();
            } else {
                holder.playingView.pauseAnimation();
            }
        } else {
            holder.playingView.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the child views once per inflated layout so binding avoids repeated lookups.
     */
    static class EpisodeViewHolder {
        TextView nameView;
        TextView vipView;
        TextView castView;
        TextView downloadView;
        RelativeLayout contentLayout;
        LottieAnimationView playingView;

        EpisodeViewHolder(View view) {
            nameView = view.findViewById(R.id.tv_name);
            vipView = view.findViewById(R.id.tv_vip);
            castView = view.findViewById(R.id.tv_cast);
            downloadView = view.findViewById(R.id.tv_download);
            contentLayout = view.findViewById(R.id.layout_content);
            playingView = view.findViewById(R.id.lottie_playing);
        }
    }
}
