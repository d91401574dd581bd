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
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.utils.EventReporter;
import com.galvivo.views.ActorTextView;
import com.galvivo.views.FeedbackTextButton;
import com.galvivo.views.widgets.TextDrawableView;
import com.galvivo.views.widgets.ToastHelper;

import app.dao.DramaDao;
import app.data.FlagHolder;
import app.db.SettingsRecord;
import app.format.CollectionUtils;
import app.player2.DramaMapperKt;

import org.greenrobot.eventbus.EventBus;

public class MovieRoomInfoCardImpl extends AbsCardItemView implements View.OnClickListener {

    /**
     * Null until onViewInflated, so bindData before inflation throws.
     */
    private MovieRoomInfoViewHolder holder;
    private DramaBean drama;
    /**
     * Kept so that a follow click can rebind the same item once the DAO has changed.
     */
    private CardItemData cardItem;
    /**
     * The path stored with a newly followed drama. A bind fills it from the first video only while
     * it is empty, and setVideoPath overwrites it.
     */
    private String videoPath;

    public MovieRoomInfoCardImpl(Context context) {
        super(context);
    }

    /**
     * With no DAO record, the drama is saved with videoPath and two zero values and a toast
     * confirms it. An existing record is deleted with no toast. Nothing happens while no drama is
     * bound.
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
        holder = new MovieRoomInfoViewHolder(view);
        holder.more.setOnClickListener(this);
        holder.followButton.setOnClickListener(this);
    }

    @Override
    public void bindData(CardItemData item) {
        cardItem = item;
        // item.data must be a DramaBean: another type throws ClassCastException, and a null drama
        // throws on the calls below.
        drama = (DramaBean) item.data;
        holder.ratingCard.bindData(item);
        holder.actor.setText(drama.getActor());
        holder.info.setText(DramaMapperKt.toSpannedText(drama.getBrief()));
        holder.movieName.setText(drama.getName());
        holder.descTips.setSelected(true);
        holder.descTips.getPaint().setUnderlineText(true);

        final SettingsRecord record = DramaDao.findById(drama.getId());
        // A record found means followed and gives color_gran. No record gives color_ffffff.
        int color = getContext().getResources().getColor(record == null ? R.color.color_ffffff : R.color.color_gran);
        setDrawableColor(color);
        // The follow button is set GONE on every bind, after the tint has been applied.
        holder.followButton.setVisibility(GONE);
        // Only the first video's path is taken, and only while no path is set, so a path from
        // setVideoPath survives later rebinds.
        if (TextUtils.isEmpty(videoPath) && !CollectionUtils.isEmpty(drama.getVideos())) {
            videoPath = (drama.getVideos().get(0)).getPath();
        }
        holder.feedback.setFeedbackSource(drama.getId(), drama.getName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.movie_room_info_card_impl;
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
        // The toggle must run before the rebind so that the icon colour reflects the new DAO
        // state. The subscribe event is reported for both follow and unfollow.
        if (v.getId() == R.id.tv_follow) {
            toggleFollow();
            bindData(cardItem);
            if (drama != null) {
                EventReporter.INSTANCE.reportSubscribe(drama.getName());
            }
        }
    }


    public void setDrawableColor(int color) {
        // The four slots are left, top, right and bottom, and null slots are skipped. SRC_IN keeps
        // each drawable's shape and replaces its colour.
        Drawable[] drawables = holder.followButton.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * A null video keeps the current path. Unlike the info card, this only records the path and
     * passes the video to no other view.
     */
    public void setVideoPath(DramaVideosBean video) {
        if (video == null) {
            return;
        }
        videoPath = video.getPath();
    }

    static class MovieRoomInfoViewHolder {
        ActorTextView actor;
        TextView movieName, info, more, actorTitle, descTips;
        MovieRatingCardImpl ratingCard;
        TextDrawableView followButton;
        FeedbackTextButton feedback;

        /**
         * Each child is found by id in the inflated layout, and an id the layout lacks leaves that
         * field null.
         */
        MovieRoomInfoViewHolder(View view) {
            descTips = view.findViewById(R.id.tv_des_tips);
            movieName = view.findViewById(R.id.tv_movie_name);
            info = view.findViewById(R.id.tv_info);
            more = view.findViewById(R.id.tv_more);
            actorTitle = view.findViewById(R.id.tv_actor_title);
            actor = view.findViewById(R.id.tv_actor);
            ratingCard = view.findViewById(R.id.rating_bar);
            followButton = view.findViewById(R.id.tv_follow);
            feedback = view.findViewById(R.id.tv_feedback);
        }
    }

    public MovieRoomInfoCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieRoomInfoCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
