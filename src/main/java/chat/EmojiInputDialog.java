/*
 * Runs a full-screen dialog where a user types a short chat message, optionally with an emoji
 * panel, and sends it through ChatManager. The static show entry first checks login, then creates
 * the dialog and sets the message type before showing it. Send clicks and the keyboard's send
 * action both go through sendMessage. sendMessage validates the text, builds a join message from
 * type and the stored input, and dismisses in every case. The emoji switch, focus and clicks on
 * the input all route through setEmojiVisible, which swaps the keyboard for the emoji panel and
 * resizes the send area.
 */
package chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.chat.ChatManager;
import app.chat.MessageFactory;
import app.device2.DeviceInfo;
import app.format.ViewTreeWalker;
import app.module.ModuleRegistry;
import app.player2.AppContext;

import com.galvivo.chat.R;
import com.galvivo.chat.view.emoji.EmojiHostLayout;
import com.galvivo.chat.view.emoji.EmojiconEditText;
import com.galvivo.plugin.provider.IUserProvider;
import com.galvivo.views.widgets.SwitchImageView;
import com.galvivo.views.widgets.ToastHelper;

public class EmojiInputDialog extends Dialog implements View.OnClickListener
{
    private ViewHolder  views;
    /**
     * Stays -1 unless setType runs, which only the static show method does, so a dialog built
     * directly sends with type -1.
     */
    private int         type        = -1;
    private View        contentView;
    private MessageFactory    sender;
    private int         maxLength   = 50;   //限制一次聊天的字数
    private String inputText;

    public EmojiInputDialog(@NonNull Context context)
    {
        this(context, R.style.chat_input_dialog);
    }

    public EmojiInputDialog(@NonNull Context context, int themeResId)
    {
        super(context, themeResId);
        initViews();
    }

    /**
     * The user provider is looked up on each call; when not logged in, a toast is shown and no
     * dialog is created.
     */
    public static void show(Context context, int type)
    {
        IUserProvider provider = ModuleRegistry.getInstance().findModule(IUserProvider.class);
        if (!provider.isLogin()) {
            ToastHelper.showTextToast("\u767b\u5f55\u540e\u518d\u64cd\u4f5c\u5427");
            return;
        }

        EmojiInputDialog dialog = new EmojiInputDialog(context);
        dialog.setType(type);
        dialog.show();
    }

    /**
     * Stores the text in inputText as a side effect, which sendMessage reads right after; the
     * thrown message is what the toast shows. Text of exactly maxLength characters passes, and one
     * more fails.
     */
    private void validateInput() throws Exception
    {
        inputText = views.inputEdit.getText().toString();

        if (TextUtils.isEmpty(inputText))
            throw new Exception("\u8f93\u5165\u4e0d\u80fd\u4e3a\u7a7a");

        if (inputText.length() > maxLength)
            throw new Exception("\u8f93\u5165\u4e0d\u80fd\u5927\u4e8e50\u4e2a\u5b57\u7b26");
    }

    /**
     * Success and failure both end in dismiss, so a rejected message also closes the dialog; on
     * success the input is cleared first.
     */
    private void sendMessage()
    {
        try {
            validateInput();
            ChatManager.getInstance().sendMessage(sender.newJoinMessage(type, inputText));
            views.inputEdit.setText("");
            dismiss();
        } catch (Exception e) {
            // Toasts only a non-empty exception message, so an exception without one closes the
            // dialog silently.
            if (!TextUtils.isEmpty(e.getMessage())) {
                ToastHelper.showTextToast(e.getMessage());
            }
            dismiss();
        }
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chat_input, null);
        setContentView(contentView);
        // Stretches the dialog window to fill the screen in both directions, after setContentView.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        sender = new MessageFactory();
        views = new ViewHolder(contentView);

        views.emojiButton.setOnClickListener(this);
        views.emojiSwitch.setOnClickListener(this);
        views.emojiSwitch.setSelected(false);
        views.closeLayout.setOnClickListener(this);

        // Links the emoji panel to the input field.
        views.emojiHost.setEditText(views.inputEdit);
        views.inputEdit.setOnClickListener(this);
        views.inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus in the input hides the emoji panel so it does not stay open while
                // typing.
                if (hasFocus) {
                    setEmojiVisible(false);
                }
            }
        });

        views.inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // For the IME send action event may be null, so it is checked before its key code
                // is read; an Enter key event also sends.
                if(actionId == EditorInfo.IME_ACTION_SEND || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))){
                    sendMessage();
                    return true;
                }
                return false;
            }
        });

        views.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows characters left, for example 50 minus 12 typed gives 38; empty or null
                // text shows the full maxLength, and text over the limit is clamped to show 0.
                int size = maxLength;
                if (s != null) {
                    if (s.length() > 0) {
                        size = maxLength - s.length();
                    }
                }
                if (size < 0) {
                    size = 0;
                }
                views.countText.setText(String.valueOf(size));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setType(int type)
    {
        this.type = type;
    }

    /**
     * Sets both the selected state and the switch status so the icon matches the panel. Showing
     * hides the keyboard at once, but the expanded height and panel visibility are applied 100 ms
     * later; hiding resizes and hides the panel right away.
     */
    public void setEmojiVisible(boolean visible)
    {
        views.emojiSwitch.setSelected(visible);
        views.emojiSwitch.setSwitchStatus(visible);

        if (visible) {
            DeviceInfo.hideKeyboard(views.inputEdit);
            views.emojiHost.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewTreeWalker.setHeight(views.sendLayout, (int) AppContext.getResources().getDimension(R.dimen.chat_input_height_expanded));
                    views.emojiHost.setVisibility(View.VISIBLE);
                }
            }, 100);
        } else {
            ViewTreeWalker.setHeight(views.sendLayout, (int) AppContext.getResources().getDimension(R.dimen.chat_input_height_normal));
            views.emojiHost.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Hides the keyboard on the input before the dialog closes, so every close path, including
     * sendMessage, drops the keyboard.
     */
    @Override
    public void dismiss()
    {
        DeviceInfo.hideKeyboard(views.inputEdit);
        super.dismiss();
    }

    @Override
    public void onClick(View v)
    {
        // Toggles from the switch's current selected state, which setEmojiVisible keeps in step.
        if(v.getId() == R.id.iv_emoji_switch){
            boolean visible = !views.emojiSwitch.isSelected();
            setEmojiVisible(visible);
        }

        if(v.getId() == R.id.et_input){
            setEmojiVisible(false);
        }

        if(v.getId() == R.id.layout_close){
            dismiss();
        }

        if(v.getId() == R.id.iv_send){
            sendMessage();
        }
    }


    /**
     * Looks up each child view once from the inflated layout so the listeners and setEmojiVisible
     * can reach them directly.
     */
    static class  ViewHolder {
        EmojiconEditText inputEdit;
        TextView         countText;
        SwitchImageView  emojiSwitch;
        ImageView        emojiButton;
        EmojiHostLayout  emojiHost;
        LinearLayout     sendLayout;
        RelativeLayout   closeLayout;

        ViewHolder(View view)
        {
            inputEdit = view.findViewById(R.id.et_input);
            countText = view.findViewById(R.id.tv_count);
            emojiSwitch = view.findViewById(R.id.iv_emoji_switch);
            // Despite its name this field holds the iv_send view, whose clicks onClick routes to
            // sendMessage.
            emojiButton = view.findViewById(R.id.iv_send);
            emojiHost = view.findViewById(R.id.emoji_host);
            sendLayout = view.findViewById(R.id.layout_send);
            closeLayout = view.findViewById(R.id.layout_close);
        }
    }
}
