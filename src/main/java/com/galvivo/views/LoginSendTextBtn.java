/*
 * Text button that runs a 60-second countdown after a click. The click starts a Timer that posts
 * an empty message to countdownHandler every second. The Handler is built without a looper
 * argument, so it runs on the looper of the thread that creates the view, and the text changes
 * happen there rather than on the Timer thread. OnSendListener can stop a countdown from starting.
 */
package com.galvivo.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 说明：验证码倒计时发送
 */
public class LoginSendTextBtn extends TextView {

    private int remainingSeconds = 60;
    private Timer countdownTimer;
    private OnSendListener sendListener;

    public interface OnSendListener{
        boolean canSend();
    }

    public LoginSendTextBtn(Context context) {
        super(context);
        initView();
    }

    protected void initView() {
        setEnabled(true);
        setText("获取验证码");
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendListener != null) {
                    // If a listener's canSend returns true, the click does nothing. With no
                    // listener, every click starts a countdown.
                    if (sendListener.canSend()){
                        return;
                    }
                }

                countdownTimer = new Timer();
                countdownTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        countdownHandler.sendEmptyMessage(-1);
                    }
                },0,1000);


            }
        });
    }

    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The first tick fires at once, so the button shows 59 and then counts down while
            // disabled. On the 60th tick the count reaches 0, resets to 60, the timer stops and
            // the button becomes clickable again.
            remainingSeconds--;
            setEnabled(false);
            setText(""+remainingSeconds);
            if (remainingSeconds == 0) {
                remainingSeconds = 60;
                countdownTimer.cancel();
                setText("重新获取");
                setEnabled(true);
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops further ticks once the view leaves the window.
        if (countdownTimer != null){
            countdownTimer.cancel();
        }
    }

    public void setOnSendListener(OnSendListener sendListener){
        this.sendListener = sendListener;
    }

    public LoginSendTextBtn(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public LoginSendTextBtn(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }


}
