/*
 * Supplies FragmentScreenLock as the content fragment shown by ScreenLockActivity.
 */
package com.galvivo.module;

import androidx.fragment.app.Fragment;

import com.galvivo.third.screen_lock.ScreenLockActivity;

public class ActivityScreenLock extends ScreenLockActivity {
    @Override
    protected Fragment createContentFragment() {
        return new FragmentScreenLock();
    }
}
