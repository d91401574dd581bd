/*
 * A pager host for live pages. A fixed "推荐" page sits at index 0, followed by one
 * FragmentLivePager for each search-history entry, tagged with that entry's name, position and id.
 * It also draws the tab indicator. onIndexDraw passes the scroller state to a PagerIndicator and
 * hands this fragment over as the drawer. draw then paints a bitmap that onViewCreated loads. Back
 * presses are never consumed here.
 */
package com.galvivo.module;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ddantxjia.android.R;
import com.galvivo.module.live.FragmentLiveHome;
import com.galvivo.module.live.FragmentLivePager;
import com.galvivo.module.live.LiveTitleView;
import com.galvivo.request.net.data.IdNameItem;
import com.galvivo.views.fragment.PagerHostFragment;
import com.galvivo.views.fragment.PagerIndicator;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTagOwner;
import com.galvivo.views.fragment.PagerTitleScroller;

import java.util.ArrayList;
import java.util.List;

import app.ui3.FunctionRepository;

import app.data.ExtraCode;

import app.player2.SearchHistory;
import app.player2.AppContext;

import app.format.FileStorage;

import app.device2.ScreenMetrics;

import app.holder.ValueHolder;

import app.lifecycle.BackPressHandler;

public class FragmentLiveHost extends PagerHostFragment<LiveTitleView> implements
        BackPressHandler, PagerIndicator.IndicatorDrawer {

    /**
     * Created in initPagerViews; until then onIndexDraw draws nothing.
     */
    private PagerIndicator indicatorDecorator;

    private Paint indicatorPaint;
    /**
     * Loaded in onViewCreated; draw paints nothing while it is null.
     */
    private Bitmap indicatorBitmap;

    @Override
    public void draw(Canvas canvas, int width, int top, int height, int ratio) {
        if(indicatorPaint == null) {
            indicatorPaint = new Paint();
            indicatorPaint.setColor(getResources().getColor(R.color.colorRed));
            indicatorPaint.setStrokeWidth(4*density);
            indicatorPaint.setAntiAlias(true);
            indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        // The result equals width plus half of (height − width), using integer division. For
        // example, width 100 and height 160 give 100 + 30 = 130.
        int centerX = (width + (height - width)/2);
        if(indicatorBitmap != null) {
            canvas.drawBitmap(indicatorBitmap, centerX - 14*density, top - 18*density,
                    indicatorPaint);
        }
    }

    @Override
    public void onIndexDraw(PagerTitleScroller scroller, Canvas canvas, int width, float offset,
                            int top) {
        if(indicatorDecorator != null) {
            indicatorDecorator.setState(scroller, canvas, width, offset);
            indicatorDecorator.drawIndicator(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_host;
    }

    @Override
    public void setHolder(ValueHolder param) {

    }

    @Override
    public void setExtra(ExtraCode newCode) {

    }

    @Override
    protected void initPagerViews() {
        List<PagerTagOwner> pagerTagOwners=new ArrayList<>();
        FragmentLiveHome fragmentLiveHome=new FragmentLiveHome();
        // The recommend tab always exists and always takes index 0.
        fragmentLiveHome.setPagerTag(new PagerTag("推荐", 0));
        pagerTagOwners.add(fragmentLiveHome);

        // With null history only the recommend page is added. Otherwise history entries take
        // indexes 1 to n in list order, and each id is passed as a string.
        List<IdNameItem> searhchHis = SearchHistory.getInstance().getHistory();
        if(searhchHis != null) {
            int index = 0;
            for(int i = 0; i < searhchHis.size(); i++) {
                index+= 1;
                FragmentLivePager liveFagment=new FragmentLivePager();
                liveFagment.setPagerTag(new PagerTag(searhchHis.get(i).getName(), index,
                        String.valueOf(searhchHis.get(i).getId())));
                pagerTagOwners.add(liveFagment);
            }
        }

        setPagers(pagerTagOwners);

        // The decorator is created after the pagers are set, so indicator drawing starts only
        // then.
        indicatorDecorator = new PagerIndicator();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded after the parent's view setup; draw skips the bitmap until this has run.
        indicatorBitmap = FileStorage.loadBitmap(R.drawable.xml_index_tab_indicator);

        // Pads the page by the status bar height on top and the navigation bar height at the
        // bottom.
        view.setPadding(0, ScreenMetrics.getStatusBarHeight(AppContext.getContext()), 0,
                FunctionRepository.getNavigationBarHeight(getActivity()));
    }

    @Override
    public boolean onBackPressed() {
       // Returning false leaves the back press to the caller.
       return false;
    }
}
