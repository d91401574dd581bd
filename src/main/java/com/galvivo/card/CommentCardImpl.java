/*
 * Renders one comment card: author name, level, avatar, time, content with highlighted @mentions,
 * counters for up, down and report, and a list of reply rows. A tap on a counter goes to
 * onVoteClick, which flips the local state through applyVote, saves the flag in KeyValueStore
 * under a key per user and per comment, redraws, and then sends the request. refreshView reads
 * those saved flags back, so the local store, not the bound model, decides which counters are
 * highlighted. Replies handed back through onEvent are put at the front of the reply list and
 * redrawn. Subclasses change the layout and hide replies through getLayoutId and
 * shouldShowReplies.
 */
package com.galvivo.card;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.translate.TranslateDialog;
import com.galvivo.request.net.data.CommentConfig;
import com.galvivo.request.net.data.Comment;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.utils.VideoApiRepository;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.user.UserProvider;
import com.galvivo.user.net.UserModel;
import com.galvivo.user.net.UserResp;
import com.galvivo.views.CommentInputDialog;
import com.galvivo.views.popmenu.PopMenuManager;
import com.galvivo.views.widgets.TextDrawableView;
import com.galvivo.views.widgets.ToastHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.permission.PermissionNameUtil;

import app.data.ValueHolder;
import app.data.VisibilityOptions;

import app.player2.OnEventCallback;
import app.player2.AppContext;
import app.player2.LoginGate;

import app.format.DateFormatter;
import app.format.TimeFormatter;

import skin.SkinManager;

import app.util2.DrawableUtils;

import app.dao.KeyValueStore;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click, long-click and event callback. The click handlers use comment without
 * null checks, so bindData must run before any tap.
 */
public class CommentCardImpl extends AbsCardItemView implements View.OnClickListener, OnEventCallback, View.OnLongClickListener {
    public Comment comment;
    public CommentViewHolder views;
    /**
     * Read once from the current skin at inflation. tintCounter uses these two colors for touched
     * and untouched counters.
     */
    private int focusTextColor;
    private int subTextColor;
    protected DramaBean drama;
    /**
     * Loaded once at inflation. A null config counts as "shown" in refreshView.
     */
    private CommentConfig config;
    /**
     * Captured at inflation and used only to decide whether the viewer is the comment's author.
     */
    private UserModel currentUser;

    @Override
    protected int getLayoutId() {
        return R.layout.comment_card_impl;
    }

