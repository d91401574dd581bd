/*
 * Builds the toast's text view, and a WindowToast that shows it as a window of its own.
 * createProxy calls create, which takes the context's WindowManager and builds the view, before
 * setDuration. show adds the view and posts a hide for after the duration; cancel removes both the
 * pending hide and the view. All the timing runs on a main-looper Handler.
 */
package toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The views of the app's toasts, and the toast that stands in for the system one while the app's
 * notifications are off (the system then drops the app's toasts): a view added to the window of
 * the context for the toast's duration.
 */
final class ToastFactory {

    private ToastFactory() {
    }

    /** A toast's text: white on a rounded dark grey background. */
    static TextView createTextView(Context context, String text) {
        TextView view = new TextView(context);
        // Sizes are in dp: on a density-2.0 screen the padding is 32px across and 20px up and
        // down, and the corner radius is 16px.
        float density = context.getResources().getDisplayMetrics().density;
        int h = (int) (16 * density);
        int v = (int) (10 * density);
        view.setPadding(h, v, h, v);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(8 * density);
        view.setBackground(background);
        // The id android.R.id.message lets code that looks up a toast's message view find this
        // text.
        view.setId(android.R.id.message);
        view.setText(text);
        return view;
    }

    static ToastProxy createProxy(Context context, CharSequence text, int duration) {
        WindowToast toast = new WindowToast();
        toast.create(context, text);
        toast.setDuration(duration);
        return toast;
    }

    private static final class WindowToast implements ToastProxy {
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * A single Runnable instance, so removeCallbacks in cancel matches the one that show
         * posted.
         */
        private final Runnable hide = this::cancel;
        private WindowManager windowManager;
        private TextView view;
        private int duration;
        /**
         * The default placement is bottom centre, lifted 64dp by create.
         */
        private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        private int xOffset;
        private int yOffset;

        @Override
        public void create(Context context, CharSequence str) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            view = createTextView(context, String.valueOf(str));
            yOffset = (int) (64 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public View getView() {
            return view;
        }

        /** Toast.LENGTH_SHORT, Toast.LENGTH_LONG, or milliseconds. */
        @Override
        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void setPosition(int gravity, int xOffset, int yOffset) {
            // A gravity of 0 keeps the current gravity; the offsets are always replaced.
            if (gravity != 0) {
                this.gravity = gravity;
            }
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }

        @Override
        public void cancel() {
            handler.removeCallbacks(hide);
            // Only a view that is attached is removed, so cancel does no harm before show or when
            // called twice.
            if (view != null && view.getParent() != null) {
                windowManager.removeViewImmediate(view);
            }
        }

        @Override
        public void show() throws Exception {
            // Cancels first: re-showing the same toast would otherwise add an already attached
            // view again and leave an old hide timer running.
            cancel();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.format = PixelFormat.TRANSLUCENT;
            // An application window needs the context's window token; addView can throw for a
            // context without one, and show passes that up.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // Not focusable and not touchable, so input goes to the screen underneath; the screen
            // stays on while the toast shows.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            params.gravity = gravity;
            params.x = xOffset;
            params.y = yOffset;
            windowManager.addView(view, params);
            // 0 and 1 are Toast.LENGTH_SHORT and LENGTH_LONG: 0 gives 2000 ms, 1 gives 3500 ms,
            // and 5000 stays 5000 ms.
            long millis = duration == 0 ? 2000 : duration == 1 ? 3500 : duration;
            handler.postDelayed(hide, millis);
        }
    }
}
