/*
 * Shows captured log output in a floating system overlay window that can be minimized to a
 * draggable icon or expanded into a full-width, resizable panel. After show adds the view to the
 * WindowManager, it registers with Logger. Each level callback packs the tag and text into a
 * Message whose what is the level 0 to 4 and hands it to a WeakHandler, whose handleMessage turns
 * it into a LogItem for LoggerMainView. The static instance is handed out only while loggerEnabled
 * is true, and dismiss detaches it from the window and from Logger.
 */
package com.galvivo.engineer;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.format.ScreenUtils;
import app.log.LogListener;
import app.log.Logger;
import app.permission.OverlayPermissionHelper;
import app.player2.AppContext;
import app.player2.DebouncedClickListener;
import app.player2.WeakHandler;

import com.galvivo.base.BaseLayout;
import com.galvivo.base.R;

public class LoggerView extends BaseLayout implements LogListener, WeakHandler.MessageListener, View.OnClickListener {
    /**
     * Shared by getInstance, dismiss and show; it is created with the application context and
     * reused after dismiss, since dismiss does not clear it.
     */
    private static LoggerView instance;

    private LoggerViewHolder views;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Where the minimized icon sits; it starts near the screen centre, is updated while dragging
     * and is restored by minimize.
     */
    private int posX;
    private int posY;
    /**
     * Last raw touch point, used to compute each move's delta; touchY is also written by
     * onResizeTouch.
     */
    private float touchX, touchY;
    private boolean dragged = false;
    private GestureDetector gestureDetector;
    private WeakHandler handler;
    /**
     * Height of the expanded panel: 280 * scale at first, then whatever the last resize left,
     * never below 200 * scale. show and the tap-to-expand path both reuse it.
     */
    private int panelHeight;

    public LoggerView(Context context) {
        super(context);
    }

    public LoggerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoggerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void registerCallbacks() {
        Logger.addListener(this);
    }

    private TextView createMenuItem(String name) {
        TextView item = new TextView(getContext());
        item.setText(name);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(14);
        item.setPadding(4 * scale, 4 * scale, 4 * scale, 4 * scale);
        item.setTextColor(0xFF0498FF);
        return item;
    }

    /**
     * Acts on the static instance, not on a caller's object, and only while it is attached;
     * removeViewImmediate detaches it at once, and removing the Logger listener stops new
     * messages.
     */
    public static void dismiss() {
        if (instance != null && instance.getParent() != null && instance.windowManager != null) {
            instance.windowManager.removeViewImmediate(instance);
            Logger.removeListener(instance);
        }
    }

    public static LoggerView getInstance() {
        // Returns null whenever the logger is switched off, even if a view was created earlier, so
        // callers must check for null.
        if (!EngineerConfig.getInstance().loggerEnabled) {
            return null;
        }
        if (instance == null) {
            instance = new LoggerView(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Shrinks the window back to a 48 * scale square at the remembered posX/posY and swaps the
     * expanded panel for the icon.
     */
    private void minimize() {
        layoutParams.x = posX;
        layoutParams.y = posY;
        layoutParams.width = 48 * scale;
        layoutParams.height = 48 * scale;
        windowManager.updateViewLayout(this, layoutParams);
        views.toggleIcon.setSelected(!views.toggleIcon.isSelected());
        views.expandedPanel.setVisibility(GONE);
        views.minimizedIcon.setVisibility(VISIBLE);
    }

    /**
     * Builds five entries whose tags 0 to 4 match the level codes used in msg.what. The chained
     * ternaries keep the title only for the matching index; for example, i = 2 gives "" after the
     * first test, keeps it through the second and becomes "Info" at the third.
     */
    private void populateLevels() {
        views.levelMenu.removeAllViews();
        String title = null;
        for (int i = 0; i < 5; i++) {
            TextView item = new TextView(getContext());
            title = i == 0 ? "Verbose" : "";
            title = i == 1 ? "Debug" : title;
            title = i == 2 ? "Info" : title;
            title = i == 3 ? "Warn" : title;
            title = i == 4 ? "Error" : title;
            item.setText(title);
            item.setTag(i);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(12);
            item.setPadding(0, 4 * scale, 0, 4 * scale);
            item.setTextColor(0xFF0498FF);
            item.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    views.levelLabel.setText(((TextView) v).getText());
                    // The tag was stored as a boxed Integer, so the cast unboxes it to the level
                    // index.
                    views.mainView.setLevel((int) v.getTag());
                    views.levelMenu.setVisibility(View.GONE);
                }
            });
            views.levelMenu.addView(item);
        }
    }

    @Override
    public void verbose(String tag, String message, String stackTrace) {
        // Message.obtain reuses pooled messages; the level goes in what and the text in obj, so
        // handleMessage needs no other state.
        Message msg = Message.obtain();
        msg.what = 0;
        // Tag and text travel as a Pair. String concatenation turns a null stackTrace into the
        // text null after the newline.
        msg.obj = new Pair<>(tag, message + '\n' + stackTrace);
        handler.sendMessage(msg);
    }

