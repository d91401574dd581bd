/*
 * Shows one reply notification that pairs a reply with the user's original feedback. The reply
 * part sets an unread red dot, the update time and a formatted line built from the reply's tag and
 * content. The original part fills in the content of the feedback being answered. bindData stores
 * the container and calls updateView, which is public and can be called again to redraw from the
 * stored container.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.FeedbackContainer;
import com.galvivo.request.net.data.FeedbackListResp;

import java.util.Date;

import app.format.DateFormatter;

public class FeedbackReplyCardImpl extends AbsCardItemView {

    public ReplyViews views;
    public FeedbackContainer reply;

    @Override
    public void bindData(CardItemData itemData) {
        // The cast throws if the data is not a FeedbackContainer.
        reply = (FeedbackContainer) itemData.getData();
        updateView();
    }

    public void updateView() {
        // With nothing bound, no view is touched.
        if (null == reply) {
            return;
        }

        FeedbackListResp.FeedbackItem replyFeedback = reply.getReplyFeedback();

        // When either side of the container is missing, that side's views keep their previous
        // text.
        if (replyFeedback != null) {
            // INVISIBLE keeps the dot's space in the layout, so the other views stay in place when
            // it is read.
            views.redDot.setVisibility(replyFeedback.isRead() ? View.INVISIBLE : View.VISIBLE);

            String updateTimeText = DateFormatter.formatDateTime(new Date(replyFeedback.getUpdateTime()));
            // String concatenation turns even a null result into text before it is set.
            views.timeView.setText("" + updateTimeText);

            // The string resource receives the tag as the first format argument and the content as
            // the second.
            views.replyView.setText(
                    getResources().getString(R.string._reply, replyFeedback.getTag(), replyFeedback.getContent()));
        }

        FeedbackListResp.FeedbackItem originalFeedback = reply.getOriginalFeedback();
        if (originalFeedback != null) {
            views.contentView.setText(originalFeedback.getContent());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.card_feedback_reply;
    }

    @Override
    protected void onViewInflated(final View root) {
        // Child views are looked up here. updateView needs this to have run before any bind.
        views = new ReplyViews(root);
    }

    public FeedbackReplyCardImpl(Context context) {
        super(context);
    }

    public FeedbackReplyCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackReplyCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    static class ReplyViews {
        ImageView avatar;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        TextView replyView;
        View redDot;

        ReplyViews(View rootView) {
            avatar = rootView.findViewById(R.id.iv_user_pic);
            nameView = rootView.findViewById(R.id.tv_name);
            timeView = rootView.findViewById(R.id.tv_time);
            contentView = rootView.findViewById(R.id.tv_content);
            replyView = rootView.findViewById(R.id.tv_replay);
            redDot = rootView.findViewById(R.id.v_red_dot);
        }
    }
}
