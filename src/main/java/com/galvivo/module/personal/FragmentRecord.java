/*
 * Shows the viewing history as a grid of cards and lets the user select and delete records in an
 * edit mode. Records are always read from the local VideoRecordManager store, up to 100 at a time.
 * For a signed-in user the remote history is fetched first, and deletes go to the remote call
 * instead of the local one. Loaded lists are turned back into JSON and handed to the list helper;
 * parseCards decodes that form. The edit toggle travels through EventBus: the edit icon posts an
 * IndexHolder, and onEditEvent receives it on the main thread, flips editMode and moves the
 * drawer.
 */
package com.galvivo.module.personal;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseListFragment;
import com.galvivo.base.BaseListHelper;
import com.galvivo.base.CommonFragmentActivity;
import com.galvivo.user.UserProvider;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.ToastHelper;
import com.galvivo.views.widgets.drawer.DrawerView;

import java.util.ArrayList;
import java.util.List;

import app.dao.VideoRecordManager;
import app.data.IndexHolder;
import app.db.VideoRecord;
import app.format.JsonHelper;
import app.holder.ValueHolder;
import app.http.BaseSubscriber;
import app.player2.AppContext;
import app.player2.LayoutConfig;
import app.player2.ShapeDrawablesKt;

import ads.AdsManager;

import click.ViewClickListener;

import app.ui3.CardFactories;

