/*
 * Moves a video player out of its activity into a system overlay window and back again.
 * attachPlayer takes the player from its parent, wraps it in an inflated container, switches its
 * controller and adds the overlay through addFloatWindow. Touches then arrive in onTouchEvent,
 * which moves the window or resizes it together with its containers, while onLayoutChange refits
 * the video inside. detachPlayer undoes the move only while the float controller is still active,
 * and close also finishes the activity and drops the singleton. All state lives in one shared
 * instance between calls, so attachPlayer must run first.
 */
package app.norlalio;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.galvivo.engineer.LogUtil;
import com.galvivo.player.ActivityEmpty;
import com.galvivo.player.BaseVideoPlayerView;
import com.galvivo.player.PlayerPlaceholder;
import com.galvivo.player.R;
import com.galvivo.player.views.PlayerControllerFloatImpl;

import java.lang.ref.WeakReference;
import java.util.List;

import app.permission.OverlayPermissionHelper;
import app.permission.PermissionRequester;

import app.player2.AppContext;

import app.format.IntentUtil;
import app.format.ScreenUtils;

import app.device2.DeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import host.PlayerHost;

/**
 * One object plays three roles: the overlay's touch listener, the render view's layout listener
 * and the controller contract.
 */
public class FloatWindowHandler implements PlayerControllerFloatImpl.ProxyTouchListener, View.OnLayoutChangeListener, FloatWindowController {

    private WindowManager windowManager;
    private View floatView;

    /**
     * One params object is reused for the life of the instance. addFloatWindow sets its type,
     * flags and size, and drags change x, y, width and height in place before each
     * updateViewLayout.
     */
    private WindowManager.LayoutParams windowParams;
    /**
     * get() can return null once the player has been collected.
     */
    private WeakReference<BaseVideoPlayerView> playerRef;

    /**
     * The controller type that was active before floating, which detachPlayer restores.
     */
    private int savedControllerType;

    /**
     * Largest window size in pixels, taken from the display in initScreenSize; the edge resize
     * clamps to these values.
     */
    protected int maxHeight;
    protected int maxWidth;
    /**
     * Set from DeviceInfo.dp2pxGlobal(1) in the constructor and used as the multiplier in every
     * dp-based size.
     */
    private int scale = 1;

    private ViewGroup.LayoutParams originalLayoutParams;
    private ViewGroup parentContainer;
    private WeakReference<Activity> activityRef;
    /**
     * True from attachPlayer's overlay step until detachPlayer succeeds or close runs.
     */
    private boolean isFloating = false;

    /**
     * The shared instance; close sets it back to null.
     */
    private static FloatWindowHandler sInstance;

    /**
     * Every call takes the class lock, so only one instance is built even when threads race.
     */
    public static FloatWindowHandler getInstance() {
        synchronized (FloatWindowHandler.class) {
            if (sInstance == null) {
                synchronized (FloatWindowHandler.class) {
                    if (sInstance == null) {
                        sInstance = new FloatWindowHandler();
                    }
                }
            }
        }
        return sInstance;
    }

    /**
     * Last finger position in screen coordinates. Each ACTION_MOVE measures its delta from here
     * and then updates it.
     */
    private int lastRawX;
    private int lastRawY;

    /**
     * One of the FloatWindowController codes, chosen on ACTION_DOWN and read on every ACTION_MOVE
     * after it.
     */
    private int dragDirection;  // 记录拖动方向
    /**
     * Width in pixels of the band along each side that starts a resize; density does not scale it.
     */
    private int edgeSize = 100;
    /**
     * The inflated overlay root and the inner container that holds the player. attachPlayer sets
     * both, and detachPlayer clears floatContainer.
     */
    private ViewGroup floatContainer;
    private ViewGroup playerContainer;
    /**
     * The size the user last chose with an edge drag. It stays 0 until then, which tells
     * updateVideoSize to leave the containers alone.
     */
    private int savedWidth = 0;
    private int savedHeight = 0;

