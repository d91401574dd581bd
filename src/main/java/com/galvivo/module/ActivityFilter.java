/*
 * Screen that hosts FragmentFilter for filtered content lists. start and startWithOptions put a
 * parameter map, an integer type and a title flag into the Intent. initViews reads them back,
 * gives the map to the fragment, puts the fragment into layout_filter, and picks the title and VIP
 * tip visibility from the type. applyActorTitle may then replace the title with the searchActor
 * value, and the typeId and orderBy entries preselect the fragment's category and order.
 */
package com.galvivo.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseActivity;
import com.galvivo.base.SwipeFragmentActivity;
import com.galvivo.views.VipTipLayout;

import java.util.HashMap;

/**
 * 分类筛选
 */
public class ActivityFilter extends SwipeFragmentActivity implements View.OnClickListener {
    private FilterViews views;
    private FragmentFilter filterFragment;
    private int filterType;
    private HashMap<String, String> baseParams;

    /**
     * Same as startWithOptions with the actor title turned off.
     */
    public static void start(Context from, int type, HashMap<String, String> baseParams) {
        startWithOptions(from, type, baseParams, false);
    }

    public static void startWithOptions(Context from, int type, HashMap<String, String> baseParams, boolean setActorTitle) {
        Intent intent = new Intent(from, ActivityFilter.class);
        // HashMap is Serializable, so it goes in as a Serializable extra and comes back through
        // getSerializableExtra in initViews.
        intent.putExtra("baseParams", baseParams);
        intent.putExtra("type", type);
        intent.putExtra("isSetTitle", setActorTitle);
        from.startActivity(intent);
    }

    private void applyActorTitle() {
        // Runs after the type-based title has been set, so it overrides it; for example,
        // isSetTitle true with searchActor "X" shows "X" even for type 4.
        if (!getIntent().getBooleanExtra("isSetTitle", false)) {
            return;
        }
        if (baseParams != null) {
            String str = baseParams.get("searchActor");
            if (!TextUtils.isEmpty(str)) {
                views.titleText.setText(str);
            }
        }
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_filter;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        views = new FilterViews(this);
        filterFragment = new FragmentFilter();
        // A missing extra defaults to type 1, which hides the VIP tip.
        filterType = getIntent().getIntExtra("type", 1);
        baseParams = (HashMap<String, String>) getIntent().getSerializableExtra("baseParams");
        // The map is handed to the fragment object before the transaction that adds it is
        // committed.
        filterFragment.setBaseParams(baseParams);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.layout_filter, filterFragment);
        fragmentTransaction.commit();

        views.backLayout.setOnClickListener(this);
        // Only type 2 shows the VIP tip. A type outside 1 to 5 leaves the layout's default title
        // and tip visibility.
        if (filterType == 1) {
            views.vipTipView.setVisibility(View.GONE);
            views.titleText.setText("影片筛选");
        } else if (filterType == 2) {
            views.vipTipView.setVisibility(View.VISIBLE);
            views.titleText.setText("会员优选");

        } else if (filterType == 3) {
            views.vipTipView.setVisibility(View.GONE);
            views.titleText.setText("频道电影");

        } else if (filterType == 4) {
            views.vipTipView.setVisibility(View.GONE);
            views.titleText.setText("演员电影");

        } else if (filterType == 5) {
            views.vipTipView.setVisibility(View.GONE);
            views.titleText.setText("播放排行榜");

        }
        applyActorTitle();
        // Both keys are optional; an empty or missing value leaves the fragment's default
        // selection.
        String typeId = baseParams.get("typeId");
        String orderBy = baseParams.get("orderBy");
        if (!TextUtils.isEmpty(typeId)) {
            filterFragment.setSelectedCategory(typeId);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            filterFragment.setSelectedOrder(orderBy);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back layout has this listener, so every other id is ignored.
        if (id == R.id.layout_back) {
            finish();
            return;
        }
    }

    /**
     * Holds the views looked up once from the activity layout in initViews.
     */
    static class FilterViews {
        LinearLayout backLayout;
        FrameLayout filterContainer;
        VipTipLayout vipTipView;
        TextView titleText;

        FilterViews(BaseActivity view) {
            backLayout = view.findViewById(R.id.layout_back);
            filterContainer = view.findViewById(R.id.layout_filter);
            titleText = view.findViewById(R.id.tv_title);
            vipTipView = view.findViewById(R.id.layout_vips_btn);
        }
    }
}
