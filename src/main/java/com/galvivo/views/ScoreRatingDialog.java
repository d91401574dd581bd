/*
 * Lets the user rate a drama with a star bar, remembers the last submitted score for each drama
 * and sends ratings to the server. The constructor inflates the layout so that bindDrama, which
 * must follow it, can preset a saved score; show constructs, binds, sets the listener and shows in
 * that order. Moving the bar records the score and selects the submit button, which serves as the
 * changed flag. Submit sends the score with a first-or-update flag, and on a server reply it
 * stores the returned stars, saves the score locally, notifies the listener and dismisses.
 */
package com.galvivo.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.VideoApiRepository;
import com.galvivo.views.widgets.RatingBar;
import com.galvivo.views.widgets.ToastHelper;

import app.dao.KeyValueStore;
import app.player2.OnEventCallback;

public class ScoreRatingDialog extends Dialog implements View.OnClickListener, RatingBar.OnRatingChangeListener {

    private View contentView;
    public ScoreRatingViews views;
    /**
     * Joined with the drama id to form the KeyValueStore key under which the last submitted score
     * is kept as text.
     */
    public static String ratingKeyPrefix = "rating_score_record_key_";

    private DramaBean drama;
    private OnEventCallback scoreListener;
    private String[] levelLabels = {"极差", "较差", "一般", "很棒", "完美"};

    /**
     * Set only by onRatingChanged; it stays 0 until the bar is moved, and the submit check
     * enforces that move.
     */
    private float selectedScore;

    public ScoreRatingDialog(@NonNull Context context) {
        this(context, R.style.BottomStyle);
    }

    public static class ScoreRatingViews {
        ImageView closeButton;
        TextView ratingText;
        RatingBar ratingBar;
        TextView submitButton;

        ScoreRatingViews(View container) {
            this.closeButton = container.findViewById(R.id.iv_close);
            this.ratingText = container.findViewById(R.id.tv_rating);
            this.ratingBar = container.findViewById(R.id.rating_bar);
            this.submitButton = container.findViewById(R.id.btn_submit);
        }
    }

    /**
     * Returns -1 when nothing is stored, which bindDrama treats as no previous rating.
     */
    private float loadSavedScore() {
        String savedScore = KeyValueStore.getValue(ratingKeyPrefix + drama.getId());
        if (TextUtils.isEmpty(savedScore)) {
            return -1f;
        }
        return Float.parseFloat(savedScore);
    }

    /**
     * Maps a score to the first label whose bound i+1 is not below it: 0.5 and 1 give index 0, 3.5
     * gives index 3, and anything above 5 gives "-".
     */
    private String scoreLabel(float score) {
        for (int i = 0; i < levelLabels.length; i++) {
            if (score <= i + 1) {
                return levelLabels[i];
            }
        }
        return "-";
    }

    private void finishSubmit() {
        ToastHelper.showTextToast("您的评分已提交");
        // Stores the score chosen on the bar, not the stars value the server returned.
        KeyValueStore.putValue(ratingKeyPrefix + drama.getId(), selectedScore + "");
        if (scoreListener != null) {
            // Event code 0 carries the drama whose stars were just updated.
            scoreListener.onEvent(0, drama);
        }
        this.dismiss();
    }

    /**
     * 打开评分对话框
     */
    public static void show(Activity inActivity, DramaBean dramaBean, OnEventCallback cb){
        ScoreRatingDialog dialog = new ScoreRatingDialog(inActivity);
        dialog.bindDrama(dramaBean);
        dialog.setScoreListener(cb);
        dialog.show();
    }

    public static void showScoreDialog(Activity inActivity, DramaBean dramaBean, OnEventCallback cb) {
        show(inActivity, dramaBean, cb);
    }

    public void bindDrama(DramaBean dramaBean){
        drama = dramaBean;
        float savedScore = loadSavedScore();
        if (savedScore >= 0) {
            views.ratingBar.setStar(savedScore);
            views.ratingText.setText(String.format("%.1f分  %s", savedScore, scoreLabel(savedScore)));
            views.submitButton.setText("更新评分");
        }
        // Deselected even when a saved score exists, so the bar must be moved before another
        // submit.
        views.submitButton.setSelected(false);
    }

    @Override
    public void onRatingChanged(float starCount) {
        this.selectedScore = starCount;
        views.submitButton.setSelected(true);
        views.ratingText.setText(String.format("%.1f分  %s", starCount, scoreLabel(starCount)));
    }

    protected void initContentView() {
        this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_score_rating, null);
        this.setContentView(contentView);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.views = new ScoreRatingViews(contentView);
        this.views.ratingBar.setOnRatingChangeListener(this);
        this.views.closeButton.setOnClickListener(this);
        this.views.submitButton.setOnClickListener(this);
    }

    public void setScoreListener(OnEventCallback cb){
        this.scoreListener = cb;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_close) {
            // dismiss按钮
            this.dismiss();
        }
        if(v.getId() == R.id.btn_submit) {
            if (!views.submitButton.isSelected()) {
                ToastHelper.showTextToast("请滑动评分后再提交！");
                return;
            }
            ToastHelper.showTextToast("正在提交");
            String savedScore = KeyValueStore.getValue(ratingKeyPrefix + drama.getId());
            // The flag is 0 for a first rating and 1 when a score for this drama was saved before,
            // which marks an update.
            int flag = 0;
            if(!TextUtils.isEmpty(savedScore)) {
                flag = 1;
            }
            VideoApiRepository.getInstance().submitRating(drama.getId(), flag, selectedScore, new BaseSubscriber<Float>(){
                @Override
                public void onError(@NonNull Throwable t) {
                    super.onError(t);
                    ToastHelper.showTextToast(t.getMessage());
                }

                @Override
                public void onNext(Float starCount) {
                    super.onNext(starCount);
                    drama.setStars(starCount);
                    finishSubmit();
                }
            });
        }
    }

    public ScoreRatingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initContentView();
    }
}
