/*
 * Renders one entry of the feedback list: its tag, content, time and any replies as inflated child
 * rows. With no replies and status 1, the expand button is shown. Tapping it fetches replies over
 * HTTP, stores them on the feedback and calls bindData again with the saved item. The feedback and
 * item fields keep the bound data so the async callback can rebind. The skin colors are applied on
 * inflation and again on every reset.
 */
package com.galvivo.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.FeedbackListResp;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.HttpClient;
import com.galvivo.views.widgets.TextDrawableView;
import com.galvivo.views.widgets.ToastHelper;

import java.util.Date;
import java.util.List;

import app.format.CollectionUtils;
import app.format.DateFormatter;
import app.format.TimeFormatter;
import app.player2.AppContext;
import app.player2.ShapeDrawablesKt;

import skin.SkinManager;

/**
 * Feedback item for feedback list
 */
public class FeedbackItemCardImpl extends AbsCardItemView implements View.OnClickListener {
    private ItemViews views;
    /**
     * Holds the feedback being shown. The reply callback compares its id against the requested id.
     */
    private FeedbackListResp.FeedbackItem feedback;
    private CardItemData item;

    @Override
    protected void onViewInflated(final View root) {
        views = new ItemViews(root);
        views.expandButton.setOnClickListener(this);
        applySkin();
    }

    @Override
    public void bindData(CardItemData itemData) {
        item = itemData;
        // The cast throws if the data is not a FeedbackItem.
        feedback = (FeedbackListResp.FeedbackItem) itemData.getData();

        views.contentView.setText(feedback.getContent());
        views.tagView.setText(feedback.getTag());
        // The update time is passed to Date as milliseconds since the epoch.
        views.timeView.setText(TimeFormatter.format(new Date(feedback.getUpdateTime())));

        // With no replies, status 1 shows the expand button and moves the list down by 32*scale.
        // Any other status hides it and uses 6*scale. With a scale of 3, that is 96 versus 18.
        if (CollectionUtils.isEmpty(feedback.getReplies())) {
            views.replyList.setVisibility(View.GONE);
            views.expandButton.setVisibility(feedback.getStatus() == 1 ? View.VISIBLE : View.GONE);
            setTopMargin(feedback.getStatus() == 1 ? 32 * scale : 6 * scale);

        } else {
            views.replyList.setVisibility(View.VISIBLE);
            views.expandButton.setVisibility(View.GONE);

            // Clears old rows so a rebind, whether from recycling or after a fetch, does not stack
            // a second copy of each reply.
            views.replyList.removeAllViews();

            setTopMargin(6 * scale);

            // A new row view is inflated for every reply on every bind.
            for (int i = 0; i < feedback.getReplies().size(); i++) {
                ReplyItemView replyItemView = new ReplyItemView();
                replyItemView.bind(feedback.getReplies().get(i));
                views.replyList.addView(replyItemView.getView());
            }
        }
    }

    private void setTopMargin(int margin) {
        // Assumes the reply list sits in a RelativeLayout, otherwise this cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) views.replyList.getLayoutParams();
        params.topMargin = margin;
        views.replyList.setLayoutParams(params);
    }

    public void applySkin() {
        // views is null before inflation, so calling applySkin early does nothing.
        if (views != null) {
            views.divider.setBackgroundColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_page_title_divider_bg_color));

            views.expandButton.setDrawableColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_focous_text_color));

            views.tagView.setBackground(ShapeDrawablesKt.createTinyCornerBackground(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_focous_text_color)));
        }

    }

    @Override
    public void reset() {
        super.reset();

        applySkin();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_btn_expend) {
            // Captures the id now so the response can be matched to the feedback it was requested
            // for.
            final int feedbackId = feedback.getId();
            HttpClient.getInstance().fetchReplies(
                    feedbackId,
                    new BaseSubscriber<List<FeedbackListResp.FeedbackItem>>() {
                        @Override
                        public void onNext(List<FeedbackListResp.FeedbackItem> data) {
                            super.onNext(data);
                            // Ignore replies for a feedback this card no longer shows
                            if (feedbackId != feedback.getId()) {
                                return;
                            }
                            // A null response shows a toast and stops without changing anything.
                            if (data == null) {
                                ToastHelper.showTextToast("没有回复");
                                return;
                            }
                            // An empty list also shows a toast, but it is still stored. Rebinding
                            // then takes the no-replies branch again and updates the expand button
                            // from the status.
                            if (data.isEmpty()) {
                                ToastHelper.showTextToast("没有回复");
                            }
                            feedback.setReplies(data);
                            // Rebinds the whole card from the saved item so the new replies are
                            // laid out.
                            bindData(item);
                        }
                    }
            );

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_item_card_impl;
    }

    static class ItemViews {
        View divider;
        TextView tagView;
        TextView contentView;
        LinearLayout replyList;
        TextView timeView;
        TextDrawableView expandButton;

        ItemViews(View rootView) {
            divider = rootView.findViewById(R.id.feedback_item_line);
            tagView = rootView.findViewById(R.id.tv_item_tag);
            contentView = rootView.findViewById(R.id.tv_item_content);
            expandButton = rootView.findViewById(R.id.tv_btn_expend);
            replyList = rootView.findViewById(R.id.layout_list);
            timeView = rootView.findViewById(R.id.tv_item_time);
        }
    }

    /**
     * Inner class, so it can inflate its row with the enclosing card's context.
     */
    public class ReplyItemView {

        private FeedbackListResp.FeedbackItem reply;
        private View view;

        TextView timeView;
        TextView contentView;

        public ReplyItemView() {
            // Inflated with no parent. bindData adds the view to the reply list afterward.
            view = LayoutInflater.from(getContext()).inflate(R.layout.feedback_item_card_reply_impl, null);
            timeView = view.findViewById(R.id.tv_item_time);
            contentView = view.findViewById(R.id.tv_item_content);
        }

        public void bind(FeedbackListResp.FeedbackItem item) {
            reply = item;

            contentView.setText(item.getContent());
            // Reply times use DateFormatter, while the main entry time uses TimeFormatter.
            timeView.setText(DateFormatter.format(new Date(reply.getUpdateTime())));
        }

        public View getView() {
            return view;
        }
    }

    public FeedbackItemCardImpl(Context context) {
        super(context);
    }
}
