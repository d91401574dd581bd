/*
 * Reuses the comment card as the header of a comment's detail screen, with its own layout and no
 * reply rows. Its count line shows how many replies are left after hidden ones are removed from
 * the comment's own list. Events go to the parent's handling first and then to an optional outside
 * listener.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.request.net.data.Comment;
import com.galvivo.request.net.data.CommentConfig;

import java.util.List;

import app.player2.OnEventCallback;

import app.format.TimeFormatter;

public class CommentDetailHeaderView extends CommentCardImpl {
    private TextView countView;
    private OnEventCallback eventListener;
    private boolean filterReplies;

    @Override
    protected int getLayoutId() {
        return R.layout.comment_detail_header_view;
    }

    @Override
    protected boolean shouldShowReplies() {
        return false;
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        countView = findViewById(R.id.tv_count);
        CommentConfig config = CommentConfig.load();
        // Unlike the parent, this reads the config without a null check, so load must return one
        // here.
        filterReplies = config.isCommentShown();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // The count is set after the parent refresh, so it reflects the filtered list.
        countView.setText(getContext().getString(R.string.total_reply_count_, TimeFormatter.formatCount(getCommentReplyCount())));
    }

    private int getCommentReplyCount() {
        if (comment != null) {
            List<Comment> replies = comment.getCommentReplyList();
            if (replies == null) {
                return 0;
            }
            // removeIf changes the comment's own list, so hidden replies leave the model and not
            // just the count. Example: 4 replies with 1 invisible and filtering off leaves 3. The
            // list must be mutable.
            replies.removeIf(e -> this.isHiddenReply(e));
            return replies.size();
        }
        return 0;
    }

    private boolean isHiddenReply(Comment reply) {
        // Replies are hidden only when the config says comments are not shown and the reply itself
        // is not visible.
        return !filterReplies && !reply.isVisible();
    }

    @Override
    public void onEvent(int type, Object data) {
        // The parent runs first, so the model already holds the new reply when the outside
        // listener is called.
        super.onEvent(type, data);
        if (eventListener != null) {
            eventListener.onEvent(type, data);
        }
    }

    public void setEvenListener(OnEventCallback eventCallback) {
        this.eventListener = eventCallback;
    }

    public CommentDetailHeaderView(Context context) {
        super(context);
    }

    public CommentDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
