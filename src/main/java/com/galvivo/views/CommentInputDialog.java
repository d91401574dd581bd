/*
 * Bottom input dialog for posting a video comment (type 0), a danmu (type 1) or a reply to a
 * comment (type 2). The static show methods first check login and whether the type is enabled.
 * They then build a dialog, fill it through the private setters and show it. Pressing send runs
 * validateComment, which throttles with a stored timestamp and checks length. Types 0 and 2 then
 * go to the server through sendComment, and type 1 goes to the danmu module provider. For type 1,
 * show posts FlagValue(false) on EventBus and dismiss posts FlagValue(true).
 */
package com.galvivo.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.danmu.model.DanmuNetConfig;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.plugin.provider.IDanmuManagerProvider;
import com.galvivo.request.net.data.Comment;
import com.galvivo.request.net.data.CommentConfig;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.VideoApiRepository;
import com.galvivo.user.UserProvider;
import com.galvivo.views.widgets.ToastHelper;

import java.util.ArrayList;

import app.model.value.FlagValue;

import app.config.GlobalConfigManager;

import app.module.ModuleRegistry;

import app.player2.OnEventCallback;
import app.player2.AppContext;
import app.player2.LoginGate;
import app.player2.SpTools;

import skin.SkinManager;

import app.util2.DrawableUtils;

import app.device2.DeviceInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 底部输入框
 */
public class CommentInputDialog extends Dialog implements View.OnClickListener {

    /**
     * Current episode; it supplies the id, title, episode and playback time for comments, and the
     * time and episode for replies and danmu.
     */
    private DramaVideosBean drama;
    private String presetText = "", movieName;
    //评论内容
    private String commentContent;
    //评论0视频评论|1弹幕|2评论回复类型
    private int commentType;
    /**
     * Color item currently marked selected; its obj_data tag holds the color string sent with a
     * danmu.
     */
    private View selectedColorView;
    //评论回复
    private Comment replyTarget;
    private View contentView;
    private CommentInputHolder views;
    /**
     * Minimum gap between sends in seconds, loaded from CommentConfig.
     */
    private int sendIntervalSeconds;
    /**
     * Receives event code 0 with the sent text after the server answers a comment or reply; danmu
     * sends do not call it.
     */
    private OnEventCallback listener;
    /**
     * Preference key for the last send time; because SpTools is a singleton, the throttle applies
     * across every dialog instance, not just this one.
     */
    private String lastSendTimeKey = "send_last_time";

    public CommentInputDialog(@NonNull Context context) {
        this(context, R.style.BottomInputStyle);
    }

