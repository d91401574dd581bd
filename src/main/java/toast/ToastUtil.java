/*
 * Shows text toasts on the main thread, using a system Toast or a ToastProxy built by ToastFactory
 * depending on whether notifications are enabled. Callers go through showToast or
 * queueCustomToast, and both post to one lazily created main-looper Handler: what 1 carries a text
 * request in a Bundle, and what 2 shows the stored customToast. lastShowTime and toastDuration are
 * shared state. While notifications are blocked, they delay a new request until the previous
 * toast's display time has passed. The context is held weakly and must be saved, as
 * postCustomToast does, before any show path does anything.
 */
package toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import java.lang.ref.WeakReference;

import app.player2.AppContext;

import app.log.Logger;

/**
 * 通知权限被关闭时改用自定义 Toast 展示,
 * 此时新的展示会等到上一个 Toast 的展示时长结束后再进行.
 */

public final class ToastUtil {
    /**
     * Display time in ms of the last toast shown, with the length codes 0 and 1 stored as 500 and
     * 2000. showToast pairs it with lastShowTime to space out toasts.
     */
    private static long toastDuration = 500;
    private static long lastShowTime = 0;
    private static Toast customToast;
    private static android.widget.Toast sysToast;
    /**
     * Application context held weakly. It is null until saveContext runs, and the show paths
     * return early while it is null.
     */
    private static WeakReference<Context> contextRef;
    private static Handler handler;
    /**
     * Rebuilt by ToastFactory for each text request shown while notifications are blocked, and
     * cancelled by cancelAll.
     */
    private static ToastProxy customDelegate;

    public static void postCustomToast(Toast toast) {
        // The context is saved first because the later show paths do nothing while contextRef is
        // null.
        saveContext(AppContext.getContext());
        queueCustomToast(toast);
    }

    private static void saveContext(Context context) {
        // The application context is stored instead of the caller's, so the reference never points
        // at an Activity.
        contextRef = new WeakReference<>(context.getApplicationContext());
    }

    static void flushCustomToast() {
        showCustomToast();
    }

