/*
 * Reply card for the comment detail list. It hides the options row, recolors the content text and
 * opens a reply dialog prefilled with a mention of the comment's author.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ddantxjia.android.R;
import com.galvivo.views.CommentInputDialog;

import app.player2.AppContext;

public class CommentDetailReplyCardImpl extends CommentCardImpl {

    public CommentDetailReplyCardImpl(Context context) {
        super(context);
    }

    public CommentDetailReplyCardImpl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CommentDetailReplyCardImpl(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        views.optLayout.setVisibility(GONE);
        views.contentView.setTextColor(AppContext.getThemedColor(R.color.color_ff383838));
    }

    @Override
    public void reset() {
        super.reset();
        // views can still be null if reset runs before inflation, so the color is set again only
        // once views exist.
        if (views != null) {
            views.contentView.setTextColor(AppContext.getThemedColor(R.color.color_ff383838));
        }

    }

    @Override
    public void onEvent(int action, Object value) {
        // Every event, whatever its action, is passed on as action 0, the action that
        // CommentDetailLayout.onCardEvent reloads on.
        sendEventWithData(0, value);
    }

    @Override
    public void onClick(View view) {
        // The prefix is "@", the display name and a space, so a user named Ann gives "@Ann ". A
        // missing drama gives an empty video name.
        StringBuilder content = new StringBuilder().append("@").append(comment.getUser().getDisplayName()).append(" ");
        String videoName = drama == null ? "" : drama.getName();
        CommentInputDialog.showCommentDialog(getContext(), 2, comment, content.toString(), videoName, this);
    }
}
