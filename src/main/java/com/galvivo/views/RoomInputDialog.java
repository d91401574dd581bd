/*
 * A full-screen input dialog that lets a logged-in user type a message or pick an emoji and send
 * it, either to a chat room through RoomSocketManager or as a danmu at the current play time. The
 * static show and showWithPanel methods check login, build the dialog (the constructor inflates
 * and wires everything in initView) and show it. Text sends go through sendMessage, which calls
 * checkSendAllowed and then sends by sendType; emoji taps go through sendEmoji. Both paths share
 * one rate limit: a last-send timestamp kept in SpTools under sendTimeKey, compared against
 * sendIntervalSeconds.
 */
package com.galvivo.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.plugin.provider.IDanmuManagerProvider;
import com.galvivo.request.net.data.CommentConfig;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.user.UserProvider;
import com.galvivo.views.widgets.ToastHelper;

import app.room.InputValidator;
import app.room.RoomSocketManager;
import app.module.ModuleRegistry;
import app.player2.OnEventCallback;
import app.player2.SpTools;
import app.player2.LoginGate;
import app.thread.MainHandler;
import app.device2.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog is its own click listener; onClick tells the root layout apart from the send-button
 * frame by view ID.
 */
public class RoomInputDialog extends Dialog implements View.OnClickListener {
    private OnEventCallback listener;


    private View rootView;
    private InputViews views;


    /**
     * Filled from the edit box by checkSendAllowed, so it must run before sendText or the danmu
     * branch read this field.
     */
    private String text;


    private DramaVideosBean video;
    /**
     * Its R.id.obj_data tag can carry a colour string for danmu sends; when it is null or the tag
     * is not a String, white is used.
     */
    private View anchorView;

    /**
     * In sendMessage, 0 and 2 both send room text and 1 sends a danmu; any other value sends
     * nothing but still dismisses.
     */
    private int sendType;
    /**
     * While true, focusInput does not request focus or raise the keyboard, because the emoji grid
     * is showing instead.
     */
    private boolean emojiPanelShown;
    /**
     * Minimum gap between sends; with 5, a send 4.2 seconds after the previous one is refused.
     */
    private int sendIntervalSeconds;
    private String placeholder = "";
    /**
     * The timestamp is stored through SpTools rather than in a field, so the rate limit carries
     * over to a new dialog instance.
     */
    private String sendTimeKey = "send_last_time";
    private boolean pending = false;


    /**
     * Caches the view lookups from the inflated root once, so the other methods reach views
     * through this holder.
     */
    static class InputViews {
        RelativeLayout rootLayout;

        EditText editContent;
        ImageView sendButton;
        FrameLayout sendButtonLayout;
        LinearLayout commentLayout;
        LinearLayout colorLayout;
        RecyclerView chatRecyclerView;

        InputViews(View container) {
            this.editContent = container.findViewById(R.id.edit_content);
            this.sendButton = container.findViewById(R.id.tv_btn_send);
            this.sendButtonLayout = container.findViewById(R.id.fl_btn_send);
            this.colorLayout = container.findViewById(R.id.ll_colors);
            this.chatRecyclerView = container.findViewById(R.id.recycler_view_chat);
            this.commentLayout = container.findViewById(R.id.comment_input_layout);
            this.rootLayout = container.findViewById(R.id.layout_root);
        }

    }

    public RoomInputDialog(@NonNull Context context) {
        this(context, R.style.BottomInputStyle);

    }

