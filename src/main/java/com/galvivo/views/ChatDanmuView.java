/*
 * Overlay that scrolls queued text messages across itself one at a time while in full-screen mode.
 * setFullScreen shows or hides the whole overlay and, when turned on with nothing on screen, calls
 * showNextMessage. Each message becomes a TextView at a random height that slides right over four
 * seconds. Its end action removes it and shows the next one, so the queue drains as a chain.
 * isShowing marks whether that chain is running, which keeps setFullScreen from starting a second
 * one.
 */
package com.galvivo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.Queue;

public class ChatDanmuView extends FrameLayout {
    private Queue<String> messageQueue = new LinkedList<>();
    private boolean isShowing = false;
    private boolean isFullScreen = false;

    public ChatDanmuView(Context context) {
        super(context);
        initView();
    }

    public ChatDanmuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatDanmuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // 设置布局参数
        setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // 设置不可点击，这样不会拦截任何触摸事件
        setClickable(false);
        setFocusable(false);
        // 设置可以绘制
        setWillNotDraw(false);
    }

    private void removeMessage(TextView textView) {
        removeView(textView);
        showNextMessage();
    }

    private void showNextMessage() {
        // Leaving full screen ends the chain when the current message finishes. Messages still
        // queued stay there until setFullScreen(true) restarts it.
        if (!isFullScreen || messageQueue.isEmpty()) {
            isShowing = false;
            return;
        }

        isShowing = true;
        String message = messageQueue.poll();
        TextView textView = new TextView(getContext());
        textView.setText(message);
        textView.setTextColor(0xFFFFFFFF); // 白色文字
        textView.setTextSize(16); // 适中的字体大小
        textView.setShadowLayer(2, 2, 2, 0xFF000000); // 添加文字阴影效果

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.TOP;
        // 随机高度位置
        params.topMargin = (int) (Math.random() * (getHeight() - 100));
        addView(textView, params);
        // 创建动画
        textView.animate()
                .translationX(getWidth()) // 从屏幕左侧移动到右侧
                .setDuration(4000) // 4秒完成滚动
                .withEndAction(() -> removeMessage(textView)) // 动画结束后移除View
                .start();
    }

    /**
     * Turning full screen off hides the overlay at once; any message already moving still finishes
     * its animation and end action.
     */
    public void setFullScreen(boolean isFull) {
        this.isFullScreen = isFull;
        // 控制整个View的显示和隐藏
        setVisibility(isFull ? VISIBLE : GONE);
        // 如果切换到全屏且没有正在显示的消息，则开始显示新消息
        if (isFull && !isShowing) {
            showNextMessage();
        }
    }
}
