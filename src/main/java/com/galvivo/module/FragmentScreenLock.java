package com.galvivo.module;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseFragment;

/**
 * Content of the lock screen: the wallpaper, time, date and battery, and the bottom bar, inside the
 * drawer that is slid up to unlock (the views post the ScreenConfig events that close the
 * activity).
 */
public class FragmentScreenLock extends BaseFragment {

    @Override
    protected int getLayoutId2() {
        return R.layout.fragment_screen_lock;
    }
}
