package com.galvivo.card;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.user.UserProvider;
import com.galvivo.views.ScoreRatingDialog;
import com.galvivo.views.widgets.RatingBar;
import com.galvivo.views.widgets.TextDrawableView;
import com.galvivo.views.widgets.ToastHelper;

import app.dao.KeyValueStore;
import app.format.TimeFormatter;
import app.player2.OnEventCallback;

public class MovieRatingCardImpl extends AbsCardItemView implements View.OnClickListener, OnEventCallback {

    private MovieRatingCardViewHolder holder;
    private DramaBean drama;

    public MovieRatingCardImpl(Context context) {
        super(context);
    }


    // Returns whether the user has already rated this drama
    private boolean refreshRating() {
        // Example: a starsCount of 120 with a stored "8.5" gives the button text 我的评分 8.5分 and a
        // count built from 121, because the user's own rating is added once. With no stored value,
        // the button reads 我要去评分 and the count uses 120. A stored value that is not a number, or
        // no bound drama, ends in the catch, which returns false.
        boolean isRating = false;
        try {
            String mStrScore = KeyValueStore.getValue(ScoreRatingDialog.ratingKeyPrefix + drama.getId());
            holder.rateButton.setText(TextUtils.isEmpty(mStrScore) ? "我要去评分" : String.format("我的评分 %.1f分", Float.parseFloat(mStrScore)));
            holder.ratingCount.setText(String.format("%s人已评", TimeFormatter.formatCount(drama.getStarsCount() + (TextUtils.isEmpty(mStrScore) ? 0 : 1), false)));
            isRating = !TextUtils.isEmpty(mStrScore);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isRating;
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new MovieRatingCardViewHolder(view);
        holder.rateButton.setOnClickListener(this);
    }

    @Override
    public void bindData(CardItemData item) {
        // item.data must be a DramaBean, or the cast throws.
        drama = (DramaBean) item.data;
        DramaUtils.setRatingStars(holder.ratingBar, holder.ratingText, drama.getStars());
        refreshRating();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.movie_rating_card_impl;
    }

    /**
     * methodId is ignored. result must be a DramaBean, and it replaces the bound drama before the
     * labels are redrawn.
     */
    @Override
    public void onEvent(int methodId, Object result) {
        drama = (DramaBean) result;
        refreshRating();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rating_btn) {
            if (UserProvider.getInstance().isLogin()) {
                // The dialog needs an Activity, so from any other context the tap does nothing.
                if (getContext() instanceof Activity) {
                    ScoreRatingDialog.showScoreDialog((Activity) getContext(), drama, this);
                }
            } else {
                // Starts a login with the existing identifier or a newly created one, and asks the
                // user to retry afterwards.
                UserProvider.getInstance().requestLoginByUncode(UserProvider.getInstance().getUnicodeOrCreate(), false, null);
                ToastHelper.showTextToast("请登录后再试！");
            }
        }
    }

    static class MovieRatingCardViewHolder {
        TextView ratingText, ratingCount;
        TextDrawableView rateButton;
        RatingBar ratingBar;
        LinearLayout ratingLayout;

        MovieRatingCardViewHolder(View view) {
            ratingCount = view.findViewById(R.id.rating_count);
            ratingText = view.findViewById(R.id.tv_movie_rating);
            rateButton = view.findViewById(R.id.rating_btn);
            ratingBar = view.findViewById(R.id.rating_movie);
            ratingLayout = view.findViewById(R.id.layout_rating);
        }
    }

    public MovieRatingCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieRatingCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
