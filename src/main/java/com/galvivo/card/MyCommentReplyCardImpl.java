/*
 * Shows one reply that someone posted to the user's comment: the replier's avatar and name, the
 * time, the reply text and the original comment, plus a red dot for unread replies. bindData
 * stores the CommentPair and refreshComment fills the views held by CommentReplyViews. A tap on
 * the card opens the play detail page for the comment's id. If isReplyActive() is false, it also
 * sends the reply's id to the server's markRead call, and when that succeeds the red dot is
 * hidden.
 */
package com.galvivo.card;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.request.net.data.Comment;
import com.galvivo.request.net.data.CommentPair;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.HttpClient;

import java.util.Date;

import app.player2.ImageLoader;

import app.format.DateFormatter;

import app.context.NetworkUtils;

public class MyCommentReplyCardImpl extends AbsCardItemView {
    public MyCommentReplyCardImpl(Context context) {
        super(context);
    }

    public MyCommentReplyCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCommentReplyCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set by bindData. The click handler reads it later, so it has to stay the pair that is
     * currently shown.
     */
    public CommentPair reply;
    public CommentReplyViews views;

    @Override
    protected int getLayoutId() {
        return R.layout.card_my_comment_reply;
    }

    @Override
    protected void onViewInflated(final View view) {
        views = new CommentReplyViews(view);
        // The whole card is the click target, and no child view has its own listener.
        view.setOnClickListener(v -> onItemClick(v));
    }

    private void onItemClick(View view) {
        // A comment id of -1 means there is nothing to open, so the tap does nothing.
        if(reply != null && reply.getCommentId() != -1){
            PlayDetailActvity.start(getContext(), reply.getCommentId());
            // The read request is sent after the detail page is started, so a slow or failed
            // request does not delay navigation.
            if(!reply.isReplyActive()){
                setRead(String.valueOf(reply.getReplyCommentId()));
            }
        }
    }

    private void setRead(String commentId){
        // When offline, nothing is sent and the red dot stays until a later tap.
        if(!NetworkUtils.isNetworkAvailable(getContext())){
            return;
        }
        HttpClient.getInstance().markRead(commentId, new BaseSubscriber<String>(){
            @Override
            public void onNext(String result) {
                super.onNext(result);
                // Hides the dot only on the success callback. A failed request leaves it visible,
                // and a later refresh of the data still decides its state from isRead().
                views.redDot.setVisibility(INVISIBLE);
            }
        });
    }

    @Override
    public void bindData(CardItemData data) {
        reply = (CommentPair) data.getData();
        refreshComment();
    }

    public void refreshComment(){
        // A null pair leaves every view showing whatever it last displayed.
        if(reply == null){
            return;
        }
        Comment replyComment = reply.getReplyComment();
        if(replyComment != null){
            // INVISIBLE rather than GONE keeps the space of the dot, so the layout does not shift
            // when a reply becomes read.
            views.redDot.setVisibility(replyComment.isRead()?INVISIBLE:VISIBLE);
            Comment.CommentUser user = replyComment.getUser();
            if(user != null){
                views.nameView.setText(user.getDisplayName());
                // The avatar is only loaded when user details are present, and the default user
                // icon is the placeholder while it loads.
                if(user.getUserDetail() != null){
                    ImageLoader.loadImageWithPlaceholder(views.avatar, user.getUserDetail().getAvatar(), R.mipmap.user_icon_default);
                }
            }
            // getUpdateTime() is passed to Date as milliseconds since the epoch.
            String time = DateFormatter.formatDate(new Date(replyComment.getUpdateTime()));
            views.timeView.setText(""+time);
            // Builds HTML with a fixed label whose second half is grey (#818183), then appends the
            // reply content. The content is inserted into the HTML unescaped, so any tags in it
            // are parsed as markup.
            Spanned spanned = Html.fromHtml("回复<font color='#818183'> 我的评论：</font>"+replyComment.getContent(), Html.FROM_HTML_MODE_LEGACY);
            views.contentView.setText(spanned);
        }
        Comment originComment = reply.getOriginComment();
        if(originComment != null){
            // The original comment's text is placed into the comment_ string resource as its
            // format argument.
            views.replyView.setText(getResources().getString(R.string.comment_,originComment.getContent()));
        }
    }

    /**
     * Caches the child views so that each refresh avoids repeated findViewById lookups.
     */
    static class CommentReplyViews{
        CommentReplyViews(View view){
            avatar = view.findViewById(R.id.iv_user_pic);
            nameView = view.findViewById(R.id.tv_name);
            timeView = view.findViewById(R.id.tv_time);
            contentView = view.findViewById(R.id.tv_content);
            replyView = view.findViewById(R.id.tv_replay);
            redDot = view.findViewById(R.id.v_red_dot);
        }
        ImageView avatar;//用户头像
        TextView nameView;//用户名称
        TextView timeView;//回复时间
        TextView contentView;//回复内容
        TextView replyView;//原评论内容
        View redDot;
    }
}