import skin.SkinManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentRecord extends BaseListFragment implements View.OnClickListener {

    private RecordViewHolder recordViews;
    /**
     * Flipped only in onEditEvent. parseCards copies it into every card, and updateBottomMargin
     * and editListener read it.
     */
    private boolean editMode = false;

    
    /**
     * Handed to the drawer each time edit mode changes. When bound in edit mode it applies the
     * bottom margin and marks the edit icon selected. When clicked outside edit mode it resets the
     * margin and clears that selection.
     */
    public ViewClickListener editListener = new ViewClickListener() {
    @Override
    public void onViewBound(View view) {
        if (editMode) {
            updateBottomMargin();
            recordViews.editIcon.setSelected(true);
        }
    }
    
    @Override
    public void onClick(View view) {
        if (!editMode) {
            updateBottomMargin();
            recordViews.editIcon.setSelected(false);
        }
    }
    };
    
    /**
     * Opens this fragment in a CommonFragmentActivity without extras.
     */
    public static void start(Context context) {

        CommonFragmentActivity.start(context, FragmentRecord.class);
    }

    /**
     * Serialises the loaded records to JSON so they enter the list through renderCache, in the
     * same JSON list form that parseCards decodes.
     */
    private void updateRecordList(List<VideoRecord> records) {

        helper.renderCache(JsonHelper.getInstance().toJson(records), true);
    }

    /**
     * Receives the outcome of a local or remote delete and always hides the progress shown by
     * deleteSelected. On success it reloads the list and posts ValueHolder(6) on EventBus; on
     * failure it shows a retry toast.
     */
    private void onDeleteResult(boolean success) {

        recordViews.stateLayout.showContent();
        if (success) {
            loadRecords();
            EventBus.getDefault().post(new ValueHolder(6));
        }
        else {
            ToastHelper.getInstance().showToastNow("删除失败，请重试");
        }
    }

    /**
     * An empty username gives the first 100 local records straight away. For a signed-in user the
     * remote history is fetched first, and both its success path and its error path then show the
     * same local page, so a list appears even when the network call fails.
     */
    private void loadRecords() {

        String accountKey = UserProvider.getInstance().getUsername();
        // parseCards adds its header card only when the helper reports the first page, so the
        // index is reset before any rendering.
        helper.resetPageIndex();

        if (TextUtils.isEmpty(accountKey)) {

            VideoRecordManager.loadRecordPage(0,100,this::updateRecordList);
            return;
        }
        VideoRecordManager.fetchRemoteHistory(accountKey, new BaseSubscriber(){
            @Override
            public void onResult(Object o) throws Throwable {

                VideoRecordManager.loadRecordPage(0, 100, this::renderRemoteList);
            }

            @Override
            public boolean onCustomError(Throwable e) {
                VideoRecordManager.loadRecordPage(0, 100, this::renderFallbackList);
                // The base error handling still runs and decides the return value.
                return super.onCustomError(e);
            }

            private void renderRemoteList(List<VideoRecord> list) {
                helper.renderCache(JsonHelper.getInstance().toJson(list), true);
            }

            private void renderFallbackList(List<VideoRecord> list) {
                helper.renderCache(JsonHelper.getInstance().toJson(list), true);
            }
        });
    }

    static class RecordViewHolder {

        LinearLayout backLayout;
        ImageView editIcon;
        RelativeLayout titleLayout;
        RecyclerView recyclerView;
        SwipeRefreshLayout refreshLayout;
        StatefulLayout stateLayout;
        TextView selectAllText;
        TextView deleteText;
        DrawerView drawerView;
        ImageView backImage;
        View recordLine;
        RelativeLayout recordLayout;


        RecordViewHolder(View view) {

            backLayout = view.findViewById(R.id.layout_back);
            editIcon = view.findViewById(R.id.iv_edit);
            titleLayout = view.findViewById(R.id.layout_title);
            recyclerView = view.findViewById(R.id.recycler_view);
            refreshLayout = view.findViewById(R.id.layout_refresh);
            stateLayout = view.findViewById(R.id.layout_state);
            selectAllText=view.findViewById(R.id.tv_btn_all);
            deleteText=view.findViewById(R.id.tv_btn_delete);
            drawerView=view.findViewById(R.id.drawer_view);
            backImage=view.findViewById(R.id.img_back);
            recordLine=view.findViewById(R.id.record_line);
            recordLayout=view.findViewById(R.id.record_layout);

        }
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_record;
    }

    /**
     * Pull-to-refresh and load-more are both off; instead, loadRecords replaces the whole list
     * with up to 100 records on each call.
     */
    @Override
    public boolean isRefreshEnabled() {

        return false;
    }

    @Override
    public boolean isLoadingMore() {

        return false;
    }

    @Override
    public String[] getPageParamsNames() {

        return new String[]{"start", "size"};
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getDefaultFactory();
    }

    /**
     * Marks the list as local, which pairs with the null request URL below; data enters through
     * the renderCache calls in this class.
     */
    @Override
    public BaseListHelper.RequestType getRequestType() {

        return BaseListHelper.RequestType.REQUEST_LOCAL;
    }

    @Override
    public String getRequestUrl() {

        return null;
    }

    /**
     * Used here to bind the record views, register with EventBus and attach this fragment as the
     * click listener for the drawer, back, edit, select-all and delete views. onDestroy undoes the
     * registration.
     */
    @Override
    public void clearData() {

        recordViews = new RecordViewHolder(this.getRootView());
        EventBus.getDefault().register(this);
        recordViews.drawerView.setOnClickListener(this);
        recordViews.backLayout.setOnClickListener(this);
        recordViews.editIcon.setOnClickListener(this);
        recordViews.selectAllText.setOnClickListener(this);
        recordViews.deleteText.setOnClickListener(this);

       
    }



    /**
     * Builds cards from a JSON list of VideoRecord. The first page starts with a header card of
     * type 5 holding 0, then each record gets one card: type 14 when its video type is 0,
     * otherwise 13. Every card, header included, then takes the current editMode. For example, a
     * first page with video types 0 and 2 gives cards 5, 14, 13.
     */
    @Override
    public List<CardItemData> parseCards(String responseText) {

        List<CardItemData> itemDataList = new ArrayList<>();


        if (helper.isFirstPage()) {
            // Header card shown above the first page
            itemDataList.add(new CardItemData(5, 0));
        }

       List<VideoRecord> RecordList = JsonHelper.getInstance().fromJsonList(responseText, VideoRecord.class);

    for (int i = 0; i < RecordList.size(); i++) {

        CardItemData itemData= new CardItemData();
        itemData.setData(RecordList.get(i));

        int cardType;

        if (RecordList.get(i).getVideoType() == 0) {

            cardType = 14;
        } else {
            cardType = 13;
        }

        itemData.setCardType(cardType);

        itemDataList.add(itemData);
    }

        for (int v = 0; v< itemDataList.size(); v++) {
            itemDataList.get(v).setEditMode(editMode);
        }
        return itemDataList;
    }

    /**
     * The column count comes from LayoutConfig's span count.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {

        return new GridLayoutManager(getContext(), LayoutConfig.getInstance().getSpanCount());
    }


    /**
     * Reapplies icon tints, the divider colour, the gradient background, the drawer tint and the
     * button backgrounds after each data load. All of this is skipped if clearData has not bound
     * the views yet.
     */
    @Override
    public void onDataReady() {
        super.onDataReady();
        if (recordViews != null) {
            recordViews.backImage.getDrawable().setColorFilter(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_maintitle_text_color), PorterDuff.Mode.SRC_IN);
            recordViews.editIcon.getDrawable().setColorFilter(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_subtitle_text_color), PorterDuff.Mode.SRC_IN);
            recordViews.recordLine.setBackgroundColor(SkinManager.getInstance().getColor(AppContext.getContext(),R.color.skin_default_page_title_divider_bg_color));
            ShapeDrawablesKt.applyGradientBackground(recordViews.recordLayout,
                    R.id.skin_default_page_bg_gradient_switch,
                    R.color.skin_default_page_bg_color,
                    R.id.skin_default_page_bg_gradient_direction,
                    R.color.skin_default_page_bg_gradient_start,
                    R.color.skin_default_page_bg_gradient_end);
            ShapeDrawablesKt.setDrawerTint(recordViews.drawerView, SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_bottom_float_bg_color));
            recordViews.deleteText.setBackground(ShapeDrawablesKt.createMainButtonBackground());
            recordViews.selectAllText.setBackground(ShapeDrawablesKt.createSubButtonBackground());
        }
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        // Resets the adapter's cards each time the page becomes visible, as long as the helper and
        // its adapter exist.
        if (helper != null && helper.adapter != null) {
            helper.adapter.resetCard();
        }
    }

    /**
     * In edit mode the state layout's bottom margin becomes the favorite_margin_bottom dimension
     * minus 10 times scale; outside edit mode it is 0. For example, a 60 px dimension with scale 3
     * gives 30 px.
     */
    public void updateBottomMargin() {


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)recordViews.stateLayout.getLayoutParams();
        layoutParams.bottomMargin = editMode ? (int) getResources().getDimension(R.dimen.favorite_margin_bottom) - 10 * scale : 0;
        recordViews.stateLayout.setLayoutParams(layoutParams);

    }

    /**
     * Reloads on every resume, so the list reflects the record store each time the screen returns
     * to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadRecords();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asks AdsManager to load or show the history ad once the view exists.
        AdsManager.getInstance().loadOrShowHistoryAd(getActivity());

    }

        @Override
    public void onClick(View v) {

        if (v.getId() == R.id.layout_back) {
            getActivity().finish();
        }
        // The edit icon does not flip editMode itself; it posts IndexHolder(0), and onEditEvent
        // handles the change.
        if(v.getId() == R.id.iv_edit) {
            EventBus.getDefault().post(new IndexHolder(0));

        }

        // Toggles select-all and copies the new state to every item, the header card included. It
        // then swaps the label between its two texts and reloads so the cards redraw.
        if (v.getId() == R.id.tv_btn_all) {
            recordViews.selectAllText.setSelected(!recordViews.selectAllText.isSelected());
            for (int i = 0; i < getItems().size(); i++) {
                getItems().get(i).setSelected(recordViews.selectAllText.isSelected());

            }
            recordViews.selectAllText.setText(recordViews.selectAllText.isSelected() ? "全不选" : "全选");
            reload();
        }

        if (v.getId() == R.id.tv_btn_delete) {
            deleteSelected();
        }
    }

    /**
     * Collects the drama ids of selected VideoRecord cards, skipping null cards and cards with
     * other data such as the header. With nothing selected it restores the content and shows a
     * toast. Otherwise a guest deletes locally and a signed-in user deletes remotely, and both
     * paths report to onDeleteResult.
     */
    private void deleteSelected() {
        recordViews.stateLayout.showProgress();
        ArrayList<Integer> selected = new ArrayList<>();
        for (CardItemData card : this.getItems()) {
            if (card == null || !(card.getData() instanceof VideoRecord)) {
                continue;
            }
            if (card.isSelected()) {
                selected.add(((VideoRecord) card.getData()).getVideoDramaId());
            }
        }
        if (selected.isEmpty()) {
            recordViews.stateLayout.showContent();
            Toast.makeText(getActivity(), R.string.please_select_delete_record, Toast.LENGTH_SHORT).show();
            return;
        }
        String accountKey = UserProvider.getInstance().getUsername();
        if (TextUtils.isEmpty(accountKey)) {

            VideoRecordManager.deleteRecordsByIds(selected, this::onDeleteResult);
            return;
        }
        VideoRecordManager.removeRemoteRecords(accountKey, selected, this::onDeleteResult);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, since it changes views; only index 0 is handled. It flips
     * editMode, pushes the new value into every item and reloads. It then opens the drawer from
     * the bottom when entering edit mode and from the top when leaving, passing editListener both
     * times.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditEvent(IndexHolder holder) {

        if (holder.index == 0) {
            editMode = !editMode;


            for (int i = 0; i < getItems().size(); i++) {
                getItems().get(i).setEditMode(editMode);
            }
            reload();

            if(editMode){
                recordViews.drawerView.openFromBottom(editListener);

            } else {
                recordViews.drawerView.openFromTop(editListener);
            }

        }

    }
}
