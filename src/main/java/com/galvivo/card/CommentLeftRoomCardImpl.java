/*
 * Renders one room chat message from a MediaItem. path gives the avatar and label fills the name
 * view. name holds either the message text or, when index is nonzero, a position in
 * RoomSocketManager's emoji id list. onLongClick opens a two-entry menu anchored on the content
 * text, and the chosen position comes back to onMenuItemClick to copy or translate that text.
 * onEvent keeps a local reply count and reply list on the comment field, building each new reply
 * from the user info in UserProvider.
 */
package com.galvivo.card;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.translate.TranslateDialog;
import com.galvivo.request.net.data.CommentConfig;
import com.galvivo.request.net.data.Comment;
import com.galvivo.user.UserProvider;
import com.galvivo.user.net.UserModel;
import com.galvivo.user.net.UserResp;
import com.galvivo.views.popmenu.PopMenuManager;
import com.galvivo.views.widgets.CustomRoundImageView;
import com.galvivo.views.widgets.ToastHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.MediaItem;

import app.player2.ImageLoader;
import app.player2.OnEventCallback;
import app.player2.AppContext;

import app.room.RoomSocketManager;

public class CommentLeftRoomCardImpl extends AbsCardItemView implements View.OnClickListener, OnEventCallback, View.OnLongClickListener {
    public LeftHolder holder;
    public Comment comment;
    private UserModel user;
    private CommentConfig factory;

    public CommentLeftRoomCardImpl(Context context) {
        super(context);
    }

    public CommentLeftRoomCardImpl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CommentLeftRoomCardImpl(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    private SpannableString highlightMention(CharSequence text) {
        SpannableString result = new SpannableString(text);
        // Greedy match from the first "@" to the last space after it, so "@Ann hi there" colors
        // "@Ann hi ", not just the name.
        Pattern p = Pattern.compile("@(.*) ");
        Matcher m = p.matcher(result);
        ForegroundColorSpan fs = new ForegroundColorSpan(0xff198acb);
        while (m.find()) {
            result.setSpan(fs, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * Non-numeric or null text gives -1, which bindContent treats as out of range; "3" gives 3.
     */
    private static int parseEmojiIndex(String name) {
        try {
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_card_left_impl;
    }

    private void onMenuItemClick(View anchor, String text, int position) {
        // Positions follow the list built in onLongClick: 0 copies, 1 translates, and any other
        // position does nothing.
        if (position == 0) {
            ClipboardManager clipboard = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the text as displayed; toString drops the highlight span.
            ClipData clip = ClipData.newPlainText("Label", holder.contentView.getText().toString());
            clipboard.setPrimaryClip(clip);
            ToastHelper.getInstance().showToastNow("复制成功!");
        } else if (position == 1) {
            // Translates the displayed text, the same text that position 0 copies.
            TranslateDialog.show(getContext(), holder.contentView.getText().toString());
        }
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new LeftHolder(view);
        user = UserProvider.getInstance().getUserInfo();
        factory = CommentConfig.load();
    }


    @Override
    public void bindData(CardItemData itemData) {
        bindContent((MediaItem) itemData.getData());
    }

    public void bindContent(MediaItem comment) {
        // A null path sets the default avatar directly instead of going through the image loader.
        if (comment.path != null) {
            ImageLoader.loadImageWithPlaceholder(holder.avatarView, comment.path, R.mipmap.user_icon_default);
        } else {
            holder.avatarView.setImageResource(R.mipmap.user_icon_default);
        }
        holder.nameView.setText(comment.label);

        // Both branches set the visibility of both views, because a recycled card may still show
        // the other kind of message.
        if (comment.index == 0) {
            holder.emojiView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(highlightMention(comment.name));
        } else {
            holder.contentView.setVisibility(View.GONE);
            holder.emojiView.setVisibility(View.VISIBLE);
            int emojiIndex = parseEmojiIndex(comment.name);
            // The bounds check guards the lookup: with 10 emoji ids, index 10 or -1 clears the
            // image instead of throwing.
            if (emojiIndex >= 0 && emojiIndex < RoomSocketManager.getInstance().getEmojiIds().size()) {
                holder.emojiView.setImageResource(RoomSocketManager.getInstance().getEmojiIds().get(emojiIndex));
            } else {
                holder.emojiView.setImageDrawable(null);
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onEvent(int action, Object value) {
        // Only action 0 with a non-null value changes the comment; the value is cast to String and
        // used as the reply text.
        if (action == 0 && value != null) {
            // The reply count is raised in the same step that prepends the reply, so both change
            // once per accepted event.
            comment.setCommentReply(comment.getCommentReply() + 1);
            Comment temp = new Comment();
            temp.setMovieId(comment.getMovieId());
            temp.setMovieKey(comment.getMovieKey());
            temp.setContent((String) value);

            Comment.CommentUser commentUser = new Comment.CommentUser();
            Comment.CommentUser.UserDetail userDetail = new Comment.CommentUser.UserDetail();
            UserResp user = UserProvider.getInstance().getUserInfo();

            // Username and nickname come from the user part of the profile. The avatar is copied
            // only when a user detail exists; otherwise the reply keeps an empty UserDetail.
            commentUser.setUsername(user.getUser().getUsername());
            commentUser.setNickname(user.getUser().getNickname());

            if (user.getUserDetail() != null) {
                userDetail.setAvatar(user.getUserDetail().getAvatar());
            }

            commentUser.setUserDetail(userDetail);
            temp.setUser(commentUser);


            // A missing list is replaced by a new one, and index 0 puts the newest reply first.
            List<Comment> comments = comment.getCommentReplyList();
            if (comments == null) {
                comments = new ArrayList<>();
            }

            comments.add(0, temp);
            comment.setCommentReplyList(comments);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        PopMenuManager.Companion.getInstanceLazy().showStringMenu(holder.contentView, Arrays.asList("复制", "翻译"), (view, text, position) -> CommentLeftRoomCardImpl.this.onMenuItemClick(view, text, position));
        // Returning true marks the long press as consumed.
        return true;
    }

    /**
     * Holds the views looked up by id in onViewInflated, once per inflated layout.
     */
    static class LeftHolder {
        private CustomRoundImageView avatarView;
        TextView contentView;
        TextView nameView;
        LinearLayout optLayout;
        ImageView emojiView;

        LeftHolder(View itemView) {
            nameView = itemView.findViewById(R.id.tv_name);
            contentView = itemView.findViewById(R.id.tv_content);
            optLayout = itemView.findViewById(R.id.layout_opt);
            emojiView = itemView.findViewById(R.id.iv_emoji);
            avatarView = itemView.findViewById(R.id.rl_user_pic);
        }

    }
}