    /**
     * initView runs here, so views exists before show or showWithPanel call setSendType or
     * setPanelVisible.
     */
    public RoomInputDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();

    }


    /**
     * Stores the send time and then sends whatever checkSendAllowed last read into text.
     */
    private void sendText() {

        SpTools.getInstance().putLong(sendTimeKey, System.currentTimeMillis());

        RoomSocketManager.getInstance().sendTextMessage(getContext(), text);
    }


    private HorizontalRecyclerViewAdapter adapter;

    /**
     * The IDs are copied into a new list, so the adapter's clear and addAll in setItems never
     * touch the manager's own collection.
     */
    private void setupEmojiList() {
        adapter = new HorizontalRecyclerViewAdapter();
        // 获取表情ID列表并设置数据
        List<Integer> emojiList = new ArrayList<>(RoomSocketManager.getInstance().getEmojiIds());
        adapter.setItems(emojiList);
        // 网格布局，每行4个
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        views.chatRecyclerView.setLayoutManager(layoutManager);
        views.chatRecyclerView.setAdapter(adapter);
    }

    /**
     * Checks the rate limit first, then reads and validates the text. Example: interval 5, last
     * send at 10000 ms, now 13000 ms gives 3000 < 5000, so it shows a toast and returns false. The
     * default of 0 for a missing key lets the first send pass.
     */
    private boolean checkSendAllowed() {

        long lastSendTime = SpTools.getInstance().getLong(sendTimeKey, 0);
        long now = System.currentTimeMillis();
        if (now - lastSendTime < (1000 * sendIntervalSeconds)) {
            ToastHelper.showTextToast("您发送频率过快，请稍后再试！");
            return false;
        }

        text = views.editContent.getText().toString();

        return InputValidator.getInstance().isContentValid(text);

    }

    private void initView() {
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        // A configured interval of 0 is treated as unset and replaced by 5 seconds.
        this.sendIntervalSeconds = CommentConfig.load().getDanmuInterval();
        if (this.sendIntervalSeconds == 0) {
            this.sendIntervalSeconds = 5;
        }

        rootView = LayoutInflater.from(getContext()).inflate(R.layout.room_input_dialog, null);
        // 在Android 11+（API 30+）中使用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30+ the window stops fitting system windows, so the layout can extend behind
            // the system bars.
            getWindow().setDecorFitsSystemWindows(false);
        }
        setContentView(rootView);
        // The layout is set after setContentView so the window covers the whole screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        views = new InputViews(rootView);
        // Tapping the root layout dismisses the dialog; the send-button frame toggles between the
        // keyboard and the emoji grid.
        views.rootLayout.setOnClickListener(this);

        views.sendButtonLayout.setOnClickListener(this);
        // The 150 ms delay gives the window time to attach before focus is requested and the
        // keyboard is shown.
        views.editContent.postDelayed(this::focusInput, 150);


        // The IME send action triggers sendMessage; returning false leaves the event to the
        // default editor handling as well.
        views.editContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage();
                }
                return false;
            }
        });

        if (emojiPanelShown) {
            views.chatRecyclerView.setVisibility(View.VISIBLE);
        }
        setupEmojiList();
    }

    /**
     * Posted from initView and skipped while the emoji panel is flagged as shown.
     */
    private void focusInput() {
        if (emojiPanelShown == false) {
            views.editContent.requestFocus();
            DeviceInfo.showKeyboard(views.editContent);
        }
    }


    /**
     * Uses the same timestamp check as checkSendAllowed but runs no content validation; on success
     * it stores the time before sending the emoji.
     */
    private void sendEmoji(String emoji) {
        long lastSendTime = SpTools.getInstance().getLong(sendTimeKey, 0);
        long now = System.currentTimeMillis();
        if (now - lastSendTime < (1000 * sendIntervalSeconds)) {
            ToastHelper.getInstance().showToastNow("您发送频率过快，请稍后再试！");
            return;
        }
        SpTools.getInstance().putLong(sendTimeKey, System.currentTimeMillis());

        RoomSocketManager.getInstance().sendEmojiMessage(getContext(), emoji);
    }

    /**
     * Any exception from validation or sending is caught and its message shown as a toast, and the
     * dialog then stays open.
     */
    private void sendMessage() {
        try {
            if (!checkSendAllowed()) {
                return;
            }

            // The time is stored before sending, so the interval restarts even when the branch
            // below sends nothing.
            SpTools.getInstance().putLong(sendTimeKey, System.currentTimeMillis());


            final int SEND_ROOM = 0, SEND_DANMU = 1;
            if (sendType == SEND_ROOM) {
                sendText();
            }
            else if (sendType == SEND_DANMU) {
                //作为弹幕发送
                IDanmuManagerProvider danmuManagerProvider = ModuleRegistry.getInstance().findModule(IDanmuManagerProvider.class);
                // Danmu text is cut to 30 characters plus an ellipsis: a 35-character message
                // becomes its first 30 characters followed by "…".
                if (text.length() > 30) {
                    text = text.substring(0, 30) + "…";
                }

                long curTime = video.getCurTime();
                // A danmu is sent only when the video has advanced past 0; otherwise nothing is
                // sent, yet the dialog still dismisses below.
                if (curTime > 0) {

                    String prefSelectedColor = "#ffffff";
                    if (anchorView != null) {
                        Object obj = anchorView.getTag(R.id.obj_data);
                        if (obj instanceof String) {
                            prefSelectedColor = (String) obj;
                        }
                    }
                    // The danmu is placed one time unit after the current play position, narrowed
                    // to int.
                    danmuManagerProvider.send(text, (int) (curTime + 1), prefSelectedColor);
                }
            }else if(sendType == 2){
                sendText();
            }
            dismiss();
        } catch (Exception e) {
            ToastHelper.showTextToast(e.getMessage());
        }
    }


    /**
     * Records the flag so focusInput skips the keyboard, and makes the emoji grid visible.
     */
    private void setPanelVisible(boolean visible) {
        emojiPanelShown = visible;
        views.chatRecyclerView.setVisibility(View.VISIBLE);
    }


    private void setSendType(int type) {
    }

    /**
     * When not logged in, it shows a toast, opens login and creates no dialog.
     */
    public static void show(Context context, int sendType, OnEventCallback listener) {
        if (!UserProvider.getInstance().isLogin()) {
            ToastHelper.showTextToast("登录后再操作吧");
            LoginGate.openLogin(context);
            return;
        }
        Log.e("RoomInputDialog", Log.getStackTraceString(new Throwable()));
        RoomInputDialog dialog = new RoomInputDialog(context);
        dialog.setSendType(sendType);
        dialog.setListener(listener);
        dialog.show();
    }

    /**
     * Same login gate as show, but the dialog opens with the emoji grid visible, so focusInput
     * (posted 150 ms after construction) does not raise the keyboard.
     */
    public static void showWithPanel(Context context, int sendType, OnEventCallback listener) {
        if (!UserProvider.getInstance().isLogin()) {
            ToastHelper.showTextToast("登录后再操作吧");
            LoginGate.openLogin(context);
            return;
        }
        Log.e("RoomInputDialog", Log.getStackTraceString(new Throwable()));
        RoomInputDialog dialog = new RoomInputDialog(context);
        dialog.setSendType(sendType);
        dialog.setPanelVisible(true);
        dialog.setListener(listener);
        dialog.show();
    }


    public void setListener(OnEventCallback listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        Log.e("RoomInputDialog", "dismiss");
        // The keyboard is hidden before the window goes away; send paths, emoji taps and root taps
        // all end here.
        DeviceInfo.hideKeyboard(views.editContent);
        super.dismiss();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_btn_send) {
            // If the grid is visible, it is hidden and the keyboard comes back. Otherwise the
            // keyboard is hidden first and the grid is shown 200 ms later, so the grid is not laid
            // out under a keyboard that is still closing.
            if (views.chatRecyclerView.getVisibility() == View.VISIBLE) {
                emojiPanelShown = false;
                views.chatRecyclerView.setVisibility(View.GONE);
                views.editContent.requestFocus();
                DeviceInfo.showKeyboard(views.editContent);
            } else {
                DeviceInfo.hideKeyboard(views.editContent);

                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        views.chatRecyclerView.setVisibility(View.VISIBLE);
                    }
                }, 200);

            }
        }
        if (v.getId() == R.id.layout_root) {
            dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Each item is a drawable resource ID shown as a thumbnail in the emoji grid.
     */
    public class HorizontalRecyclerViewAdapter extends RecyclerView.Adapter<HorizontalRecyclerViewAdapter.ViewHolder> {
        private List<Integer> items = new ArrayList<>();

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView thumb;

            public ViewHolder(View view) {
                super(view);
                thumb = view.findViewById(R.id.iv_thumb);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 从布局文件Xml加载条目视图：使用xml文件创建视图对象
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.record_emoji_horizontal, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            int item = items.get(position);
            // Set emoji thumbnail
            holder.thumb.setImageResource(item);
            holder.thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is sent, not the resource ID: the third emoji sends "2". The
                    // dialog is dismissed even when sendEmoji refuses the send because of the rate
                    // limit.
                    sendEmoji(position + "");
                    dismiss();
                }
            });

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        // 替换列表数据并刷新
        public void setItems(List<Integer> emojiList) {
            // Replaces the whole list and redraws every row.
            items.clear();
            items.addAll(emojiList);
            notifyDataSetChanged();
        }
    }

}
