/*
 * Shows short toasts through one shared Toast held by a lazily created singleton, updating its
 * text and duration rather than making a new toast each time. The static show methods hand the
 * work to MainHandler.runOrPost, while postToast and postToastDelayed go through AppExecutors.
 * Every path ends in showToastNow or showShortToast, which pass the toast to
 * ToastUtil.postCustomToast.
 */
package com.galvivo.views.widgets;

import android.widget.Toast;

import app.player2.AppContext;

import app.thread.AppExecutors;
import app.thread.MainHandler;

import toast.ToastUtil;

public class ToastHelper {
    private static volatile ToastHelper instance;
    public Toast toast;

    /**
     * The instance is created at most once, under the class lock.
     */
    public static ToastHelper getInstance() {
        synchronized (ToastHelper.class) {
            if (instance == null) {
                synchronized (ToastHelper.class) {
                    if (instance == null) {
                        instance = new ToastHelper();
                    }
                }
            }
        }
        return instance;
    }

    public static Toast showResourceToast(final int resID) {
        MainHandler.getInstance().runOrPost(new Runnable() {
            public void run() {
                ToastHelper.getInstance().showResourceToastNow(resID);
            }
        });
        // Returns the Toast the singleton holds when this line runs. That is null until a toast
        // has been created, and it may still carry the previous text if the runnable has not run
        // yet.
        return getInstance().toast;
    }

    public static Toast showToast(int resID) {
        return showResourceToast(resID);
    }

    public static Toast showToast(CharSequence cs) {
        return showTextToast(cs);
    }

    public static Toast show(CharSequence cs) {
        return showTextToast(cs);
    }

    public static Toast showTextToast(final CharSequence cs) {
        MainHandler.getInstance().runOrPost(new Runnable() {
            public void run() {
                ToastHelper.getInstance().showToastNow(cs);
            }
        });
        return getInstance().toast;
    }

    public void showShortToast(CharSequence cs) {
        if (this.toast == null) {
            // Duration 0 is Toast.LENGTH_SHORT.
            this.toast = Toast.makeText(AppContext.appContext, cs, 0);
        } else {
            this.toast.setDuration(0);
            this.toast.setText(cs);
        }
        ToastUtil.postCustomToast(this.toast);
    }

    public void showToastNow(CharSequence s) {
        if (s == null) {
            // A null message is replaced with an empty string before it reaches the toast.
            s = "";
        }
        if (this.toast == null) {
            this.toast = Toast.makeText(AppContext.getContext(), s, 0);
        } else {
            this.toast.setDuration(0);
            this.toast.setText(s);
        }
        ToastUtil.postCustomToast(this.toast);
    }

    public void showResourceToastNow(int resourceId) {
        showToastNow(AppContext.getStringRes(resourceId));
    }

    public void postToast(final CharSequence cs) {
        AppExecutors.runOnMain(new Runnable() {
            public void run() {
                ToastHelper.this.showToastNow(cs);
            }
        });
    }

    public void postToastDelayed(final CharSequence cs, int delay) {
        AppExecutors.postDelayed(new Runnable() {
            public void run() {
                ToastHelper.this.showToastNow(cs);
            }
        }, delay);
    }
}
