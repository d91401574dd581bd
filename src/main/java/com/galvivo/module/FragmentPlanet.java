/*
 * A card-stack browser for drama series. loadData finds the views, moves the title below the
 * status bar, turns off swipe in a SwipeFragmentActivity host, wires the cards and fetches a first
 * batch of 30 with progress shown. The dramas list is shared by the adapter and the touch
 * callback, and onNext appends each batch to it. Drags come back through onMoved and onSwiped,
 * which fade the card, fetch another batch when 7 remain, prefetch covers and repaint the gradient
 * from the first card. The next button and ExtraCode events trigger the same swipes through
 * touchCallback, which setupCards must create first.
 */
package com.galvivo.module;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.RecyclerAdapter;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseFragment;
import com.galvivo.base.SwipeFragmentActivity;
import com.galvivo.card.PlanetMovie2CardImpl;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaListResp;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.VideoApiRepository;
import com.galvivo.views.ImageColorDrawableView;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.core.CardItemTouchHelperCallback;
import com.galvivo.views.core.CardLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.ui3.CardFactories;

import app.lifecycle.BackPressHandler;

import app.gif.LoaderHolder;

import app.data.ExtraCode;

import app.player2.AppContext;

import app.device2.ScreenMetrics;

import drag.DragCallback;

import app.holder.ValueHolder;

import app.log.Logger;

/**
 * @Description 卡片式剧集浏览页面
 */
public class FragmentPlanet extends BaseFragment implements View.OnClickListener, DragCallback, BackPressHandler {

    /**
     * Holder for the views looked up once from the root view.
     */
    class PlanetViews {
        ImageColorDrawableView colorfulView;
        RecyclerView recyclerView;
        StatefulLayout stateLayout;
        ImageView shareButton;
        RelativeLayout titleLayout;
        Button nextButton;

        PlanetViews(View mainView) {
            shareButton = mainView.findViewById(R.id.iv_share);
            titleLayout = mainView.findViewById(R.id.layout_title);
            recyclerView = mainView.findViewById(R.id.recycler_view);
            stateLayout = mainView.findViewById(R.id.layout_state);
            nextButton = mainView.findViewById(R.id.btn_next);
            colorfulView = mainView.findViewById(R.id.colorful_view);
        }
    }

    // 卡片滑动帮助类
    private ItemTouchHelper itemTouchHelper;
    // 卡片管理类
    private CardLayoutManager cardLayoutManager;
    private RecyclerAdapter adapter = new RecyclerAdapter();
    private int page = 1;
    /**
     * The same instance is passed to the touch callback and the adapter, so appends and removals
     * are seen by both.
     */
    private List<CardItemData> dramas = new ArrayList<>();
    private CardItemTouchHelperCallback touchCallback;
    private PlanetViews views;
    /**
     * True from the first drag movement until the card is swiped.
     */
    private boolean swiping = false;

    /**
     * Paints the background gradient from the first card's cover thumbnail; does nothing on an
     * empty list or a missing cover, and assumes each item's data is a DramaBean.
     */
    private void loadFirstCover(){
        if(dramas == null || dramas.isEmpty()){
            return;
        }
        DramaBean bean = (DramaBean) dramas.get(0).getData();
        if(bean.getCoverImage() == null){
            return;
        }
        views.colorfulView.loadGradientFromUrl(bean.getCoverImage().getThumbnailPath());
    }

