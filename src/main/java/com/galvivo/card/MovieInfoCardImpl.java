/*
 * Shows a drama's detail header: its name, actor, rich-text brief, a nested rating card and extra
 * card, a feedback button and a follow toggle backed by DramaDao. onViewInflated builds the view
 * holder, wires the click listeners and may replace the notice text from global config, and
 * bindData must come after it because it reads the holder. Follow state is not kept in this view:
 * each bind asks DramaDao for a record and tints the follow icon from the answer. A follow click
 * writes or deletes that record and then rebinds. videoPath is remembered across binds and is
 * saved with the drama when it is followed.
 */
package com.galvivo.card;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.ConfigDetailNoticeInfo;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.utils.EventReporter;
import com.galvivo.views.ActorTextView;
import com.galvivo.views.FeedbackTextButton;
import com.galvivo.views.widgets.TextDrawableView;
import com.galvivo.views.widgets.ToastHelper;

import app.config.GlobalConfigManager;
import app.dao.DramaDao;
import app.data.FlagHolder;
import app.db.SettingsRecord;
import app.format.CollectionUtils;
import app.player2.DramaMapperKt;

import org.greenrobot.eventbus.EventBus;

public class MovieInfoCardImpl extends AbsCardItemView implements View.OnClickListener {

    /**
     * Created in onViewInflated and null until then, so bindData and setVideoPath both need
     * inflation to have happened first.
     */
    private MovieInfoCardViewHolder holder;
    private DramaBean drama;
    /**
     * Kept so that a follow click can rebind the same item after the DAO has changed.
     */
    private CardItemData cardItem;
    /**
     * The path stored with a newly followed drama. A bind fills it from the first video only while
     * it is empty, and setVideoPath overwrites it.
     */
    private String videoPath;

    public MovieInfoCardImpl(Context context) {
        super(context);
    }

    /**
     * Flips the follow state. With no DAO record, the drama is saved with videoPath and two zero
     * values and a confirming toast is shown. An existing record is deleted with no toast. Nothing
     * happens while no drama is bound.
     */
    private void toggleFollow() {
        if (drama != null) {
            if (DramaDao.findById(drama.getId()) == null) {
                DramaDao.saveDrama(drama, videoPath, 0.0f, 0.0f);
                ToastHelper.getInstance().showToastNow("追剧成功，记得去“我的”页面查看呦！");
            } else {
                DramaDao.deleteById(drama.getId());
            }
        }
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new MovieInfoCardViewHolder(view);
        holder.more.setOnClickListener(this);
        holder.followButton.setOnClickListener(this);
        // If the config is missing or its content is empty, the layout's own notice text stays in
        // place.
        ConfigDetailNoticeInfo info = GlobalConfigManager.getInstance().getConfig(
                "app.config.detail.notice",
                ConfigDetailNoticeInfo.class, null
        );
        if (info != null && !TextUtils.isEmpty(info.getContent())) {
            holder.descTips.setText(info.getContent());
        }
    }

    @Override
    public void bindData(CardItemData item) {
        cardItem = item;
        // item.data must be a DramaBean: any other type throws ClassCastException, and a null
        // drama throws on the calls below.
        drama = (DramaBean) item.data;
        holder.ratingCard.bindData(item);
        holder.actor.setText(drama.getActor());
        holder.info.setText(DramaMapperKt.toSpannedText(drama.getBrief()));
        holder.movieName.setText(drama.getName());
        holder.descTips.setSelected(true);
        holder.descTips.getPaint().setUnderlineText(true);

        final SettingsRecord record = DramaDao.findById(drama.getId());
        // A followed drama (record found) tints the icon with color_gran, and an unfollowed one
        // with color_ffffff.
        int color = getContext().getResources().getColor(record == null ? R.color.color_ffffff : R.color.color_gran);
        setDrawableColor(color);
        // The follow button is set GONE on every bind, after its tint has been applied.
        holder.followButton.setVisibility(GONE);
        // Only the first video's path is taken, and only when no path was set before, so a path
        // from setVideoPath survives later rebinds.
        if (TextUtils.isEmpty(videoPath) && !CollectionUtils.isEmpty(drama.getVideos())) {
            videoPath = (drama.getVideos().get(0)).getPath();
        }
        holder.feedback.setFeedbackSource(drama.getId(), drama.getName());

        holder.extraCard.bindData(item);
    }

    /**
     * Does nothing before inflation or when the layout has no extra card.
     */
    public void updateExtraCard(DramaBean newDramaBean) {
        if (holder != null && holder.extraCard != null) {
            holder.extraCard.setDrama(newDramaBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.movie_info_card_impl;
    }

    @Override
    public void onClick(View v) {
        // A tap on the more view posts FlagHolder(true) on the default EventBus for whichever
        // subscriber handles it.
        if (v.getId() == R.id.tv_more) {
            EventBus.getDefault().post(new FlagHolder(true));
        }
        if (v.getId() == R.id.rating_btn) {
            EventBus.getDefault().post(new FlagHolder(true));
        }
        // The order matters: the toggle runs first so that the rebind reads the new DAO state and
        // repaints the icon. The subscribe event is reported for both follow and unfollow.
        if (v.getId() == R.id.tv_follow) {
            toggleFollow();
            bindData(cardItem);
            if (drama != null) {
                EventReporter.INSTANCE.reportSubscribe(drama.getName());
            }
        }
    }


    public void setDrawableColor(int color) {
        // getCompoundDrawables returns four slots (left, top, right, bottom), and empty slots are
        // null and skipped. SRC_IN keeps each drawable's shape and replaces its colour.
        Drawable[] drawables = holder.followButton.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * A null video is ignored and the current path is kept. Otherwise the extra card gets the
     * video, and its path becomes the one saved on follow.
     */
    public void setVideoPath(DramaVideosBean video) {
        if (video == null) {
            return;
        }
        holder.extraCard.setVideo(video);
        videoPath = video.getPath();
    }

    static class MovieInfoCardViewHolder {
        ActorTextView actor;
        TextView movieName, info, more, actorTitle, descTips;
        MovieRatingCardImpl ratingCard;
        TextDrawableView followButton;
        FeedbackTextButton feedback;
        MovieExtraCardImpl extraCard;

        /**
         * Each child is found by id in the inflated layout, and an id the layout lacks leaves that
         * field null.
         */
        MovieInfoCardViewHolder(View view) {
            descTips = view.findViewById(R.id.tv_des_tips);
            movieName = view.findViewById(R.id.tv_movie_name);
            info = view.findViewById(R.id.tv_info);
            more = view.findViewById(R.id.tv_more);
            actorTitle = view.findViewById(R.id.tv_actor_title);
            actor = view.findViewById(R.id.tv_actor);
            ratingCard = view.findViewById(R.id.rating_bar);
            followButton = view.findViewById(R.id.tv_follow);
            feedback = view.findViewById(R.id.tv_feedback);
            extraCard = view.findViewById(R.id.movie_extra_card);
        }
    }

    public MovieInfoCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieInfoCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
