/*
 * Shows a two-tab pager of room lists and re-applies skin colors to its titles, indicator,
 * background and status bar. initPagerViews builds one FragmentRoomPagerList per tab title and
 * renders a rounded bar drawable into indicatorBitmap. While the title strip paints, onIndexDraw
 * hands the scroll state to PagerIndicator, which calls back into draw to place that bitmap under
 * the selected tab. refreshPager recolors the titles, rebuilds the bitmap from the current skin,
 * and re-applies the page gradient and status bar mode. The status bar is also re-applied on
 * resume and whenever the fragment is shown again, together with a room ad request.
 */
package com.galvivo.module.room.center;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ddantxjia.android.R;
import com.galvivo.feature.skin.widget.SkinStatefulLayout;
import com.galvivo.module.rank.RankTitleView;
import com.galvivo.module.room.create.RoomCreateActivity;
import com.galvivo.views.fragment.PagerIndicator;
import com.galvivo.views.fragment.PagerHostFragment;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTitleScroller;
import com.galvivo.views.fragment.PagerTitleView;

import java.util.ArrayList;
import java.util.List;

import ads.AdsManager;

import app.player2.AppContext;

import app.player2.ShapeDrawablesKt;

import app.format.FileStorage;

import skin.SkinManager;

/**
 * Serves as the listener for the create-room button and as the drawer that PagerIndicator calls
 * back into while painting.
 */
public class FragmentRoomHost extends PagerHostFragment<RankTitleView> implements View.OnClickListener, PagerIndicator.IndicatorDrawer {
    private SkinStatefulLayout rootLayout;

    /**
     * This appends to pagers rather than replacing it, so callers must clear the list first, as
     * initPagerViews does. A null list leaves both pagers and indicator untouched.
     */
    private void setupTabs(List<String> tabs) {
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                FragmentRoomPagerList fragment = FragmentRoomPagerList.newInstance();
                fragment.setPagerTag(new PagerTag(tabs.get(i), i));
                this.pagers.add(fragment);
            }
            setPagers(this.pagers);

            // The indicator exists only after tabs are set, so until then onIndexDraw draws
            // nothing.
            this.indicator = new PagerIndicator();
        }

    }
    private Paint mPaint;

    private Bitmap indicatorBitmap;
    private PagerIndicator indicator;

    /**
     * Builds a 48 by 6 pixel rounded bar filled with the skin's selected-tab text color, so the
     * indicator matches the selected title.
     */
    private Drawable createIndicatorDrawable() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(SkinManager.getInstance().getColor(AppContext.getContext(),R.color.skin_room_head_tab_select_text_color));
        shape.setCornerRadius(20f);
        shape.setSize(48, 6);
        return shape;
    }



    /**
     * Reads a skin boolean rather than a color and passes it on as the light flag of
     * applyStatusBarMode.
     */
    private boolean isStatusBarDark() {
        return SkinManager.getInstance().getBoolean(R.color.skin_room_statusbar_text_hue_mode);
    }

    @Override
    public void draw(Canvas canvas, int left, int top, int right, int bottom) {
        // The Paint is created on the first draw and reused for every later frame.
        if (this.mPaint == null) {
            this.mPaint = new Paint();
            this.mPaint.setColor(this.getResources().getColor(com.kwad.sdk.R.color.white));
            this.mPaint.setStrokeWidth(4 * this.density);
            this.mPaint.setAntiAlias(true);
            this.mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        // The bitmap is centred around the midpoint of the tab span. For example, with left 100,
        // right 300 and density 3, center is 200, so the bitmap starts at x 158 and y top minus 9.
        int center = left + (right - left) / 2;
        if (indicatorBitmap != null) {
            canvas.drawBitmap(indicatorBitmap, center - 14 * this.density, top - 3 * this.density, this.mPaint);
        }


    }

    @Override
    public void onIndexDraw(PagerTitleScroller scroller, Canvas canvas, int selectIndex, float positionOffset, int positionOffsetPixels) {
        // Stays null until setupTabs has run, so early frames draw no indicator.
        if (indicator != null) {
            indicator.setState(scroller, canvas, selectIndex, positionOffset);
            indicator.drawIndicator(this);
        }
    }

    @Override
    public void loadData() {
        // refreshPager passes rootLayout to applyGradientBackground, so it is looked up here
        // before super.loadData() runs.
        rootLayout = getRootView().findViewById(R.id.room_host_root_layout);
        super.loadData();
        rootView.findViewById(R.id.tv_create_room).setOnClickListener(this);
    }

    @Override
    protected void initPagerViews() {
        // setupTabs appends, so without this clear a repeated init would duplicate every tab.
        pagers.clear();
        this.indicatorBitmap = FileStorage.drawableToBitmap(createIndicatorDrawable());
        // A limit of 2 covers both tabs, so switching between them keeps each list fragment alive.
        pagerContainer.viewPager.setOffscreenPageLimit(2);
        List<String> tabs = new ArrayList<>();
        tabs.add("全部");
        tabs.add("我的");
        setupTabs(tabs);
    }

    @Override
    public void refreshPager() {
        super.refreshPager();
        // 刷新以后动态下发的字体颜色，不会改backgroundDrawable
        if (!(titleViews == null || titleViews.isEmpty())) {
            // Assumes the scroller's first child holds only RankTitleView children, since each one
            // is cast without a check.
            ViewGroup root = (ViewGroup) this.pagerContainer.titleScroller.getChildAt(0);
            for (int i = 0; i < root.getChildCount(); i++) {
                RankTitleView view = (RankTitleView) root.getChildAt(i);
                view.setSelectColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_room_head_tab_select_text_color),
                        SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_room_head_tab_normal_text_color));
            }
        }
        // 更新标题状态
        if (!(titleViews == null || titleViews.isEmpty())) {
            for (PagerTitleView scrollerView : titleViews) {
                scrollerView.updateStatus();
            }
        }
        // Rebuilt so the indicator picks up the selected-tab color of the current skin.
        this.indicatorBitmap = FileStorage.drawableToBitmap(createIndicatorDrawable());
        //软刷新，更换主题后通知下级替换shape
        ShapeDrawablesKt.applyGradientBackground(rootLayout, R.id.skin_room_page_bg_gradient_switch, R.color.skin_room_page_bg_color, R.id.skin_room_page_bg_gradient_direction, R.color.skin_room_page_bg_gradient_start,R.color.skin_room_page_bg_gradient_end);
        applyStatusBarMode(SkinManager.getInstance().getBoolean(R.color.skin_room_statusbar_text_hue_mode));
    }

    /**
     * 主题换肤刷新statusBar
     */
    public void applyStatusBarMode(boolean light) {
        // The bar background always comes from the tab-bar page color. Only the light flag varies
        // with the skin.
        super.setActivityStatusBar(light, SkinManager.getInstance().getColor(AppContext.getApplication(), R.color.skin_tabbar_page_bg_color));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_room_host;
    }


    @Override
    public void onClick(View v) {

        // Only the create-room button is routed through this listener.
        if (v.getId() == R.id.tv_create_room) {
            RoomCreateActivity.Launcher.start(requireActivity());
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the status bar is re-applied and a room ad is
        // requested. onViewCreated makes the same ad request once at creation.
        if (!hidden) {
            applyStatusBarMode(isStatusBarDark());
            AdsManager.getInstance().loadOrShowRoomAd(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatusBarMode(isStatusBarDark());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AdsManager.getInstance().loadOrShowRoomAd(getActivity());
    }
}