    public static void showToast(CharSequence content, int gravity, int period, int xOffset, int yOffset) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (contextRef == null) {
            return;
        }
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("content", content);
        bundle.putInt("gravity", gravity);
        bundle.putInt("period", period);
        bundle.putInt("xoffset", xOffset);
        bundle.putInt("yoffset", yOffset);
        message.setData(bundle);
        message.what = 1;
        // Spacing applies only while notifications are blocked. Otherwise the request is sent at
        // once.
        if (!isNotificationBlocked(contextRef.get())) {
            getHandler().sendMessage(message);
            return;
        }
        // Example: with toastDuration 2000 and the previous toast shown 300 ms ago, the message is
        // sent after 1700 ms. A gap of zero or less, or one of at least toastDuration, sends it at
        // once.
        long interNum = System.currentTimeMillis() - lastShowTime;
        if (0 >= interNum || interNum >= toastDuration) {
            getHandler().sendMessage(message);
        } else {
            getHandler().sendMessageDelayed(message, toastDuration - interNum);
        }
    }

    public static void cancelAll() {
        if (sysToast != null) {
            sysToast.cancel();
        }
        if (customDelegate != null) {
            customDelegate.cancel();
        }
    }

    @SuppressLint("ToastUseError")
    static void showSystemToast(Context context, CharSequence content, int gravity, int duration, int xOffset, int yOffset) {
        // A new Toast is built when needsNewToast says so. Otherwise an existing TextView view is
        // reused with the new text, and any other view shape is logged and nothing is shown.
        if (needsNewToast(sysToast)) {
            sysToast = new android.widget.Toast(context);
            ToastHook.install(sysToast);
            TextView textView = ToastFactory.createTextView(context, content.toString());
            sysToast.setView(textView);
            sysToast.setDuration(duration);
        } else if (sysToast.getView() != null && (sysToast.getView() instanceof TextView)) {
            ((TextView) sysToast.getView()).setText(content);
            sysToast.setDuration(duration);
        } else {
            Logger.d("BiliToastUtil", "show sys normal toast " + content + " ");
            return;
        }
        lastShowTime = System.currentTimeMillis();
        // The codes 0 and 1 are not milliseconds. They are recorded as 500 and 2000 ms for
        // spacing, while other values are taken as milliseconds. setDuration above already
        // received the raw value.
        if (duration == 0) {
            duration = 500;
        } else if (duration == 1) {
            duration = 2000;
        }
        toastDuration = duration;
        sysToast.setGravity(gravity, xOffset, yOffset);
        try {
            // On API 26 and 27, a toast whose view is still showing is cancelled before show is
            // called again.
            if ((Build.VERSION.SDK_INT == 27 || Build.VERSION.SDK_INT == 26) && sysToast.getView() != null && sysToast.getView().isShown()) {
                cancelAll();
            }
            Logger.d("BiliToastUtil", "show sys toast " + content + " " + sysToast.getView());
            sysToast.show();
        } catch (Exception e) {
            Logger.e("BiliToastUtil", e.getMessage());
        }
    }

    public static void queueCustomToast(Toast toast) {
        // Only the latest toast is kept, so posting again before the handler runs replaces the
        // pending one.
        customToast = toast;
        Message message = Message.obtain();
        message.what = 2;
        getHandler().sendMessage(message);
    }

    @SuppressLint("ToastUseError")
    private static void showCustomToast() {
        if (customToast == null) {
            return;
        }
        if (contextRef == null) {
            return;
        }
        // With notifications enabled, the toast is shown as given after ToastHook.install, and any
        // exception from show is only logged.
        if (!isNotificationBlocked(contextRef.get())) {
            ToastHook.install(customToast);
            try {
                if ((Build.VERSION.SDK_INT == 27 || Build.VERSION.SDK_INT == 26) && customToast.getView() != null && customToast.getView().isShown()) {
                    customToast.cancel();
                }
                Logger.d("BiliToastUtil", "show custom toast " + customToast.getView());
                customToast.show();
                return;
            } catch (Exception e) {
                Logger.e("BiliToastUtil", e.getMessage());
                return;
            }
        }
        // With notifications blocked, the text is taken from the toast's message TextView, or from
        // the view itself when that is a TextView. It is re-posted through showToast with the
        // toast's gravity, duration and offsets. If no text is found, the toast is shown directly.
        TextView textView = null;
        View view = customToast.getView();
        if (view != null) {
            textView = view.findViewById(android.R.id.message);
            if (textView == null && (view instanceof TextView)) {
                textView = (TextView) view;
            }
        }
        if (textView == null || textView.getText() == null) {
            customToast.show();
            return;
        }
        CharSequence content = textView.getText().toString().trim();
        int lastGravity = customToast.getGravity();
        int lastDuration = customToast.getDuration();
        int lastXOffset = customToast.getXOffset();
        int lastYOffset = customToast.getYOffset();
        Logger.d("BiliToastUtil", "show bili toast in customtoast " + content);
        showToast(content, lastGravity, lastDuration, lastXOffset, lastYOffset);
    }

    private static void showBiliToast(Context context, CharSequence content, int gravity, int duration, int x, int y) throws Exception {
        View view = customDelegate.getView();
        // The proxy's view is created on first use from the context and text. If it is still null
        // afterwards, nothing is shown and the timing state is left unchanged.
        if (view == null) {
            customDelegate.create(context, content);
            view = customDelegate.getView();
        }
        if (view != null) {
            if (view instanceof TextView) {
                ((TextView) view).setText(content);
            }
            lastShowTime = System.currentTimeMillis();
            // Uses the same mapping as showSystemToast: for example, duration 1 records 2000 ms,
            // while the raw code 1 goes to setDuration.
            toastDuration = duration == 0 ? 500 : duration == 1 ? 2000 : duration;
            customDelegate.setPosition(gravity, x, y);
            customDelegate.setDuration(duration);
            Logger.d("BiliToastUtil", "show bili toast " + content + " " + customDelegate.getView());
            customDelegate.show();
        }
    }

    private static Handler getHandler() {
        if (handler == null) {
            // Created lazily on the main looper, so each request posted through it is handled on
            // the main thread whatever thread posts it.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1:
                            // Skips this request while a newer one of the same kind is pending so
                            // only the newest request is shown.
                            if (ToastUtil.handler.hasMessages(1)) {
                                return;
                            }
                            ToastUtil.showFromBundle(msg.getData());
                            return;
                        case 2:
                            // Dropping the other pending what-2 messages collapses repeated
                            // queueCustomToast calls into one show of the latest customToast.
                            ToastUtil.handler.removeMessages(2);
                            ToastUtil.flushCustomToast();
                            return;
                        default:
                            return;
                    }
                }
            };
        }
        return handler;
    }

    private static void showFromBundle(Bundle data) {
        if (data == null) {
            return;
        }
        if (contextRef == null) {
            return;
        }
        CharSequence content = data.getCharSequence("content");
        int gravity = data.getInt("gravity");
        int duration = data.getInt("period");
        int xOffset = data.getInt("xoffset");
        int yOffset = data.getInt("yoffset");
        // Negative durations become 0, which later maps to the 500 ms short display time.
        int clampedDuration = duration >= 0 ? duration : 0;
        // The proxy path is tried only while notifications are blocked. If it throws, control
        // falls through to the system toast.
        if (isNotificationBlocked(contextRef.get())) {
            try {
                customDelegate = ToastFactory.createProxy(contextRef.get(), content, clampedDuration);
                showBiliToast(contextRef.get(), content, gravity, clampedDuration, xOffset, yOffset);
                return;
            } catch (Exception e) {
                Log.e("BiliToastUtil", "showCustomToast-handleCommonToast() has crash" + e.getMessage());
            }
        }
        showSystemToast(contextRef.get(), content, gravity, clampedDuration, xOffset, yOffset);
    }

    private static boolean isNotificationBlocked(Context context) {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    // 没有 Toast、没有 View 或 View 仍挂在窗口上时需要新建
    private static boolean needsNewToast(android.widget.Toast toast) {
        return toast == null || toast.getView() == null || toast.getView().getParent() != null;
    }
}