    /**
     * Density and screen size are read once here, so later display changes are not seen until
     * close drops the instance.
     */
    private FloatWindowHandler() {
        scale = DeviceInfo.dp2pxGlobal(1);
        initScreenSize();
        windowParams = new WindowManager.LayoutParams();
    }

    @Override
    public void attachPlayer(@NotNull PlayerHost playerHost) {

        // The host passed in must be a BaseVideoPlayerView whose context is an Activity. Both are
        // held weakly, so the singleton does not keep the page or the player alive.
        playerRef = new WeakReference<>((BaseVideoPlayerView) playerHost);
        activityRef = new WeakReference<>((Activity) playerRef.get().getContext());
        windowManager = (WindowManager) activityRef.get().getSystemService(Context.WINDOW_SERVICE);
        if (playerRef == null) return;

        // Without overlay permission nothing is moved or changed, and the player stays in its
        // page.
        if (!OverlayPermissionHelper.checkOverlayPermission((Activity) playerRef.get().getContext())) {
            return;
        }
        // Inflated with a null parent because it becomes the root of a separate window; the layout
        // root's own layout params are therefore not applied.
        floatContainer = (ViewGroup) LayoutInflater.from(activityRef.get()).inflate(R.layout.layout_float_player, null);
        playerContainer = floatContainer.findViewById(R.id.float_player_container);

        // The original parent and layout params are saved before removal, so detachPlayer can put
        // the player back exactly where it was.
        parentContainer = (ViewGroup) playerRef.get().getParent();
        originalLayoutParams = playerRef.get().getLayoutParams();

        // Must happen before addView below, since a view that still has a parent cannot be added
        // to another one.
        parentContainer.removeView(playerRef.get());
        // The default size is 320 dp wide at 16:9. For example, with scale 3 that is 960 x 540 px.
        int width = 320 * scale;
        int height = width * 9 / 16;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        playerContainer.addView(playerRef.get(), params);

        // The current controller type is kept so detachPlayer can restore it. Type 2 is the one
        // detachPlayer checks for before undoing the float.
        savedControllerType = playerRef.get().getController().getControllerType();
        playerRef.get().setupController(2);

        // The handler gets touches only through this listener, so with any other controller the
        // window can be neither dragged nor resized.
        if (playerRef.get().getController() instanceof PlayerControllerFloatImpl) {
            ((PlayerControllerFloatImpl) playerRef.get().getController()).setOnProxyTouchListener(this);
        }

        isFloating = true;

        // isFloating is set before the window is added, so it is already true while the player
        // resumes inside the overlay.
        addFloatWindow(floatContainer);
        // A landscape page is turned to portrait once the player has left it.
        if (activityRef.get().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Posted after the player has left its page, so subscribers can fill the empty spot.
        EventBus.getDefault().post(new PlayerPlaceholder());
    }


    private void addFloatWindow(View floatContainer) {
        // Returns without adding anything if the player or activity is gone; isFloating stays true
        // in that case.
        if (playerRef == null || playerRef.get() == null || activityRef == null || activityRef.get() == null) return;

        int type;

        // The window type depends on the API level. From O onward, only TYPE_APPLICATION_OVERLAY
        // is accepted for app overlays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 25 gets TYPE_PHONE here, while APIs 19 to 24 get TYPE_TOAST.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        windowParams.type = type;

        // NOT_FOCUSABLE and NOT_TOUCH_MODAL let keys and touches outside the window reach the app
        // below. The window itself still gets its own touches.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        // TRANSLUCENT lets the window have transparent pixels over whatever lies below it.
        windowParams.format = PixelFormat.TRANSLUCENT;

        // Kept equal to the size given to the player in attachPlayer, so window and content start
        // at the same size.
        windowParams.width = 320 * scale;
        windowParams.height = windowParams.width * 9 / 16;

        this.floatView = floatContainer;
        windowManager.addView(floatContainer, windowParams);

        // Each layout change of the render view refits the video. The listener is removed again in
        // detachPlayer.
        playerRef.get().getCorePlayer().getPlayerView().addOnLayoutChangeListener(this);
        playerRef.get().resume();

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        updateVideoSize();
    }

    /**
     * Sizes the render view to the largest box with the video's aspect ratio that fits the player
     * container, then pins both containers to the user's size if the window has been resized. It
     * returns without change while the player, the video size or the container size is not known
     * yet.
     */
    private void updateVideoSize() {
        if (playerRef == null || playerRef.get() == null) return;
        if (playerRef.get().getCorePlayer() == null)
            return;
        // 获取当前视频比例
        int videoHeight = playerRef.get().getCorePlayer().getVideoHeight();
        int videoWidth = playerRef.get().getCorePlayer().getVideoWidth();
        if (videoHeight == 0 || videoWidth == 0) {
            // 视频尺寸无效时不处理
            return;
        }
        videoHeight = playerRef.get().getCorePlayer().getVideoHeight();
        videoWidth = playerRef.get().getCorePlayer().getVideoWidth();

        if (videoHeight == 0 || videoWidth == 0) return;
        // Both sizes are checked for zero first, so this division cannot divide by zero.
        float videoRatio = (float) videoWidth / videoHeight;

        // 获取容器尺寸
        int containerWidth = playerContainer.getWidth();
        int containerHeight = playerContainer.getHeight();

        if (containerWidth == 0 || containerHeight == 0) {
            // 容器尺寸未初始化时不处理
            return;
        }

        // 根据容器尺寸和视频比例计算最佳显示尺寸
        int targetWidth, targetHeight;

        // This fits the video inside the container. For example, a 1920x1080 video (ratio 1.78) in
        // a 600x600 container gives 600x337.
        if (videoRatio > (float) containerWidth / containerHeight) {
            // 视频较宽，以宽度为基准
            targetWidth = containerWidth;
            // The cast truncates, so 600 / 1.7778 = 337.5 becomes 337.
            targetHeight = (int) (containerWidth / videoRatio);
        } else {
            // 视频较高，以高度为基准
            targetHeight = containerHeight;
            // For example, a 1080x1920 portrait video (ratio 0.5625) in a 960x540 container gets
            // 303x540.
            targetWidth = (int) (containerHeight * videoRatio);
        }

        // 更新播放器视图布局参数
        ViewGroup.LayoutParams params = playerRef.get().getCorePlayer().getPlayerView().getLayoutParams();
        params.width = targetWidth;
        params.height = targetHeight;
        playerRef.get().getCorePlayer().getPlayerView().setLayoutParams(params);

        // 更新容器布局参数，使其适应新的视频尺寸
        if (savedWidth != 0 && savedHeight != 0) {
            ViewGroup.LayoutParams parentParams = playerContainer.getLayoutParams();
            parentParams.width = savedWidth;
            parentParams.height = savedHeight;
            playerContainer.setLayoutParams(parentParams);
            // 更新浮动容器布局参数
            ViewGroup.LayoutParams floatParams = floatContainer.getLayoutParams();
            floatParams.width = savedWidth;
            floatParams.height = savedHeight;
            floatContainer.setLayoutParams(floatParams);
        }
        LogUtil.logWithTag("FloatWindowHandler", "调整视频大小：" + targetWidth + "x" + targetHeight +
                "，视频比例：" + videoRatio + "，容器大小：" + containerWidth + "x" + containerHeight);
    }

    /**
     * Handles touches forwarded by the float controller. A press picks a direction from where it
     * landed, and each move then either shifts the window or resizes it; every event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (floatContainer == null) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 用户触摸屏幕，记录触摸位置
                float x = event.getX();
                float y = event.getY();

                // 判断触摸位置在容器的哪个边缘
                boolean isLeft = x < edgeSize;
                // A touch within edgeSize px of an edge starts a resize instead of a move. Corners
                // are tested before single edges, so a corner wins.
                boolean isRight = x > (floatContainer.getWidth() - edgeSize);
                boolean isTop = y < edgeSize;
                // For example, in a 960x540 window a press at (50, 500) is both left and bottom,
                // so it becomes LEFT_BOTTOM.
                boolean isBottom = y > (floatContainer.getHeight() - edgeSize);

                // 记录初始触摸位置
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();

                // 判断拖动方向
                if (isLeft && isTop) {
                    dragDirection = FloatWindowController.LEFT_TOP;
                } else if (isRight && isTop) {
                    dragDirection = FloatWindowController.RIGHT_TOP;
                } else if (isLeft && isBottom) {
                    dragDirection = FloatWindowController.LEFT_BOTTOM;
                } else if (isRight && isBottom) {
                    dragDirection = FloatWindowController.RIGHT_BOTTOM;
                } else if (isLeft) {
                    dragDirection = FloatWindowController.LEFT;
                } else if (isRight) {
                    dragDirection = FloatWindowController.RIGHT;
                } else if (isTop) {
                    dragDirection = FloatWindowController.TOP;
                } else if (isBottom) {
                    dragDirection = FloatWindowController.BOTTOM;
                } else {
                    dragDirection = FloatWindowController.DRAG;  // 中心拖动
                }

                LogUtil.logWithTag("FloatWindowHandler", "触摸位置：x=" + lastRawX + ", y=" + lastRawY);
                LogUtil.logWithTag("FloatWindowHandler", "拖动方向：" + dragDirection);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // 获取当前手指位置
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();

                // 计算移动的偏移量
                int deltaX = rawX - lastRawX;
                int deltaY = rawY - lastRawY;

                // 更新记录的位置
                lastRawX = rawX;
                // Updating on every move makes each delta incremental, so the window follows the
                // finger without drifting.
                lastRawY = rawY;

                // 根据拖动方向处理移动逻辑
                if (dragDirection == FloatWindowController.DRAG) {
                    // 中心拖动，整体移动悬浮窗
                    LogUtil.logWithTag("FloatWindowHandler", "中心拖动，移动位置");
                    windowParams.x += deltaX;
                    windowParams.y += deltaY;
                    windowManager.updateViewLayout(floatContainer, windowParams); // 更新悬浮窗位置
                } else {
                    // 边缘拖动，调整大小
                    int newWidth = windowParams.width;
                    int newHeight = windowParams.height;
                    LogUtil.logWithTag("FloatWindowHandler", "边缘拖动，调整大小dragDirection=" + dragDirection);
                    switch (dragDirection) {
                        case FloatWindowController.LEFT_TOP:
                            // Dragging a left or top edge outward gives a negative delta, so it is
                            // subtracted to grow the size.
                            newWidth -= deltaX;
                            newHeight -= deltaY;
                            break;
                        case FloatWindowController.RIGHT_TOP:
                            newWidth += deltaX;
                            newHeight -= deltaY;
                            break;
                        case FloatWindowController.TOP:
                            newHeight -= deltaY;
                            break;
                        case FloatWindowController.LEFT:
                            newWidth -= deltaX;
                            break;
                        case FloatWindowController.LEFT_BOTTOM:
                            newWidth -= deltaX;
                            newHeight += deltaY;
                            break;
                        case FloatWindowController.RIGHT:
                            newWidth += deltaX;
                            break;
                        case FloatWindowController.BOTTOM:
                            newHeight += deltaY;
                            break;
                        case FloatWindowController.RIGHT_BOTTOM:
                            newWidth += deltaX;
                            newHeight += deltaY;
                            break;
                    }
                    // 设置最小宽度和高度，防止缩小到负值
                    if (newWidth < 320 * scale) newWidth = 320 * scale;
                    if (newHeight < 180 * scale) newHeight = 180 * scale;
                    // 设置最大尺寸
                    if (newWidth > maxWidth) newWidth = maxWidth;
                    if (newHeight > maxHeight) newHeight = maxHeight;

                    LogUtil.logWithTag("FloatWindowHandler", "设置新的布局大小：" + newWidth + "x" + newHeight);
                    // Width and height change independently here, so an edge resize can leave the
                    // 16:9 shape; updateVideoSize then fits the video inside the new shape.
                    windowParams.width = newWidth;
                    windowParams.height = newHeight;
                    // 设置全局容器大小
                    windowManager.updateViewLayout(floatContainer, windowParams);

                    // 局部容器大小设置
                    ViewGroup.LayoutParams childParams = playerContainer.getLayoutParams();
                    childParams.width = newWidth;
                    childParams.height = newHeight;
                    playerContainer.setLayoutParams(childParams);

                    ViewGroup.LayoutParams parameters = floatContainer.getLayoutParams();
                    parameters.width = newWidth;
                    parameters.height = newHeight;
                    floatContainer.setLayoutParams(parameters);

                    // Remembered so updateVideoSize keeps the containers at the user's size after
                    // later layout passes.
                    savedWidth = newWidth;
                    savedHeight = newHeight;

                    //播放器
                    ViewGroup.LayoutParams player = playerRef.get().getLayoutParams();
                    player.width = newWidth;
                    player.height = newHeight;
                    playerRef.get().setLayoutParams(player);

                }
            }
            break;
            // Nothing is reset on release; dragDirection keeps its value until the next press sets
            // it.
            case MotionEvent.ACTION_UP:
                // 用户松开屏幕，重置状态
                break;
        }
        // Returning true consumes every action, including those not handled above.
        return true;
    }


    /**
     * Reverses attachPlayer and reports whether the player is back in its page, or true when no
     * player is left to move. It is synchronized on the instance, so two callers cannot undo the
     * float at the same time.
     */
    @Override
    public synchronized boolean detachPlayer() {
        if (playerRef == null) return true;
        if (playerRef.get() == null) return true;

        try {
            // The layout listener is removed first, so refits stop even when one of the later
            // checks returns false.
            playerRef.get().getCorePlayer().getPlayerView().removeOnLayoutChangeListener(this);

            if (windowManager == null || floatContainer == null || playerRef == null) return false;

            // Only a player still using float controller type 2 is moved back. Otherwise this
            // returns false and leaves the views as they are.
            if (playerRef.get().getController().getControllerType() != 2) {
                return false;
            }

            if (playerRef.get().getParent() != null) {
                (((ViewGroup)playerRef.get().getParent())).removeView(playerRef.get());
            }
            // The window is removed before the player is put back, so the player never has two
            // parents.
            windowManager.removeView(floatContainer);
            // Cleared so that onTouchEvent ignores late touches once the window is gone.
            floatContainer = null;

            // The old controller is restored before the player is added back, so it returns to its
            // page with the controller it had.
            playerRef.get().setupController(savedControllerType);
            parentContainer.addView(playerRef.get(), originalLayoutParams);

            playerRef.get().resume();

            isFloating = false;

            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void close() {
        isFloating = false;
        // isFloating is cleared even when no activity is left, and the singleton is then kept.
        if (activityRef == null || activityRef.get() == null) return;
        // The result of detachPlayer is ignored, so the activity is finished even if the player
        // could not be put back.
        detachPlayer();
        activityRef.get().finish();
        // Clearing the instance makes the next getInstance build a fresh handler with newly read
        // screen sizes.
        sInstance = null;
    }


    /**
     * Takes the full display width, and the height minus 40 pixels, as the resize limits; for
     * example, a 1080x2340 display allows up to 1080x2300.
     */
    protected void initScreenSize() {
        // 悬浮窗允许的最大宽高
        maxHeight = AppContext.getResources().getDisplayMetrics().heightPixels - 40;
        maxWidth = AppContext.getResources().getDisplayMetrics().widthPixels;
    }

    public boolean isFloating() {
        return isFloating;
    }

    /**
     * Resizes the window and the player from a drag delta while keeping their current aspect
     * ratio; attachPlayer must have run first so both references are set.
     */
    @Override
    public void onProxyDrag(float deltaX, float deltaY) {
        if (activityRef.get() == null) return;
        // 根据拖动距离调整播放器大小
        float aspectRatio = (float) playerRef.get().getHeight() / playerRef.get().getWidth();
        if (aspectRatio == 0) return;
        // For a width-driven drag of +40 px on a 960x540 player, newWidth is 1000 and newHeight is
        // 562 (1000 × 0.5625, truncated).
        int newWidth;
        // Either branch returns without any change when the new width is below 100 dp in pixels or
        // above the screen width; the height is never bounded.
        int newHeight;
        // The axis with the larger delta drives the resize, and the other axis follows the current
        // aspect ratio.
        if (Math.abs(deltaX) > Math.abs(deltaY)) {//根据位移长短来决定依据宽度还是高度
            // 向右拖动增加宽度
            newWidth = (int) (playerRef.get().getWidth() + deltaX);
            // 保持宽高比
            newHeight = (int) (newWidth * aspectRatio);
            // 限制最小最大尺寸
            if (newWidth < 100 * scale || newWidth > ScreenUtils.getScreenWidth()) return;
        } else {
            // 向下拖动增加高度
            newHeight = (int) (playerRef.get().getHeight() + deltaY);
            // 保持宽高比
            newWidth = (int) (newHeight / aspectRatio);
            // 限制最小最大尺寸
            if (newWidth < 100 * scale || newWidth > ScreenUtils.getScreenWidth()) return;
        }

        //  更新悬浮窗
        windowParams.width = newWidth;
        windowParams.height = newHeight;
        // Only the window and the player are resized here; playerContainer and floatContainer keep
        // their params.
        windowManager.updateViewLayout(floatContainer, windowParams);

        ViewGroup.LayoutParams playerParams = playerRef.get().getLayoutParams();
        playerParams.width = newWidth;
        playerParams.height = newHeight;
        playerRef.get().setLayoutParams(playerParams);

    }

    /**
     * Brings the app back in front of other apps. Without REORDER_TASKS it starts ActivityEmpty in
     * a new task; otherwise it moves each matching task to the front.
     */
    @Override
    public void bringToFront() {
        if (activityRef == null || activityRef.get() == null) return;
        //降级处理，没有关联上权限还是要能处理
        if (new PermissionRequester(activityRef.get()).isPermissionDenied(android.Manifest.permission.REORDER_TASKS)) {
            // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application
            // context rather than an activity.
            Intent intent = new Intent(AppContext.appContext, ActivityEmpty.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentUtil.startActivitySafely(AppContext.appContext, intent);
        } else {
            final ActivityManager activityManager = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // On newer Android versions getRunningTasks returns only the caller's own tasks, which
            // still covers this package's tasks.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(Integer.MAX_VALUE);
            for (int i = 0; i < runningTaskInfos.size(); i++) {
                // Every task whose base activity name contains this package is moved to the front.
                if (runningTaskInfos.get(i).baseActivity.toShortString().contains(AppContext.getContext().getPackageName())) {
                    // MOVE_TASK_WITH_HOME places the home screen behind the moved task, so leaving
                    // it goes back home.
                    activityManager.moveTaskToFront(runningTaskInfos.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
                }
            }
        }
    }

    /**
     * Null when no player is attached or the player has been collected.
     */
    @Nullable
    @Override
    public View getContentView() {
        if (playerRef == null || playerRef.get() == null) {
            return null;
        }
        return playerRef.get().getContentView();
    }
}