    public CommentInputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        //输入间隔
        sendIntervalSeconds = CommentConfig.load().getDanmuInterval();
        // A configured interval of 0 becomes 5 seconds; a negative value passes through, and then
        // the check in validateComment never rejects.
        if (sendIntervalSeconds == 0) sendIntervalSeconds = 5;
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.comment_input_dialog, null);
        // From API 30 the window no longer fits system bars, so the full-screen layout can extend
        // behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            getWindow().setDecorFitsSystemWindows(false);
        setContentView(contentView);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The keyboard is requested visible on open, and the window resizes for it rather than
        // panning.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Holder lookups run after setContentView so the ids resolve against the inflated layout.
        views = new CommentInputHolder(contentView);
        // A tap on the root area reaches onClick, which closes the dialog without sending.
        views.rootLayout.setOnClickListener(this);
        views.sendButton.setOnClickListener(this);
        //让文本框获取焦点
        views.input.postDelayed(this::focusInput, 200);
        //修改发送主题色
        Drawable drawable = DrawableUtils.tint(views.sendText.getBackground(), SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_main_btn_color));
        // The send background is tinted once, here, with the skin's detail button color.
        views.sendText.setBackground(drawable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 0-视频评论 | 1-弹幕 | 2-评论回复
     */
    private static boolean canComment(int type) {
        // Comments and replies share the comment switch, danmu has its own, and any other type
        // value is not gated and returns true.
        if (type == 1) {
            return CommentConfig.load().isDanmuEnabled();
        } else if (type == 0 || type == 2) {
            return CommentConfig.load().isCommentEnabled();
        }
        return true;
    }

    /**
     * Throws with a user-facing message at the first failed rule; onClick shows that message as a
     * toast and keeps the dialog open.
     */
    private void validateComment() throws Exception {
        long lastTime = SpTools.getInstance().getLong(lastSendTimeKey, 0);
        // Example: interval 5 and a last send 3000 ms ago give 3000 < 5000, so the send is
        // rejected.
        if (System.currentTimeMillis() - lastTime < sendIntervalSeconds * 1000) {
            throw new Exception("您发送频率过快，请稍后再试！");
        }
        // The timestamp is stored before the content checks, so an empty or too-short input also
        // starts a new interval.
        SpTools.getInstance().putLong(lastSendTimeKey, System.currentTimeMillis());
        // commentContent is read later by sendComment and by the danmu branch of onClick.
        commentContent = views.input.getText().toString();
        if (TextUtils.isEmpty(commentContent)) throw new Exception("输入不能为空");
        // The two-character minimum applies to all types; replies (type 2) have no upper limit
        // here.
        if (commentContent.length() < 2) throw new Exception("不能小于两个字符");
        if (commentType == 0 && commentContent.length() > 100) throw new Exception("输入不能大于100个字符");
        if (commentType == 1 && commentContent.length() > 20) throw new Exception("输入不能大于20个字符");
    }


    /**
     * Builds a new selector for each color item: the selected state shows a 4 px stroke in the
     * skin focus color, and the unselected state a 4 px light stroke over a transparent fill.
     */
    private Drawable createSelectorBackground() {
        //选中的时候显示边框
        GradientDrawable stateOn = new GradientDrawable();
        stateOn.setStroke(4, SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_focous_text_color));
        stateOn.setCornerRadius(4.0f);
        //非选中的时候显示浅色边框
        GradientDrawable stateOff = new GradientDrawable();
        stateOff.setColor(AppContext.getThemedColor(R.color.transparent));
        stateOff.setCornerRadius(4.0f);
        stateOff.setStroke(4, AppContext.getThemedColor(R.color.color_f8f8f8));

        // The two states are complementary, so every item always matches exactly one of them.
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_selected}, stateOn);
        selector.addState(new int[]{-android.R.attr.state_selected}, stateOff);
        return selector;
    }

    /**
     * Fills the color row from the "app.config.danmu" global config. With no config or an empty
     * list, the row keeps its layout visibility and selectedColorView stays null, so danmu go out
     * in white.
     */
    private void loadDanmuColors() {
        DanmuNetConfig config = GlobalConfigManager.getInstance().getConfig("app.config.danmu", DanmuNetConfig.class, null);
        if (config == null) return;
        ArrayList<String> data = config.getColorList();
        if (data == null || data.isEmpty()) return;
        views.colorsLayout.setVisibility(View.VISIBLE);
        views.colorsLayout.removeAllViews();
        int index = 0;
        for (String colorText : data) {
            // Items are inflated against the row without attaching, so the row's layout params
            // apply when addView adds them.
            View colorsItem = LayoutInflater.from(getContext()).inflate(R.layout.item_danmu_text_color_view, views.colorsLayout, false);
            View colorView = colorsItem.findViewById(R.id.v_color);
            View colorViewBg = colorsItem.findViewById(R.id.v_color_bg);
            colorsItem.setTag(R.id.obj_data, colorText);
            // The first color starts selected and is recorded as selectedColorView.
            colorsItem.setSelected(index == 0);
            colorViewBg.setBackground(createSelectorBackground());
            if (index == 0) selectedColorView = colorsItem;
            // An unparsable color string only leaves the swatch unpainted; the item is still
            // added, and its raw text can be selected and sent.
            try {
                colorView.setBackgroundColor(Color.parseColor(colorText));
            } catch (Exception e) {
                e.printStackTrace();
            }
            colorsItem.setOnClickListener(this::selectColor);
            views.colorsLayout.addView(colorsItem);
            index++;
        }
    }

    /**
     * Keeps a single selection by clearing the previous item before marking the tapped one.
     */
    private void selectColor(View v) {
        if (selectedColorView != null) {
            selectedColorView.setSelected(false);
        }
        v.setSelected(true);
        selectedColorView = v;
    }

    /**
     * Posted with a 200 ms delay from initView, which runs in the constructor before the dialog is
     * shown, so focus and keyboard are requested later.
     */
    private void focusInput() {
        views.input.requestFocus();
        DeviceInfo.showKeyboard(views.input);
    }

    /**
     * Logs the request fields, then posts the comment; onClick dismisses as soon as this call
     * returns, and the callbacks only toast and notify the listener.
     */
    private void sendComment(int dramaId, String title, int replyId, long movieTime, String movieName, int movieEpisode) {
        Log.d("CommentInputDialog", "movieTime=" + movieTime);
        Log.d("CommentInputDialog", "movieName=" + movieName);
        Log.d("CommentInputDialog", "movieEpisode=" + movieEpisode);
        Log.d("CommentInputDialog", "commentContent=" + commentContent);
        VideoApiRepository.getInstance().postMovieComment(dramaId, title, replyId, commentContent, movieTime, movieName, movieEpisode, new BaseSubscriber<String>() {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                ToastHelper.showTextToast(e.getMessage());
            }

            @Override
            public void onNext(String data) {
                super.onNext(data);
                // Server text, when present, replaces the default success toast.
                if (!TextUtils.isEmpty(data)) {
                    ToastHelper.showTextToast(data);
                } else {
                    ToastHelper.showTextToast("发送成功！");
                }
                if (listener != null) listener.onEvent(0, commentContent);
            }
        });
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden through the input view before the window is dismissed.
        DeviceInfo.hideKeyboard(views.input);
        super.dismiss();
        // Pairs with show, so danmu subscribers receive false on open and true on close.
        if (commentType == 1)
            EventBus.getDefault().post(new FlagValue(true));
    }

    @Override
    public void show() {
        super.show();
        if (commentType == 1)
            EventBus.getDefault().post(new FlagValue(false));
    }

    @Override
    public void onClick(View v) {
        // On the send path, any exception from validation or dispatch is toasted and skips
        // dismiss, leaving the text for editing.
        if (v.getId() == R.id.fl_btn_send) {
            try {
                validateComment();
                switch (commentType) {
                    case 0:
                        // Video comments are stamped at the current playback time plus one.
                        sendComment(drama.getDramaId(), drama.getTitle(), 0,
                                drama.getCurTime() + 1, movieName, drama.getEpisode());
                        break;
                    case 1:
                        IDanmuManagerProvider provider = ModuleRegistry.getInstance().findModule(IDanmuManagerProvider.class);
                        if (commentContent.length() > 30) {
                            commentContent = commentContent.substring(0, 30) + "…";
                        }
                        // A danmu is sent only when the playback time is positive; otherwise
                        // nothing is sent but the dialog still closes.
                        if (drama.getCurTime() > 0) {
                            //发送弹幕到播放
                            String color = "#ffffff";
                            // The color defaults to white unless the selected item carries a
                            // String tag.
                            if (selectedColorView != null) {
                                Object obj = selectedColorView.getTag(R.id.obj_data);
                                if (obj instanceof String) {
                                    color = (String) obj;
                                }
                            }
                            // The position is current time plus one, truncated to int; for
                            // example, curTime 41 gives 42.
                            provider.send(commentContent, (int) (drama.getCurTime() + 1), color);
                        }
                        break;
                    case 2:
                        // Replies target the original comment's movie and id, and they send the
                        // current time without the +1 used for type 0.
                        sendComment(replyTarget.getMovieId(), replyTarget.getMovieKey(), replyTarget.getId(),
                                drama.getCurTime(), movieName, drama.getEpisode());
                        break;
                }
                //发送结束，隐藏输入框
                dismiss();
            } catch (Exception e) {
                ToastHelper.showTextToast(e.getMessage());
            }
        }
        if (v.getId() == R.id.layout_root) {
            dismiss();
        }
    }

    /**
     * 设置剧集
     *
     * @param drama target
     */
    private void setDrama(DramaVideosBean drama) {
        this.drama = drama;
    }

    /**
     * 设置评论类型
     *
     * @param commentType type
     */
    private void setCommentType(int commentType) {
        // Sets the hint for each type; type 1 also builds the color row, and type 2 reads the
        // reply user, so replyTarget must already be set.
        this.commentType = commentType;
        if (this.commentType == 0) {
            views.input.setHint("请输入评论~");
        }
        if (this.commentType == 1) {
            views.input.setHint("请输入弹幕~");
            //获取弹幕颜色配置
            loadDanmuColors();
        }
        if (this.commentType == 2)
            views.input.setHint("回复：" + replyTarget.getUser().getDisplayName());
    }

    /**
     * 回复目标
     */
    private void setReplyTarget(Comment replyTarget) {
        this.replyTarget = replyTarget;
    }

    public void setListener(OnEventCallback listener) {
        this.listener = listener;
    }

    private void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    private void setPresetText(String text) {
        this.presetText = text;
        // Null or empty text leaves the input untouched; otherwise the cursor moves to the end of
        // the preset.
        if (!TextUtils.isEmpty(presetText)) {
            views.input.setText(presetText);
            views.input.setSelection(presetText.length());
        }
    }

    /**
     * 视频评论
     *
     * @param context context
     */
    public static void showCommentDialog(Context context, int commentType, Comment comment, String presetContent, String movieName, OnEventCallback listener) {
        // A logged-out user gets a toast and the login screen, and no dialog is built.
        if (!UserProvider.getInstance().isLogin()) {
            ToastHelper.showTextToast("登录后再操作吧");
            LoginGate.openLogin(context);
            return;
        }
        // A disabled type shows the disable_comment string as a toast instead.
        if (!canComment(commentType)) {
            Toast.makeText(context, R.string.disable_comment, Toast.LENGTH_SHORT).show();
            return;
        }
        CommentInputDialog inputDialog = new CommentInputDialog(context);
        inputDialog.setReplyTarget(comment);
        // The drama is taken from the context only when it is a PlayDetailActvity; other contexts
        // leave it null.
        if (context instanceof PlayDetailActvity) {
            inputDialog.setDrama(((PlayDetailActvity) context).getCurrentVideoBean());
        }
        // Called after setReplyTarget because the type 2 hint needs the reply user.
        inputDialog.setCommentType(commentType);
        inputDialog.setListener(listener);
        inputDialog.setPresetText(presetContent);
        inputDialog.setMovieName(movieName);
        inputDialog.show();
    }

    /**
     * Uses the same login and enable gates as showCommentDialog, but the drama comes from the
     * caller and no reply target or preset text is set.
     */
    public static void showDanmuDialog(Context context, int commentType, DramaVideosBean bean, String movieName, OnEventCallback listener) {
        if (!UserProvider.getInstance().isLogin()) {
            ToastHelper.showTextToast("登录后再操作吧");
            LoginGate.openLogin(context);
            return;
        }
        if (!canComment(commentType)) {
            Toast.makeText(context, R.string.disable_comment, Toast.LENGTH_SHORT).show();
            return;
        }
        CommentInputDialog inputDialog = new CommentInputDialog(context);
        inputDialog.setDrama(bean);
        inputDialog.setCommentType(commentType);
        inputDialog.setListener(listener);
        inputDialog.setMovieName(movieName);
        inputDialog.show();
    }

    /**
     * Looks up the dialog's child views once by id so the rest of the class can use fields.
     */
    static
    class CommentInputHolder {
        EditText input;
        TextView sendText;
        FrameLayout sendButton;
        LinearLayout colorsLayout, inputLayout;
        RelativeLayout rootLayout;

        CommentInputHolder(View v) {
            input = v.findViewById(R.id.edit_content);
            sendText = v.findViewById(R.id.tv_btn_send);
            sendButton = v.findViewById(R.id.fl_btn_send);
            colorsLayout = v.findViewById(R.id.ll_colors);
            inputLayout = v.findViewById(R.id.comment_input_layout);
            rootLayout = v.findViewById(R.id.layout_root);
        }
    }
}
