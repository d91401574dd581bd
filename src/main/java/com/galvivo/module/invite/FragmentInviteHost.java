/*
 * Hosts the invite pager. It fetches reward stats, shows the total reward in a header card and
 * keeps it in the static inviteRate field. It then builds two list pages, successful and in
 * progress, whose pager tags carry a status code and a count. Control runs from initPagerViews to
 * loadRewardStats, then from onNext to setupPagers and setPagers. The fragment is also the
 * indicator drawer: onIndexDraw hands the scroll state to a PagerIndicator, which is given this
 * fragment to draw with.
 */
package com.galvivo.module.invite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.card.InviteTitleCardImpl;
import com.galvivo.request.net.data.RewardStatsResp;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.RequestApi;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.fragment.PagerIndicator;
import com.galvivo.views.fragment.PagerHostFragment;
import com.galvivo.views.fragment.PagerListFragment;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTagOwner;
import com.galvivo.views.fragment.PagerTitleScroller;

import java.util.ArrayList;

public class FragmentInviteHost extends PagerHostFragment<InviteTitleView> implements View.OnClickListener, PagerIndicator.IndicatorDrawer {
    private ArrayList<PagerTagOwner> pagerFragments;
    private Paint paint;
    private PagerIndicator indicatorDrawer;
    /**
     * Static, so it is shared by all instances and holds the total reward from the most recent
     * successful load.
     */
    public static float inviteRate;
    static class HostViewHolder {
        LinearLayout backLayout;
        TextView titleText;
        InviteTitleCardImpl inviteTitleCard;
        HorizontalScrollView titleScrollView;
        ViewPager viewPager;
        StatefulLayout statefulLayout;

        HostViewHolder(View root) {
            this.backLayout = root.findViewById(R.id.layout_back);
            this.titleText = root.findViewById(R.id.tv_title);
            this.inviteTitleCard = root.findViewById(R.id.invite_title);
            this.titleScrollView = root.findViewById(androidx.media3.cast.R.id.title_view);
            this.viewPager = root.findViewById(R.id.view_pager);
            this.statefulLayout = root.findViewById(R.id.layout_state);
        }
    }
    /**
     * Unlike the activity version, this load has no login check; progress is shown first and on
     * error the retry action repeats the whole load.
     */
    private void loadRewardStats()  {
        viewHolder.statefulLayout.showProgress();
        RequestApi.getInstance().fetchInfo(new BaseSubscriber<RewardStatsResp>() {
            private void retry(View view) {
                loadRewardStats();
            }
            @Override
            public void onError(@NonNull Throwable throwable) {
                super.onError(throwable);
                viewHolder.statefulLayout.setOnActionClickListener(view -> retry(view));
            }

            @Override
            public void onNext(RewardStatsResp rewardStatsResp) {
                super.onNext(rewardStatsResp);
                viewHolder.statefulLayout.showContent();
                inviteRate =  rewardStatsResp.getTotalReward() ;
                // The reward is boxed as a Float so the header card receives it as its
                // CardItemData payload.
                viewHolder.inviteTitleCard.bindData(new CardItemData(Float.valueOf(inviteRate)));
                // Pages are built only after stats arrive, because the tab counts come from this
                // response.
                setupPagers(rewardStatsResp.getProcessingCount(), rewardStatsResp.getSuccessCount(), rewardStatsResp.getFailedCount());
            }
        });
    }
    /**
     * Creates a fresh list on each call, with the success page first and the processing page
     * second, and hands it to setPagers.
     */
    private void setupPagers(int processingCount, int invitationCount, int totalPage) {
        pagerFragments = new ArrayList<>();
        PagerListFragment successFragment =  new FragmentInvitePager();
        // Tag array layout: index 0 is the status that FragmentInvitePager puts into its request
        // URL, and index 1 is the count that InviteTitleView parses. For example, invitationCount
        // 5 gives {"3","5"}, which requests status=3 and shows a count of 5.
        String[] successTag = {"3", ""+invitationCount};
        successFragment.setPagerTag(new PagerTag("成功邀请",successTag));
        pagerFragments.add(successFragment);
        PagerListFragment processingFragment =  new FragmentInvitePager();
        String[] processingTag = {"0", ""+processingCount};
        processingFragment.setPagerTag(new PagerTag("还在路上",processingTag));
        pagerFragments.add(processingFragment);
        setPagers(pagerFragments);
    }
    @Override
    public void draw(Canvas canvas, int left, int top, int right, int bottom) {
        // The paint is created lazily on the first draw and reused; its stroke width scales with
        // density.
        if(paint == null)
        {
            paint =  new Paint();
            paint.setColor(getResources().getColor(R.color.colorRed));
            paint.setStrokeWidth(3 * density);
            paint.setAntiAlias(true);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        // base is the horizontal centre; e.g. left 100 and right 200 give 150, and the line runs
        // from (150-6d, top-4d) to (150+6d, bottom-4d), where d is density.
        int base = left + (right - left) / 2;
        canvas.drawLine(base - 6*density, top -4*density, base + 6*density, bottom - 4 * density, paint);
    }

    @Override
    public void onIndexDraw(PagerTitleScroller titleScroller, Canvas canvas, int allItemCount, float currentPageIndex, int scrollPos) {
        // indicatorDrawer is null until initPagerViews runs, so earlier draw passes skip the
        // indicator.
        if(indicatorDrawer != null) {
            indicatorDrawer.setState(titleScroller, canvas, allItemCount, currentPageIndex);
            // Passes this fragment as the drawer, so the indicator shape comes from draw above.
            indicatorDrawer.drawIndicator(this);
        }
    }

    private HostViewHolder viewHolder;
    @Override
    protected void initPagerViews() {
        // The holder is built before loadRewardStats because the subscriber callbacks use it.
        viewHolder = new HostViewHolder(getRootView());
        viewHolder.backLayout.setOnClickListener(this);
        indicatorDrawer =  new PagerIndicator();
        loadRewardStats();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_back) {
            getActivity().finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invite_host;
    }

}
