package app.screen;

/**
 * 屏幕状态的监听器
 */
public interface ScreenStateListener
{
    /**
     * 开屏
     */
    void onScreenOn();

    /**
     * 锁屏
     */
    void onScreenOff();

    /**
     * 锁屏设置状态改变
     *
     * @param isLock 是否锁住
     */
    void onLockStateChanged(boolean isLock);
}
