/*
 * Hosts the feedback screen as a one-page pager. The page is chosen from the hosting activity's
 * intent extras: a reply list when the "isFeedbackList" flag is true, otherwise a feedback edit
 * form. The static starters launch it through CommonFragmentActivity with a bundle. initPagerViews
 * builds the header holder, the PagerIndicator and the page list, then registers with EventBus,
 * and onDestroy unregisters. Tab indicator drawing goes from onIndexDraw through the
 * PagerIndicator back into draw, and refreshPager reapplies skin colours to the header.
 */
package com.galvivo.module.personal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ddantxjia.android.R;
import com.galvivo.base.CommonFragmentActivity;
import com.galvivo.user.UserProvider;
import com.galvivo.user.net.UserModel;
import com.galvivo.views.fragment.PagerHostFragment;
import com.galvivo.views.fragment.PagerIndicator;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTitleScroller;

import java.util.ArrayList;

import app.data.FeedbackSuccessEvent;
import app.format.DensityUtil;
import app.player2.AppContext;
import app.player2.ShapeDrawablesKt;

import skin.SkinManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentFeedbackHost extends PagerHostFragment<FeedbackTitleView>
        implements View.OnClickListener,PagerIndicator.IndicatorDrawer {

    /**
     * Packs the movie id, name and source into the bundle and always sets "isFeedbackList" to
     * false, so a screen started this way shows the edit form page.
     */
    public static void startWithMovie(Context context,int movieId,String movieName,String source) {

        Bundle b = new Bundle();
        b.putInt("movieId", movieId);
        b.putString("movieName", movieName);
        b.putString("source", source);
        b.putBoolean("isFeedbackList", false);
        CommonFragmentActivity.startWithBundle(context, FragmentFeedbackHost.class, b);
    }

    /**
     * Passes -1 and an empty name to startWithMovie as the no-movie values.
     */
    public static void startWithSource(Context context, String source) {

        startWithMovie(context, -1, "", source);
    }

    /**
     * Looks up the header and pager views once from the fragment's root view. It is only built in
     * initPagerViews, which is why refreshPager checks headerHolder for null.
     */
    static class HeaderHolder {

        LinearLayout feedbackLayout;
        LinearLayout backLayout;
        ImageView backImage;
        View feedbackLine;
        View feedbackPageLine;
        TextView titleText;
        RelativeLayout topLayout;
        HorizontalScrollView titleScroll;
        ViewPager viewPager;

        HeaderHolder(View view) {

            feedbackLayout=view.findViewById(R.id.feedback_layout);
            backLayout = view.findViewById(R.id.layout_back);
            backImage = view.findViewById(R.id.image_back);
            feedbackLine= view.findViewById(R.id.feedback_line);
            feedbackPageLine=view.findViewById(R.id.feedback_page_line);
            titleText=view.findViewById(R.id.tv_title);
            topLayout=view.findViewById(R.id.layout_top);
            titleScroll = view.findViewById(androidx.media3.cast.R.id.title_view);
            viewPager = view.findViewById(R.id.view_pager);
        }
    }

    /**
     * Null until initPagerViews runs; refreshPager guards on that.
     */
    private HeaderHolder headerHolder;
    /**
     * Created in initPagerViews; until then onIndexDraw does nothing.
     */
    private PagerIndicator feedbackHelper;
    /**
     * Built lazily on the first draw call, together with density, then reused for every later
     * indicator.
     */
    private Paint indicatorPaint;
    private UserModel userModel;

    // Draws a short rounded red stroke centred under the tab
    @Override
    public void draw(Canvas canvas, int left, int top, int right, int bottom) {

        if (indicatorPaint == null) {
            // One dp in pixels, assigned once here and used for both the stroke width and the line
            // offsets.
            density = DensityUtil.dpToPx(1.0F);
            indicatorPaint = new Paint();
            indicatorPaint.setColor(getResources().getColor(R.color.colorRed));
            indicatorPaint.setStrokeWidth(density * 2);
            indicatorPaint.setAntiAlias(true);
            indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        int centerX = left + (right - left) / 2;

        // The ends sit 6 dp either side of the tab centre and 3 dp above the given top and bottom.
        // For example, with density 3 a tab from x 100 to x 200 has centre 150, so the line runs
        // from x 132 to x 168 with a 6 px stroke.
        canvas.drawLine(centerX - 6 * density, top - 3 * density, centerX + 6 * density,
                bottom - 3 * density, indicatorPaint);
    }

    /**
     * Called per tab index while the title row draws. It passes the scroller, canvas, index and
     * fill fraction to the PagerIndicator, whose drawIndicator then calls back into draw with this
     * fragment as the drawer. totalProgress is not used.
     */
    @Override
    public void onIndexDraw(PagerTitleScroller pagerTitleScroller, Canvas canvas, int rowIndex,
                            float fillPercent, int totalProgress) {
        if(feedbackHelper != null){
            feedbackHelper.setState(pagerTitleScroller,canvas,rowIndex, fillPercent);
            feedbackHelper.drawIndicator(this);
        }
    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_feedback_host;
    }

    @Override
    protected void initPagerViews() {

        // getView must be non-null here, since every header view is looked up from it.
        headerHolder = new HeaderHolder(getView());
        headerHolder.backLayout.setOnClickListener(this);
        feedbackHelper=new PagerIndicator();
        // The list is cleared before filling, so a repeat call does not stack a second page onto
        // the first.
        if (pagers == null) {
            pagers = new ArrayList<>();
        }

        pagers.clear();

        // With no activity there are no intent extras to read. An empty page list is set, but the
        // EventBus registration still happens so it stays paired with the unregister in onDestroy.
        if (getActivity() == null) {
            setPagers(pagers);
            EventBus.getDefault().register(this);
            return;
        }

        Bundle bundle = getActivity().getIntent().getExtras();
        // A missing bundle and a false flag both lead to the edit page.
        if (bundle != null && bundle.getBoolean("isFeedbackList")) {

           // getUserMsg is only called for a logged-in user whose stored info is non-null; its
           // result is not used here.
           if(UserProvider.getInstance().isLogin()) {
               userModel=UserProvider.getInstance().getUserInfo();

               if(userModel!=null) {
                   userModel.getUserMsg();
               }

           }
            FragmentFeedbackReply fragmentFeedbackList = new FragmentFeedbackReply();
            pagers.add(fragmentFeedbackList);
            // The page tag carries the tab label and index 1 for the reply list; the edit page
            // below uses index 0.
            pagers.get(0).setPagerTag(new PagerTag("我的反馈", 1));
            headerHolder.titleText.setText(R.string.my_feedback);
            } else {
                FragmentFeedbackEdit fragmentFeedbackEdit = new FragmentFeedbackEdit();
                pagers.add(fragmentFeedbackEdit);
                pagers.get(0).setPagerTag(new PagerTag("反馈问题", 0));
                headerHolder.titleText.setText(R.string.feedback_issue);
            }

            setPagers(pagers);
            EventBus.getDefault().register(this);

        }



    /**
     * After the base refresh, reapplies skin colours to the two divider lines, the back icon tint
     * and the header's gradient background. All of this is skipped while the header is not yet
     * bound.
     */
    @Override
    public void refreshPager() {
        super.refreshPager();
        if (headerHolder != null) {
            headerHolder.feedbackPageLine.setBackgroundColor(SkinManager.getInstance().getColor(AppContext.getContext(),
                    R.color.skin_default_page_title_divider_bg_color));
           headerHolder.feedbackLine.setBackgroundColor(SkinManager.getInstance().getColor(AppContext.getContext(),
                   R.color.skin_default_page_title_divider_bg_color));
            headerHolder.backImage.getDrawable().setColorFilter(
                    SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_maintitle_text_color),
                    PorterDuff.Mode.SRC_IN);
            ShapeDrawablesKt.applyGradientBackground(headerHolder.feedbackLayout,
                    R.id.skin_default_page_bg_gradient_switch,
                    R.color.skin_default_page_bg_color,
                    R.id.skin_default_page_bg_gradient_direction,
                    R.color.skin_default_page_bg_gradient_start,
                    R.color.skin_default_page_bg_gradient_end);
        }
    }




    @Override
    public void onClick(View v) {

        // The back area is the only view registered with this listener.
        if (v.getId() == R.id.layout_back) {
            getActivity().finish();
        }
    }

    /**
     * Removes the EventBus subscription made in initPagerViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No thread mode is set, so EventBus delivers this on the posting thread. It moves the pager
     * to item 1 with smooth scrolling.
     */
    @Subscribe
    public void onFeedbackSuccessEvent(FeedbackSuccessEvent holder) {

        // Refreshes a second page at index 1 only when there is one; initView adds only one page.
        headerHolder.viewPager.setCurrentItem(1, true);

        if (pagers.size() > 1 && pagers.get(1) instanceof FragmentFeedbackReply) {
            ((FragmentFeedbackReply) pagers.get(1)).refreshList();
        }
    }
}
