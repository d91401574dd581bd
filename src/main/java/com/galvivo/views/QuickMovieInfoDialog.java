/*
 * Pops up a dialog with a transparent window background that shows a drama's cover, name, actor,
 * summary, rating and intro. showMovieInfo vibrates briefly on API 26 and above, then, only when
 * given an Activity context and a non-null movie, builds the dialog, binds the movie and shows it.
 * bindMovie fills every view and leaves the intro collapsed. Tapping the info block toggles
 * between that collapsed state and an expanded one. Tapping the root or wrapper closes the dialog
 * and opens PlayDetailActvity with the bound movie id.
 */
package com.galvivo.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.widgets.RatingBar;
import com.galvivo.views.widgets.RectRelativeLayout;

import app.player2.ImageLoader;

/**
 * 影片信息快速展示弹窗
 */
public class QuickMovieInfoDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private MovieInfoViews views;
    /**
     * Stays -1 until bindMovie runs, so a click before binding passes -1 to
     * PlayDetailActvity.start.
     */
    protected int movieId = -1;
    public DramaBean movie;

    public QuickMovieInfoDialog(Context context) {
        super(context);
        // Clears the window background so only the layout's own backgrounds are visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_quick_show_movie_info, null);
        setContentView(rootView);
        // Root and wrapper share this listener and fall into the dismiss branch of onClick; the
        // info layout takes the toggle branch.
        rootView.setOnClickListener(this);
        views = new MovieInfoViews(rootView);
        views.infoLayout.setOnClickListener(this);
        views.wrapperLayout.setOnClickListener(this);
    }

    public static void showMovieInfo(Context context, DramaBean movie) {
        // VibrationEffect exists only from API 26, so older devices skip the vibration. The
        // vibration happens even when the dialog is not shown below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Waveform timings in milliseconds alternate off and on: 0 off, 100 on, 0 off, 100 on,
            // which is about 200 ms of vibration; repeat index -1 plays it once.
            long[] pattern = {0, 100, 0, 100};
            VibrationEffect effect = VibrationEffect.createWaveform(pattern, -1);
            vibrator.vibrate(effect);
        }

        // Dialog windows need an Activity's window token, so other contexts, like a null movie,
        // show nothing.
        if (context instanceof Activity && movie != null) {
            QuickMovieInfoDialog infoDialog = new QuickMovieInfoDialog(context);
            infoDialog.bindMovie(movie);
            infoDialog.show();
        }
    }

    /**
     * movie must be non-null, since its getters are called directly. The cover loads only when a
     * cover image exists and shows a translucent black placeholder while it loads.
     */
    public void bindMovie(DramaBean movie) {
        this.movie = movie;
        views.titleView.setText(movie.getName());
        if (this.movie.getCoverImage() != null) {
            ImageLoader.loadImageWithPlaceholder(
                    views.coverView,
                    this.movie.getCoverImage().getThumbnailPath(),
                    R.color.color_black_translucence
            );
        }

        views.titleView.setText(this.movie.getName());
        movieId = this.movie.getId();
        // Actor and director lines carry fixed Chinese labels in front of the raw values.
        views.actorView.setText("演员：" + this.movie.getActor());
        views.directorView.setText("导演：" + this.movie.getDirector());
        views.infoView.setText(DramaUtils.getDramaSummary(this.movie));
        views.movieNameView.setText(this.movie.getName());

        DramaUtils.setRatingStars(views.ratingBar, views.ratingView, this.movie.getStars());

        // The intro is parsed as HTML; when it is null, detailView keeps the text it already had.
        if (this.movie.getIntro() != null) {
            views.detailView.setText(Html.fromHtml(this.movie.getIntro()));
        }
        // Collapsed state: two lines, not selected, director hidden. onClick uses the selected
        // flag as the expanded marker.
        views.detailView.setMaxLines(2);
        views.detailView.setSelected(false);
        views.directorView.setVisibility(View.GONE);

        // The cover's score text is blanked and its new tag is turned off for this popup.
        views.coverLayout.setScoreText("");
        views.coverLayout.setNewTagTextEnable(false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_info) {
            // Expanded shows up to 10 intro lines and the director; collapsing restores the state
            // set in bindMovie.
            if (views.detailView.isSelected()) {
                views.detailView.setMaxLines(2);
                views.detailView.setSelected(false);
                views.directorView.setVisibility(View.GONE);
            } else {
                views.detailView.setMaxLines(10);
                views.detailView.setSelected(true);
                views.directorView.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other registered view, the root or the wrapper, closes the dialog and opens the
            // detail screen for movieId.
            dismiss();
            PlayDetailActvity.start(getContext(), movieId);
        }
    }

    /**
     * Holds the views found by id in the inflated root; the constructor registers listeners on
     * infoLayout and wrapperLayout.
     */
    static class MovieInfoViews {
        ImageView coverView;
        TextView titleView;
        TextView movieNameView;
        TextView infoView;
        TextView actorView;
        TextView detailView;
        TextView directorView;
        RoundCoverLayout coverLayout;
        LinearLayout infoLayout;
        RatingBar ratingBar;
        TextView ratingView;
        RectRelativeLayout wrapperLayout;

        MovieInfoViews(View rootView) {
            coverView = rootView.findViewById(R.id.iv_thumb);
            titleView = rootView.findViewById(R.id.tv_name);
            movieNameView = rootView.findViewById(R.id.tv_movie_name);
            infoView = rootView.findViewById(R.id.tv_info);
            actorView = rootView.findViewById(R.id.tv_actor);
            detailView = rootView.findViewById(R.id.tv_detail);
            coverLayout = rootView.findViewById(R.id.layout_thumb);
            wrapperLayout = rootView.findViewById(R.id.layout_wrapper);
            ratingBar = rootView.findViewById(R.id.rating_movie);
            ratingView = rootView.findViewById(R.id.tv_movie_rating);
            infoLayout = rootView.findViewById(R.id.layout_info);

            directorView = rootView.findViewById(R.id.tv_director);
        }
    }

}