    @Override
    protected void onViewInflated(View view) {
        views = new CommentViewHolder(view);
        currentUser = UserProvider.getInstance().getUserInfo();
        config = CommentConfig.load();
        // The card, the content text and the reply area all send taps to onClick. Taps not matched
        // by id fall through to the reply dialog. The card and the content text also open the
        // long-press menu.
        setOnClickListener(this);
        setOnLongClickListener(this);
        views.contentView.setOnLongClickListener(this);
        views.contentView.setOnClickListener(this);
        views.replyLayout.setOnClickListener(this);
        views.upView.setOnClickListener(this);
        views.downView.setOnClickListener(this);
        views.reportView.setOnClickListener(this);
        views.avatarView.setOnClickListener(this);

        focusTextColor = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_focous_text_color);
        subTextColor = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_sub_text_color);
        // The reply area is tinted only when its layout gives it a background.
        Drawable reply = views.replyLayout.getBackground();
        if (reply != null) {
            int bgColor = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_comment_reply_bg_color);
            reply = DrawableUtils.tint(reply, bgColor);
            views.replyLayout.setBackground(reply);
        }
    }

    @Override
    public void bindData(CardItemData itemData) {
        // The cast assumes the item data is a Comment. When ext is not a DramaBean, drama is left
        // unchanged.
        comment = (Comment) itemData.getData();
        if (itemData.getExt() instanceof DramaBean) {
            drama = (DramaBean) itemData.getExt();
        }
        refreshView();
    }

    /**
     * The deal codes are 0 for up, 1 for down and 2 for report. A logged-out user is sent to login
     * and nothing changes. Otherwise the local toggle and redraw happen before the request is
     * sent. ret tells the request whether the toggle turned the state on or off.
     */
    protected void onVoteClick(int deal) {
        if (!UserProvider.getInstance().isLogin()) {
            LoginGate.openLoginIfNeeded(getContext(), PermissionNameUtil.getString(R.string.login));
            return;
        }
        final boolean ret = applyVote(deal);
        refreshView();
        VideoApiRepository.getInstance().getFeed(deal, comment.getId(), ret, new BaseSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                // The toast appears only for a report and only when onNext fires.
                if (deal == 2) {
                    ToastHelper.showTextToast("举报成功");
                }
            }
        });
    }

    /**
     * The default shows reply rows. CommentDetailHeaderView returns false.
     */
    protected boolean shouldShowReplies() {
        return true;
    }

    public void tintCounter(TextDrawableView view, boolean touched) {
        // Text and icon always share one color, so a counter never shows mixed states.
        view.setTextColor(touched ? focusTextColor : subTextColor);
        view.setDrawableColor(touched ? focusTextColor : subTextColor);
    }

    /**
     * Each deal toggles one model flag, moves its counter by one and saves "1" or "0". Example: up
     * count 5 and not selected becomes selected with 6 and saves "1"; a second tap gives 5 and
     * "0". Any other deal changes nothing and returns true.
     */
    protected boolean applyVote(int deal) {
        boolean changeModel = true;
        if (deal == 0) {
            comment.setSelected(!comment.isSelected());
            changeModel = comment.isSelected();

            int up = comment.getCommentUp() + (changeModel ? 1 : -1);
            // Example: a saved flag with a server count of 0 gives 0 - 1 = -1, which is clamped to
            // 0.
            if (up < 0) {
                up = 0;
            }
            comment.setCommentUp(up);
            KeyValueStore.putValue(optionKey("up"), changeModel ? "1" : "0");
        }
        if (deal == 1) {
            comment.setExpanded(!comment.isExpanded());
            changeModel = comment.isExpanded();

            int down = comment.getCommentDown() + (changeModel ? 1 : -1);
            if (down < 0) {
                down = 0;
            }
            comment.setCommentDown(down);
            KeyValueStore.putValue(optionKey("down"), changeModel ? "1" : "0");
        }
        if (deal == 2) {
            comment.setPinned(!comment.isPinned());
            changeModel = comment.isPinned();

            int down = comment.getCommentReport() + (changeModel ? 1 : -1);
            if (down < 0) {
                down = 0;
            }
            comment.setCommentReport(down);
            KeyValueStore.putValue(optionKey("report"), changeModel ? "1" : "0");
        }
        return changeModel;
    }

    public void refreshView() {
        if (comment == null) {
            return;
        }
        // With no user, the name, level and avatar keep whatever the reused view showed last. The
        // avatar loads only when a user detail exists.
        if (comment.getUser() != null) {
            views.nameView.setText(comment.getUser().getDisplayName());
            views.levelView.setText("LV" + comment.getUser().getLevel());
            if (comment.getUser().getUserDetail() != null) {
                Glide.with(AppContext.getContext())
                        .load(comment.getUser().getUserDetail().getAvatar())
                        .centerCrop()
                        .placeholder(R.mipmap.user_icon_default)
                        .apply(RequestOptions.circleCropTransform())
                        .into(views.avatarView);
            }
        }
        String time = DateFormatter.format(new Date(comment.getUpdateTime()));
        views.timeView.setText("" + time);
        views.contentView.setText(highlightMentions(comment.getContent()));

        // Reply rows are rebuilt from scratch on every refresh, so old rows never pile up when the
        // card is rebound.
        views.replyLayout.removeAllViews();
        boolean reviewer = currentUser != null && currentUser.getUser() != null &&
                currentUser.getUser().getId() == comment.getUserId();
        // veil is true when there is no config or the config says comments are shown. The status
        // label shows only to the author, only for a non-zero status, and only when veil is false.
        boolean veil = config == null || config.isCommentShown();
        views.statusView.setVisibility(reviewer && comment.getCommentStatus() != 0 && !veil ? VISIBLE : GONE);

        // The saved flags overwrite whatever flags the model carried. This keeps the viewer's own
        // taps across rebinds and across refreshes triggered elsewhere.
        comment.setSelected(parseFlag(optionKey("up")));
        comment.setExpanded(parseFlag(optionKey("down")));
        comment.setPinned(parseFlag(optionKey("report")));
        tintCounter(views.upView, comment.isSelected());
        tintCounter(views.downView, comment.isExpanded());
        tintCounter(views.reportView, comment.isPinned());
        // A zero count with the flag set is raised to 1, so the viewer's own vote is counted.
        // Example: the server says 0 ups and the store says "1", so the model becomes 1 and shows
        // 1.
        if (comment.getCommentUp() == 0 && !comment.isSelected()) {
            views.upView.setText("0");
        } else {
            if (comment.isSelected() && comment.getCommentUp() == 0) {
                comment.setCommentUp(1);
            }
            views.upView.setText(TimeFormatter.formatCount(comment.getCommentUp()));
        }
        if (comment.getCommentDown() == 0 && !comment.isExpanded()) {
            views.downView.setText("0");
        } else {
            if (comment.isExpanded() && comment.getCommentDown() == 0) {
                comment.setCommentDown(1);
            }
            views.downView.setText(TimeFormatter.formatCount(comment.getCommentDown()));
        }
        if (comment.getCommentReport() == 0 && !comment.isPinned()) {
            views.reportView.setText("0");
        } else {
            if (comment.isPinned() && comment.getCommentReport() == 0) {
                comment.setCommentReport(1);
            }
            views.reportView.setText(TimeFormatter.formatCount(comment.getCommentReport()));
        }

        // Hidden first, so a card whose subclass declines replies ends with no reply area at all.
        views.replyLayout.setVisibility(GONE);
        if (!shouldShowReplies()) {
            return;
        }
        if (comment.getCommentReplyList() != null) {
            // Visibility follows whether the list is empty before any filtering.
            views.replyLayout.setVisibility(comment.getCommentReplyList().isEmpty() ? GONE : VISIBLE);
            int replyCount = 0;
            for (Comment reply : comment.getCommentReplyList()) {
                // A hidden reply is skipped, and later replies and the summary row are still
                // added.
                if (!veil && !reply.isVisible()) {
                    continue;
                }
                replyCount++;
                ReplyItemHolder holder = new ReplyItemHolder();
                holder.showReply(reply);
                views.replyLayout.addView(holder.getView());
            }
            // The summary row appears only when more than three rows were added. It shows the
            // comment's total reply count, not replyCount. Example: 5 rows shown and a total of 12
            // gives a row with 12.
            if (replyCount > 3) {
                ReplyItemHolder holder = new ReplyItemHolder();
                holder.showReplyCount(comment.getCommentReply());
                views.replyLayout.addView(holder.getView());
            }
        }
    }

    // Local storage key for the current user's vote state on this comment
    private String optionKey(String str) {
        // Logged-out keys have no user prefix. Logged-in keys start with the user id, so each
        // account keeps its own vote flags. Example: user 42, comment 7, "up" gives
        // "42comment_opt_up_7".
        if (!UserProvider.getInstance().isLogin()) {
            return "comment_opt_" + str + "_" + comment.getId();
        }
        return UserProvider.getInstance().getUserInfo().getUser().getId() + "comment_opt_" + str + "_" + comment.getId();
    }

    private SpannableString highlightMentions(CharSequence content) {
        SpannableString linearContent = new SpannableString(content);
        Pattern pattern = Pattern.compile("@(.*) ");
        Matcher matcher = pattern.matcher(linearContent);
        ForegroundColorSpan spans = new ForegroundColorSpan(0xFF198ACB);
        while (matcher.find()) {
            linearContent.setSpan(spans, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return linearContent;
    }

    /**
     * A missing, empty or non-numeric value gives false. Only exactly 1 counts as set.
     */
    private boolean parseFlag(String key) {
        String value = KeyValueStore.getValue(key);
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            int v = Integer.parseInt(value);
            return v == 1;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onEvent(int type, Object data) {
        // Type 0 with a non-null payload is taken as a new reply whose text is the payload. The
        // reply is built locally from the logged-in user's info, so getUserInfo must return a user
        // here. The total count goes up by one, and the reply goes first, so the newest reply
        // shows first.
        if (type == 0 && data != null) {
            comment.setCommentReply(comment.getCommentReply() + 1);
            Comment reply = new Comment();
            reply.setMovieId(comment.getMovieId());
            reply.setMovieKey(comment.getMovieKey());
            reply.setContent((String) data);
            Comment.CommentUser user = new Comment.CommentUser();
            Comment.CommentUser.UserDetail detail = new Comment.CommentUser.UserDetail();

            UserResp userResp = UserProvider.getInstance().getUserInfo();
            user.setUsername(userResp.getUser().getUsername());
            user.setNickname(userResp.getUser().getNickname());
            if (userResp.getUserDetail() != null) {
                detail.setAvatar(userResp.getUserDetail().getAvatar());
            }
            user.setUserDetail(detail);
            reply.setUser(user);

            List<Comment> commentReplies = comment.getCommentReplyList();
            // A null list is replaced with a new one and set back on the comment, so later
            // refreshes see the added reply.
            if (commentReplies == null) {
                commentReplies = new ArrayList<>();
            }
            commentReplies.add(0, reply);
            comment.setCommentReplyList(commentReplies);
            refreshView();
        }
    }

    @Override
    public void onClick(View v) {
        // The avatar posts its image URL over EventBus only when a user detail exists. Otherwise
        // the tap is swallowed.
        if (v.getId() == R.id.iv_user_pic) {
            if (comment.getUser() != null && comment.getUser().getUserDetail() != null) {
                EventBus.getDefault().post(new ValueHolder(comment.getUser().getUserDetail().getAvatar()));
            }
            return;
        }
        if (v.getId() == R.id.layout_replay) {
            // A tap on the reply area posts a VisibilityOptions event carrying this comment
            // instead of opening the dialog here.
            VisibilityOptions event = new VisibilityOptions(true, comment);
            EventBus.getDefault().post(event);
            return;
        }
        if (v.getId() == R.id.tv_up) {
            onVoteClick(0);
            return;
        }
        if (v.getId() == R.id.tv_down) {
            onVoteClick(1);
            return;
        }
        if (v.getId() == R.id.tv_report) {
            onVoteClick(2);
            return;
        }
        // Any other tap opens the reply dialog in mode 2, with this card as the callback that
        // later receives onEvent. An empty name is used when no drama is bound.
        String name = drama != null ? drama.getName() : "";
        CommentInputDialog.showCommentDialog(getContext(), 2, comment, "", name, this);
    }

    @Override
    public boolean onLongClick(View v) {
        // The same two entries appear whichever view was pressed, and the menu is anchored to the
        // content text. Returning true consumes the long press.
        List<String> strings = Arrays.asList("复制", "翻译");
        PopMenuManager.Companion.getInstanceLazy().showStringMenu(views.contentView, strings,
                (view, item, index) -> onMenuItemSelected(view, item, index));
        return true;
    }

    private void onMenuItemSelected(View view, String item, int index) {
        if (index == 0) {
            ClipboardManager clipboard = (ClipboardManager) AppContext.getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // The shown text is copied as plain text, so mention colors are dropped.
            ClipData clip = ClipData.newPlainText("Label", views.contentView.getText().toString());
            clipboard.setPrimaryClip(clip);
            ToastHelper.getInstance().showToastNow("复制成功!");
        } else if (index == 1) {
            // Translation gets the raw model content, not the styled text. Indexes other than 0
            // and 1 are ignored.
            TranslateDialog.show(getContext(), comment.getContent());
        }
    }

    /**
     * An inner class, so each row can use the card's context and highlightMentions. A row inflates
     * its own layout and reads its skin colors when constructed.
     */
    public class ReplyItemHolder {
        TextView contentView;
        TextView countView;
        private View view;
        private int nicknameColor;
        private int contentColor;

        {
            view = LayoutInflater.from(getContext()).inflate(R.layout.comment_reply_item_view, null);
            contentView = view.findViewById(R.id.tv_item_content);
            countView = view.findViewById(R.id.tv_item_count);
            nicknameColor = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_comment_reply_nikename_text_color);
            contentColor = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_main_text_color);
        }

        /**
         * Switches the row into summary mode: the content line is hidden and only the count line
         * shows.
         */
        public void showReplyCount(int replyTotal) {
            contentView.setVisibility(View.GONE);
            countView.setVisibility(View.VISIBLE);
            countView.setText("共" + TimeFormatter.formatCount(replyTotal) + "条回复>");
        }

        public void showReply(Comment reply) {
            // The reply needs a non-null user. The nickname is colored from 0 to its length, just
            // before the full-width colon. Example: "ann：hi" colors "ann". Mentions are then
            // colored on top.
            String content = reply.getUser().getDisplayName() + "：" + reply.getContent();
            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan spans = new ForegroundColorSpan(nicknameColor);
            spannableString.setSpan(spans, 0, reply.getUser().getDisplayName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            contentView.setText(highlightMentions(spannableString));
            contentView.setTextColor(contentColor);
            contentView.setVisibility(View.VISIBLE);
            countView.setVisibility(View.GONE);
        }

        public View getView() {
            return view;
        }
    }

    /**
     * Looks up each child view once per inflation, so later refreshes make no findViewById calls.
     */
    static class CommentViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView levelView;
        TextView statusView;
        TextView timeView;
        TextView contentView;
        TextDrawableView upView;
        TextDrawableView downView;
        TextDrawableView reportView;
        LinearLayout optLayout;
        LinearLayout replyLayout;

        CommentViewHolder(View view) {
            avatarView = view.findViewById(R.id.iv_user_pic);
            nameView = view.findViewById(R.id.tv_name);
            timeView = view.findViewById(R.id.tv_time);
            contentView = view.findViewById(R.id.tv_content);
            upView = view.findViewById(R.id.tv_up);
            downView = view.findViewById(R.id.tv_down);
            reportView = view.findViewById(R.id.tv_report);
            optLayout = view.findViewById(R.id.layout_opt);
            replyLayout = view.findViewById(R.id.layout_replay);
            levelView = view.findViewById(R.id.tv_level);
            statusView = view.findViewById(R.id.tv_status);
        }
    }

    public CommentCardImpl(Context context) {
        super(context);
    }

    public CommentCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
