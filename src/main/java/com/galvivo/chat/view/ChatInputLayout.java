/*
 * Bottom input bar for a chat room, where the user either types and sends text or toggles an emoji
 * menu. Child views are looked up once after inflation into InputViews, and every click goes
 * through onClick. A send checks the trimmed text and the room id, passes a message built from
 * both to ChatManager, and clears the field; a failed check shows its message as a toast instead.
 * roomId starts at -1, so setRoomId must supply a real id before sending can succeed. Opening or
 * closing the menu also resizes this layout and is reported to an optional OnMenuListener.
 */
package com.galvivo.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivo.base.BaseLayout;
import com.galvivo.chat.R;
import com.galvivo.chat.view.emoji.EmojiHostLayout;
import com.galvivo.chat.view.emoji.EmojiconEditText;
import com.galvivo.exception.BaseException;
import com.galvivo.views.widgets.ToastHelper;

import app.chat.ChatManager;
import app.chat.MessageFactory;
import app.device2.DeviceInfo;

public class ChatInputLayout extends BaseLayout implements View.OnClickListener {
    /**
     * Filled in onLayoutInflated; onClick and setMenuVisibility dereference it, so they must not
     * run before inflation.
     */
    private InputViews views;
    private MessageFactory sender;
    /**
     * -1 means no room has been set, and checkInput rejects every send until setRoomId supplies
     * another value.
     */
    private int roomId = -1;
    /**
     * Written by checkInput as a side effect and read by onClick right afterwards, so it holds the
     * last text that passed the check.
     */
    private String inputText;
    private OnMenuListener menuListener;

    /**
     * The empty-text check runs first, so an empty field with no room reports the empty-input
     * message. Because of the trim, whitespace-only input counts as empty.
     */
    private void checkInput() throws BaseException {
        inputText = views.editText.getText().toString().trim();
        if (TextUtils.isEmpty(inputText)) {
            throw new BaseException("输入不能为空");
        }
        if (roomId == -1) {
            throw new BaseException("房间Id出错！");
        }
    }

    public ChatInputLayout(Context context) {
        super(context);
    }

    public ChatInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayoutInflated(View view) {
        views = new InputViews(view);
        sender = new MessageFactory();

        views.sendButton.setOnClickListener(this);
        views.menuButton.setOnClickListener(this);
        // The menu button's selected state is the only record of whether the menu is open, so it
        // starts cleared.
        views.menuButton.setSelected(false);
        views.menuLayout.setEditText(views.editText);
        views.editText.setOnClickListener(this);
        // Focusing the text field closes the emoji menu, keeping the two input modes from showing
        // together.
        views.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setMenuVisibility(false);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_input_layout;
    }

    @Override
    public void onClick(View v) {
        // Reads the selected flag as the current state, so each press flips the menu between open
        // and closed.
        if (v.getId() == R.id.menu_button) {
            setMenuVisibility(!views.menuButton.isSelected());
        }
        if (v.getId() == R.id.edit_text) {
            setMenuVisibility(false);
        }
        if (v.getId() == R.id.send_button) {
            // The field is cleared only after sendMessage returns; if the check fails, the text
            // stays in place for editing.
            try {
                checkInput();
                ChatManager.getInstance().sendMessage(sender.newJoinMessage(roomId, inputText));
                views.editText.setText("");
            } catch (BaseException e) {
                ToastHelper.showTextToast(e.getMessage());
            }
        }
    }

    /**
     * Opening hides the keyboard first, then waits 100 ms before growing this layout to the menu
     * height and showing the menu. Closing shrinks the layout and hides the menu at once. The
     * listener is called straight away in both cases, so on opening it hears about the change
     * before the menu is visible.
     */
    public void setMenuVisibility(boolean visible) {
        views.menuButton.setSelected(visible);
        if (visible) {
            DeviceInfo.hideKeyboard(views.editText);
            views.menuLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = (int) getResources().getDimension(R.dimen.chat_input_menu_height);
                    setLayoutParams(layoutParams);
                    views.menuLayout.setVisibility(VISIBLE);
                }
            }, 100);
        } else {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.chat_input_height);
            setLayoutParams(layoutParams);
            views.menuLayout.setVisibility(GONE);
        }
        if (this.menuListener != null) {
            menuListener.onMenuVisibilityChanged(visible);
        }
    }

    public void setOnMenuListener(OnMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Holds the child views found by id under the inflated root.
     */
    static class InputViews {
        EmojiconEditText editText;
        ImageView menuButton;
        TextView sendButton;
        EmojiHostLayout menuLayout;

        InputViews(View root) {
            editText = root.findViewById(R.id.edit_text);
            menuButton = root.findViewById(R.id.menu_button);
            sendButton = root.findViewById(R.id.send_button);
            menuLayout = root.findViewById(R.id.emoji_layout);
        }
    }

    public interface OnMenuListener {
        void onMenuVisibilityChanged(boolean visible);
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
