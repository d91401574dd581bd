/*
 * Shows the lock screen's bottom row of a left (phone) icon, a right (camera) icon, a middle icon
 * and a background. On ACTION_DOWN, onTouch records which side icon was pressed in touchAction. A
 * click on either icon then posts ScreenConfig(5) on the EventBus. As the lock screen is dragged
 * away, updateAlpha fades the parts that were not chosen. onActivityFinished then acts on the
 * stored choice: it opens the dialer, or finds the package that handles image capture and starts
 * that package's launcher activity, falling back to a plain ACTION_IMAGE_CAPTURE intent. It then
 * clears the choice, so onTouch must run before it for anything to launch.
 */
package com.galvivo.third.screen_lock.views;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galvivo.third.R;

import java.util.List;

import app.log.Logger;
import app.screen.ScreenConfig;
import app.screen.ScreenStateListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 锁屏底部按钮（　电话　/　相机　）展示
 */
public class ScreenLockBottomView extends ScreenLockBaseLayout implements View.OnClickListener,
        View.OnTouchListener {


    /**
     * 0 means no choice, 1 the left icon (phone), 2 the right icon (camera); set on ACTION_DOWN in
     * onTouch, read by updateAlpha and onActivityFinished, and reset to 0 after each
     * onActivityFinished.
     */
    private int touchAction = 0;
    private ButtonViews viewHolder;
    /**
     * Only tested for null, in launchCameraIntent; until setScreenFragment is called, the
     * capture-intent fallback starts nothing.
     */
    private ScreenStateListener screenFragment;

    /**
     * Holds the four image views, looked up once from the inflated layout so later calls avoid
     * repeated findViewById.
     */
    static class ButtonViews {
        ImageView leftIcon;
        ImageView rightIcon;
        ImageView middleIcon;
        ImageView background;

        ButtonViews(View view) {
            background = view.findViewById(R.id.iv_background);
            leftIcon = view.findViewById(R.id.iv_left);
            middleIcon = view.findViewById(R.id.iv_middle);
            rightIcon = view.findViewById(R.id.iv_right);
        }
    }

    @Override
    protected void bindViews(View rootView) {
        // Both side icons get this as touch and click listener: onTouch stores the choice and
        // returns false, so the same press still reaches onClick.
        viewHolder = new ButtonViews(rootView);
        requestDisallowInterceptTouchEvent(true);
        viewHolder.leftIcon.setOnTouchListener(this);
        viewHolder.rightIcon.setOnTouchListener(this);
        viewHolder.leftIcon.setOnClickListener(this);
        viewHolder.rightIcon.setOnClickListener(this);
        setOnTouchListener(this);
    }

    /**
     * Only one branch can run, because touchAction holds a single value. The camera path is
     * wrapped in a Throwable catch so a failed lookup or start is only printed, while the dialer
     * start is not wrapped.
     */
    public void onActivityFinished() {
        //打开摄像头（2 = 相机）
        if (touchAction == 2) {
            Logger.log("ScreenLock", "onActivityFinished=ACTION_CAMERA ");
            try {
                launchSystemCamera(getContext());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        //拉起拨号界面（1 = 电话）
        if (touchAction == 1) {
            Logger.log("ScreenLock", "onActivityFinished=ACTION_PHONE");
            Intent intent = new Intent("android.intent.action.CALL_BUTTON");
            getContext().startActivity(intent);

        }
        // Clearing the choice means a second call without a new touch launches nothing.
        touchAction = 0;
    }

    /**
     * 透明度更新
     */
    public void updateAlpha(float ratio) {
        // Cubing 1 - ratio makes the fade fast early: ratio 0 gives alpha 1, 0.5 gives 0.125, and
        // 1 gives 0.
        float alpha = (float) Math.pow(1 - ratio, 3);
        // For the camera choice, everything except the right icon fades and the right icon is
        // tinted white; the phone branch mirrors this. With no choice, the whole view fades.
        if (touchAction == 2) {
            viewHolder.middleIcon.setAlpha(alpha);
            viewHolder.background.setAlpha(alpha);
            viewHolder.leftIcon.setAlpha(alpha);
            viewHolder.rightIcon.setColorFilter(0xFFFFFFFF);
        } else if (touchAction == 1) {
            viewHolder.middleIcon.setAlpha(alpha);
            viewHolder.background.setAlpha(alpha);
            viewHolder.rightIcon.setAlpha(alpha);
            viewHolder.leftIcon.setColorFilter(0xFFFFFFFF);
        } else {
            setAlpha(alpha);
        }

        // Within 0.01 of either end of the range, both tints are removed so the icons show their
        // own colors again.
        if (ratio <= .01 || ratio >= .99) {
            viewHolder.leftIcon.clearColorFilter();
            viewHolder.rightIcon.clearColorFilter();
        }
    }

    public void setScreenFragment(ScreenStateListener screenFragment) {
        this.screenFragment = screenFragment;
    }

    public ScreenLockBottomView(Context context) {
        super(context);
    }

    public ScreenLockBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenLockBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_lock_bottom;
    }

    @Override
    public void onClick(View view) {
        // Both icons post the same ScreenConfig(5); which side was pressed is known only through
        // touchAction set in onTouch.
        if (view.getId() == R.id.iv_left) {
            EventBus.getDefault().post(new ScreenConfig(5));
            Logger.log("ScreenLock", "onClick=iv_left");
        }
        if (view.getId() == R.id.iv_right) {
            EventBus.getDefault().post(new ScreenConfig(5));
            Logger.log("ScreenLock", "onClick=iv_right");
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Only ACTION_DOWN changes the choice. A touch on this view itself, rather than on an
        // icon, resets it to 0; returning false leaves the event unconsumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            if (view.getId() == R.id.iv_left) {
                touchAction = 1;
                Logger.log("ScreenLock", "onTouch=ACTION_PHONE");
            } else if (view.getId() == R.id.iv_right) {
                touchAction = 2;
                Logger.log("ScreenLock", "onTouch=ACTION_CAMERA");
            } else
                touchAction = 0;
        }
        return false;
    }

    private void launchSystemCamera(Context context) {
        // Any exception from the package lookup leaves packageInfo null, which sends control to
        // the capture-intent fallback.
        PackageInfo packageInfo = null;
        String pkg = getSystemCameraPkg(); //获取系统相机包名
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (packageInfo == null) {
            launchCameraIntent();
            return;
        }
        // Asks for the launcher activities inside the capture package; if there are none, the
        // capture-intent fallback is used instead.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageInfo.packageName);

        List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        if (resolveinfoList != null && !resolveinfoList.isEmpty()) {
            ResolveInfo resolveinfo = resolveinfoList.iterator().next();
            if (resolveinfo != null) {
                String packagename = resolveinfo.activityInfo.packageName;
                String className = resolveinfo.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(packagename, className);
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from this view's context, which
                // need not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cn);// pass this component as parameter of the intent
                //拉起相机
                context.startActivity(intent);// finally launch the intent
            }
        } else {
            launchCameraIntent();
            return;
        }
    }

    /**
     * 直接调用相机
     */
    private void launchCameraIntent() {
        // Exceptions such as no activity handling the capture action are caught and printed.
        if (screenFragment != null) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 查找系统默认相机的包名
     */
    private String getSystemCameraPkg() {
        // resolveActivity gives the single activity chosen for the capture action, or null when
        // nothing handles it; null then reaches getPackageInfo in launchSystemCamera.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo info = getContext().getPackageManager().resolveActivity(intent, 0);
        if (info == null)
            return null;
        return info.activityInfo.packageName;
    }

    private ResolveInfo getSystemCameraResolveInfo() {
        // Same resolution as getSystemCameraPkg but with the DEFAULT category added, returning the
        // full ResolveInfo instead of the package name.
        Intent localIntent = new Intent();
        localIntent.setAction("android.media.action.IMAGE_CAPTURE");
        localIntent.addCategory("android.intent.category.DEFAULT");
        return getContext().getPackageManager().resolveActivity(localIntent, 0);
    }
}