    @Override
    public void debug(String tag, String message, String stackTrace) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = new Pair<>(tag, message + '\n' + stackTrace);
        handler.sendMessage(msg);
    }

    @Override
    public void info(String tag, String message, String stackTrace) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = new Pair<>(tag, message + '\n' + stackTrace);
        handler.sendMessage(msg);
    }

    @Override
    public void warn(String tag, String message, String stackTrace) {
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = new Pair<>(tag, message + '\n' + stackTrace);
        handler.sendMessage(msg);
    }

    @Override
    public void error(String tag, String message, String stackTrace) {
        Message msg = Message.obtain();
        msg.what = 4;
        msg.obj = new Pair<>(tag, message + '\n' + stackTrace);
        handler.sendMessage(msg);
    }

    @Override
    protected void onLayoutInflated(View rootView) {
        views = new LoggerViewHolder(rootView);
        // Created here, so log callbacks rely on onLayoutInflated having run; handleMessage also
        // needs views from the line above.
        handler = new WeakHandler(this);

        // Centres the minimized icon, offset by 36 * scale; for example, a width of 1080 with
        // scale 3 gives 540 - 108 = 432.
        posX = ScreenUtils.getScreenWidth() / 2 - 36 * scale;
        posY = ScreenUtils.getScreenHeight() / 2 - 36 * scale;
        panelHeight = 280 * scale;

        populateLevels();
        views.mainView.setLoggerView(this);
        views.levelLabel.setOnClickListener(this);
        views.closeButton.setOnClickListener(this);
        views.pinButton.setOnClickListener(this);
        views.toggleIcon.setOnClickListener(this);
        views.clearButton.setOnClickListener(this);
        views.pinButton.setSelected(false);
        views.itemMenuPanel.setOnClickListener(this);
        // The minimized icon handles dragging and tapping, while the top bar of the expanded panel
        // handles resizing.
        views.minimizedIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onDragTouch(event);
            }
        });
        views.topBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onResizeTouch(event);
            }
        });
        views.filterText.setOnClickListener(this);

        // Only onSingleTapUp acts; it expands the window using the same full-width, panelHeight
        // size and y that show uses. Drags are handled directly in onDragTouch.
        gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                layoutParams.x = 0;
                layoutParams.y = ScreenUtils.getScreenHeight();
                layoutParams.height = panelHeight;
                layoutParams.width = ScreenUtils.getScreenWidth();
                windowManager.updateViewLayout(LoggerView.this, layoutParams);
                views.expandedPanel.setVisibility(VISIBLE);
                views.minimizedIcon.setVisibility(GONE);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    /**
     * Returns false if overlay permission is missing (checked only when an activity is passed) or
     * if this view is already attached.
     */
    public boolean show(Activity activity) {
        if (activity != null) {
            if (!OverlayPermissionHelper.checkOverlayPermission(activity)) {
                return false;
            }
        }
        if (getParent() != null) {
            return false;
        }
        // dismiss targets the static instance, so an attached instance other than this view is
        // removed first; for this view itself it does nothing, because getParent is null here.
        dismiss();
        windowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // API 26 and above require TYPE_APPLICATION_OVERLAY for windows drawn over other apps;
        // older versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so key input stays with the app below. Not touch modal, so touches
        // outside the window pass through to whatever is beneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.format = PixelFormat.RGBA_8888;;

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = panelHeight;
        layoutParams.y = ScreenUtils.getScreenHeight();

        windowManager.addView(this, layoutParams);
        // Registered only after the window is added, so log messages start arriving once the view
        // is on screen.
        registerCallbacks();
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_logger_view;
    }

    @Override
    public void handleMessage(Message msg) {
        // While the pin button is selected, incoming entries are dropped rather than queued, which
        // freezes the list.
        if (views.pinButton.isSelected()) {
            return;
        }
        LoggerMainView.LogItem item = new LoggerMainView.LogItem();
        // The level is the what code 0 to 4 set by the matching Logger callback.
        item.level = msg.what;
        Pair pair = (Pair) msg.obj;
        item.tag = (String) pair.first;
        item.message = (String) pair.second;
        views.mainView.addLog(item);
    }

    /**
     * Looks each child view up once by id, so click and touch handlers can reach it without
     * repeated findViewById calls.
     */
    static class LoggerViewHolder {
        ImageView toggleIcon;
        TextView levelLabel;
        ImageView closeButton;
        RelativeLayout topBar;
        LoggerMainView mainView;
        ImageView pinButton;
        ImageView clearButton;
        LinearLayout levelMenu;
        LinearLayout itemMenu;
        RelativeLayout itemMenuPanel;
        RelativeLayout expandedPanel;
        ImageView minimizedIcon;
        TextView filterText;

        LoggerViewHolder(View rootView) {
            toggleIcon = rootView.findViewById(R.id.iv_toggle);
            levelLabel = rootView.findViewById(R.id.tv_level);
            closeButton = rootView.findViewById(R.id.iv_close);
            topBar = rootView.findViewById(R.id.layout_top_bar);
            mainView = rootView.findViewById(R.id.logger_main_view);
            pinButton = rootView.findViewById(R.id.iv_pin);
            clearButton = rootView.findViewById(R.id.iv_clear);
            levelMenu = rootView.findViewById(R.id.layout_level_menu);
            itemMenu = rootView.findViewById(R.id.layout_item_menu);
            itemMenuPanel = rootView.findViewById(R.id.layout_item_menu_panel);
            expandedPanel = rootView.findViewById(R.id.layout_expanded);
            minimizedIcon = rootView.findViewById(R.id.iv_minimized);
            filterText = rootView.findViewById(R.id.tv_filter);
        }
    }

    /**
     * Rebuilds the three actions for the given row each time, so they always act on that holder.
     * Each action hides the panel afterwards, and true is always returned.
     */
    public boolean showItemMenu(final LoggerMainView.ItemViewHolder holder) {
        views.itemMenu.removeAllViews();

        TextView item = createMenuItem("复制该条");
        item.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                holder.copyToClipboard();
                views.itemMenuPanel.setVisibility(View.GONE);
            }
        });
        views.itemMenu.addView(item);

        item = createMenuItem("格式化");
        item.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                holder.showFullText();
                views.itemMenuPanel.setVisibility(View.GONE);
            }
        });
        views.itemMenu.addView(item);

        item = createMenuItem("收起该条");
        item.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                holder.collapse();
                views.itemMenuPanel.setVisibility(View.GONE);
            }
        });
        views.itemMenu.addView(item);

        views.itemMenuPanel.setVisibility(View.VISIBLE);
        return true;
    }

    public boolean onDragTouch(MotionEvent event) {
        // The detector sees every event first, so a tap without movement expands the window
        // through onSingleTapUp.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestDisallowInterceptTouchEvent(true);
                touchX = event.getRawX();
                touchY = event.getRawY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_UP:
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                float y = event.getRawY();
                float dx = x - touchX;
                float dy = y - touchY;
                // Marks a drag once a single move covers more than 4 * scale pixels.
                if (Math.sqrt(Math.pow(x - touchX, 2) + Math.pow(y - touchY, 2)) > 4 * scale) {
                    dragged = true;
                }
                touchX = x;
                touchY = y;
                // Compound assignment truncates the float delta into the int position; for
                // example, x = 100 plus dx = 2.7 gives 102.
                layoutParams.x += dx;
                layoutParams.y += dy;
                // Saved so that minimize later returns the icon to where it was dragged.
                posX = layoutParams.x;
                posY = layoutParams.y;
                windowManager.updateViewLayout(this, layoutParams);
                return true;
        }
        return true;
    }

    public boolean onResizeTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                touchY = event.getRawY();
                layoutParams.y = ScreenUtils.getScreenHeight();
                // Height runs from the finger down to the bottom of the screen; for example, a
                // 1920 screen touched at 1500 gives 420, and a touch at 1900 gives 20, which is
                // raised to 200 * scale.
                layoutParams.height = (int) (ScreenUtils.getScreenHeight() - touchY);
                layoutParams.width = ScreenUtils.getScreenWidth();
                if (layoutParams.height < 200 * scale) {
                    layoutParams.height = 200 * scale;
                }
                // Remembered so that the next expansion from the icon uses the resized height.
                panelHeight = layoutParams.height;
                windowManager.updateViewLayout(this, layoutParams);
                return true;
        }
        return true;
    }

    /**
     * Keeps the filter label and the list's filter in step.
     */
    public void setFilter(String text) {
        views.filterText.setText(text);
        views.mainView.setFilterText(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_item_menu_panel) {
            // A click on the backdrop panel outside the menu closes the item menu.
            views.itemMenuPanel.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_toggle) {
            minimize();
        } else if (v.getId() == R.id.iv_close) {
            // Closing also turns loggerEnabled off and saves, which notifies config listeners, and
            // getInstance returns null after that.
            dismiss();
            EngineerConfig config = EngineerConfig.getInstance();
            config.loggerEnabled = false;
            config.save();
        } else if (v.getId() == R.id.iv_clear) {
            views.mainView.clear();
        } else if (v.getId() == R.id.iv_pin) {
            views.pinButton.setSelected(!views.pinButton.isSelected());
        } else if (v.getId() == R.id.tv_level) {
            if (views.levelMenu.getVisibility() == VISIBLE) {
                views.levelMenu.setVisibility(GONE);
            } else {
                views.levelMenu.setVisibility(VISIBLE);
            }
        } else if (v.getId() == R.id.tv_filter) {
            // Opens an input dialog seeded with the list's current filter text.
            DialogLoggerInput.show(getContext(), views.mainView.filterText);
        }
    }
}
