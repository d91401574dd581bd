/*
 * Gives each fragment one root view kept across view re-creation, and turns lifecycle and
 * hide/show changes into visibility callbacks. onCreateView inflates getLayoutId the first time
 * and otherwise hands back the kept view; isNewView then decides in onViewCreated whether status
 * bar padding is added and loadData runs, while onInitView runs every time. onResume and showing a
 * resumed fragment call the four visible hooks in order; onPause and hiding call onUserInvisible.
 */
package com.galvivo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.holder.ValueHolder;

/**
 * Base of the app's fragments: the view is getLayoutId inflated once into rootView, loadData runs
 * when that view is created (a kept view that comes back keeps what it loaded), and the page
 * callbacks (onUserVisible, onPageVisible, onFragmentVisible, onPageShow / onUserInvisible) follow
 * the page being shown or hidden.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    /** True when onCreateView inflated rootView anew, false when it handed back the kept one. */
    protected boolean isNewView;
    public int scale;
    public int density;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // density gets the same rounded value, e.g. 2.625 becomes 3.
        scale = Math.round(inflater.getContext().getResources().getDisplayMetrics().density);
        density = scale;
        isNewView = rootView == null;
        // Later calls detach the kept view from its previous container first, since adding a view
        // that still has a parent throws IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a new view gets the padding, so a kept view isn't pushed down again on each
        // re-creation.
        if (isNewView && needsStatusBarPadding()) {
            applyStatusBarPadding(view);
        }
        onInitView();
        if (isNewView) {
            loadData();
        }
    }

    /**
     * Pushes the view named by getTopMarginViewId (the root when 0) down by the status bar height.
     */
    private void applyStatusBarPadding(View view) {
        // Reads the platform's status_bar_height dimen by name; if it isn't found the height is 0
        // and nothing moves.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        View target = getTopMarginViewId() != 0 ? view.findViewById(getTopMarginViewId()) : view;
        // An id from getTopMarginViewId that isn't in this layout leaves the view unchanged.
        if (target == null) {
            return;
        }
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // A child with margin params is moved by topMargin; the root, or a child without margin
        // params, gets extra top padding instead.
        if (target != view && params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += height;
            target.setLayoutParams(params);
        } else {
            target.setPadding(target.getPaddingLeft(), target.getPaddingTop() + height,
                    target.getPaddingRight(), target.getPaddingBottom());
        }
    }

    protected boolean needsStatusBarPadding() {
        return false;
    }

    protected int getTopMarginViewId() {
        return 0;
    }

    public void onInitView() {
    }

    /**
     * Sets the hosting activity's status bar colour and icon shade (dark icons when dark).
     */
    public void setActivityStatusBar(boolean dark, int color) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).applyStatusBar(dark, color);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden isn't reported visible here; onHiddenChanged reports it
        // once it is shown.
        if (!isHidden()) {
            dispatchVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, even for a hidden fragment that already got onUserInvisible from
        // hiding, so the hook may run twice in a row.
        onUserInvisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onUserInvisible();
        } else if (isResumed()) {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        onUserVisible();
        onPageVisible();
        onFragmentVisible();
        onPageShow();
    }

    protected abstract int getLayoutId();

    protected void loadData() {
    }

    /** Page-level request headers; the shared ones (token …) are added by HeaderInterceptor. */
    public Map<String, String> getNetworkHeaders() {
        return new HashMap<>();
    }

    public String getStringRes(int resId) {
        return getResources().getString(resId);
    }

    public View getRootView() {
        return rootView;
    }

    public int getColorCompat(int resId) {
        return ContextCompat.getColor(requireContext(), resId);
    }

    public void onUserVisible() {
    }

    public void onUserInvisible() {
    }

    public void onPageVisible() {
    }

    public void onFragmentVisible() {
    }

    public void onPageShow() {
    }

    public void onThemeChanged() {
    }

    /**
     * A user event (ValueHolder: log-in, log-out, profile, history …) on the main thread, for the
     * fragments that register on EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserStateChanged(ValueHolder event) {
    }

    public void refreshTheme() {
    }
}