    private void setupCards() {
        adapter.setCardFactory(CardFactories.getDefault());
        // The callback receives the adapter and the shared list so it works on the same items the
        // adapter shows.
        touchCallback = new CardItemTouchHelperCallback(adapter, dramas);
        touchCallback.setDragCallback(this);

        itemTouchHelper = new ItemTouchHelper(touchCallback);
        // The layout manager gets the touch helper, and the helper is attached before the adapter
        // is set.
        cardLayoutManager = new CardLayoutManager(views.recyclerView, itemTouchHelper);
        views.recyclerView.setLayoutManager(cardLayoutManager);
        itemTouchHelper.attachToRecyclerView(views.recyclerView);
        views.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onReset() {
        views.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setExtra(ExtraCode event) {
        // Codes 3 and 4 swipe left, codes 2 and 5 swipe right, and any other code is ignored.
        if(event.code == 3){
            touchCallback.swipeLeft(views.recyclerView);
        }

        if(event.code == 2){
            touchCallback.swipeRight(views.recyclerView);
        }

        if(event.code == 5){
            touchCallback.swipeRight(views.recyclerView);
        }

        if(event.code == 4){
            touchCallback.swipeLeft(views.recyclerView);
        }
    }

    @Override
    public void onMoved(RecyclerView.ViewHolder viewHolder, float percent, int positionOffset) {
        // Fades with drag distance: percent 0.5 gives alpha 0.9, and percent ±1 gives 0.8.
        viewHolder.itemView.setAlpha(1 - Math.abs(percent) * 0.2f);
        swiping = true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, Object object, int direction) {
        viewHolder.itemView.setAlpha(1.0f);
        swiping = false;
        CardItemData dataObj = ((CardItemData) object);
        // Fetches a new batch without the progress state only when exactly 7 items remain after
        // the swipe.
        if(dramas.size() == 7){
            loadDramas(false);
        }
        Logger.d("onSwiped mData.size()=" + dramas.size());
        if(dramas.isEmpty()){
            views.stateLayout.showEmpty();
        }

        // 预取后面的封面图片
        int startIndex = viewHolder.getPosition();
        for(int i = startIndex; i < dramas.size(); i++){
            DramaBean dramaBean = (DramaBean) dramas.get(i).getData();
            if(dramaBean.getCoverImage() == null){
                continue;
            }
            WeakReference prLoadContext = new WeakReference(getContext());
            LoaderHolder.getLoader().load((Context)prLoadContext.get(), dramaBean.getCoverImage().getThumbnailPath());
        }
        // Repaints the gradient for whichever card is now first.
        loadFirstCover();
    }

    @Override
    public void loadData() {
        views = new PlanetViews(getRootView());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) views.titleLayout.getLayoutParams();
        // The top margin equals the status bar height, so the title starts below it.
        params.topMargin = ScreenMetrics.getStatusBarHeight(AppContext.getContext());
        // Swipe is turned off only when the host is a SwipeFragmentActivity; other hosts are left
        // unchanged.
        if(getActivity() instanceof SwipeFragmentActivity){
            SwipeFragmentActivity swipeFragmentActivity = (SwipeFragmentActivity) getActivity();
            swipeFragmentActivity.setSwipeEnabled(false);
        }
        views.titleLayout.setLayoutParams(params);

        views.shareButton.setOnClickListener(this);
        views.nextButton.setOnClickListener(this);
        setupCards();
        loadDramas(true);
    }

    public void loadDramas(boolean showLoading){
        if(showLoading){
            views.stateLayout.showProgress();
        }
        // Requests 30 dramas per batch; a failure sets a retry action that reloads with progress
        // shown.
        VideoApiRepository.getInstance().getDramaSeries(30, new BaseSubscriber<DramaListResp.DramaPage>() {
            private void retry(View view){
                loadDramas(true);
            }
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                views.stateLayout.setOnActionClickListener(view -> retry(view));
            }

            @Override
            public void onNext(DramaListResp.DramaPage dramaPage) {
                super.onNext(dramaPage);
                views.stateLayout.showContent();
                for (int i = 0; i < dramaPage.getDramas().size(); i++) {
                    // Items use card type 700; position is the index within this batch, so each
                    // batch starts again at 0.
                    CardItemData item = new CardItemData(700, dramaPage.getDramas().get(i));
                    item.position = i;
                    dramas.add(item);
                }
                // The adapter gets the whole accumulated list; an empty batch leaves it untouched.
                if(!dramaPage.getDramas().isEmpty()){
                    adapter.setItems(dramas);
                }
                loadFirstCover();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_share) {
            View topCard = cardLayoutManager.topView;
            if(topCard != null){
                PlanetMovie2CardImpl planetMovie2View = (PlanetMovie2CardImpl) topCard;
                DramaBean dramaBean = planetMovie2View.drama;
            }

        }
        if(v.getId() == R.id.btn_next){
            // The next button does the same right swipe as codes 2 and 5.
            touchCallback.swipeRight(views.recyclerView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_planet;
    }

    @Override
    public boolean onBackPressed() {
        // Back is never consumed here.
        return false;
    }


    @Override
    public void setHolder(ValueHolder valueHolder) {

    }

}
