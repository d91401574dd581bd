/*
 * Lists the user's favorites in a grid, mapping each fetched record to a DramaBean card. Edit mode
 * is toggled through the EventBus. The edit button posts IndexHolder(0), and this fragment,
 * registered in clearData and unregistered in onDestroy, receives the event on the main thread. It
 * then flips editing, pushes the flag into every card and opens the bottom drawer. In edit mode
 * the drawer offers select-all and delete; delete sends the selected favorite ids comma-joined and
 * reloads page 1. Skin colors and button backgrounds are applied each time data is ready.
 */
package com.galvivo.module.personal;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ddantxjia.android.R;
import com.google.gson.Gson;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.adv.views.AdvDialog;
import com.galvivo.base.BaseListFragment;
import com.galvivo.base.CommonFragmentActivity;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.VodSearchResp;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.request.utils.RequestApi;
import com.galvivo.user.UserProvider;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.drawer.DrawerView;

import java.util.ArrayList;
import java.util.List;

import app.ui3.CardFactories;
import app.data.IndexHolder;

import app.player2.AppContext;
import app.player2.LayoutConfig;
import app.player2.LoginGate;
import app.player2.ShapeDrawablesKt;

import app.format.GsonFactory;

import skin.SkinManager;

import click.ViewClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentFavorite extends BaseListFragment implements View.OnClickListener {

    /**
     * Read by parseCards, onEditEvent and the drawer listener. Newly parsed pages take the current
     * value, so items loaded while editing still show edit controls.
     */
    private boolean editing = false;


    /**
     * Drawer callbacks. When entering edit mode, onViewBound enlarges the list's bottom margin to
     * leave room for the drawer and marks the edit icon selected. When leaving edit mode, onClick
     * resets the margin and clears the icon.
     */
    public ViewClickListener drawerListener = new ViewClickListener() {
        @Override
        public void onViewBound(View drawer) {
            if (editing) {

                updateBottomMargin();

                views.editButton.setSelected(true);
            }
        }

        @Override
        public void onClick(View v) {
            if (!editing) {
                updateBottomMargin();

                views.editButton.setSelected(false);
            }
        }
    };

    /**
     * Progress is shown before the request. onError switches back to content, and on success the
     * page-1 reload takes over.
     */
    private void deleteAll() {
        views.stateLayout.showProgress();
        String delIds = "";
        // Collects the favorite ids of selected items, appending a comma unless the item is the
        // last in the list. For example, selecting items 0 and 2 of three gives "id0,id2".
        for (int i = 0; i < getItems().size(); i++) {
            if (getItems().get(i).isSelected()) {
                delIds += ((DramaBean) getItems().get(i).getData()).getFavoriteId();
                if (i != getItems().size() - 1) {
                    delIds += ",";
                }
            }
        }

        RequestApi.getInstance().queryByKey(delIds, new BaseSubscriber<Object>() {
            @Override
            public void onError(@NonNull Throwable throwable) {
                super.onError(throwable);
                views.stateLayout.showContent();

            }

            @Override
            public void onNext(Object response) {
                super.onNext(response);
                views.stateLayout.showProgress();
                helper.loadPage(1, true);
            }
        });


    }

    /**
     * Users who are not logged in are sent to the login screen instead of this list.
     */
    public static void start(Context context) {
        if (!UserProvider.getInstance().isLogin()) {
            LoginGate.openLogin(context);
        } else {
            CommonFragmentActivity.start(context, FragmentFavorite.class);
        }

    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();

        // Both helper and its adapter may still be null if the page becomes visible before the
        // list is set up.
        if (helper != null && helper.adapter != null)
            helper.adapter.resetCard();
    }

    @Override
    public void clearData() {

        views = new FavoriteViews(getRootView());

        gson = GsonFactory.getGson();
        // This registration pairs with the unregister in onDestroy; without it onEditEvent never
        // fires.
        EventBus.getDefault().register(this);

        views.drawerView.setOnClickListener(this);
        views.backLayout.setOnClickListener(this);
        views.editButton.setOnClickListener(this);
        views.selectAllButton.setOnClickListener(this);
        views.deleteButton.setOnClickListener(this);
        //广告。

        AdvDialog.showDialog(getActivity(), AppContext.getIntRes(R.integer.ad_interstitial_fav));
    }

    private Gson gson;
    private FavoriteViews views;

    @Override
    public List<CardItemData> parseCards(String cardsJson) {

        List<CardItemData> list = new ArrayList<>();
        VodSearchResp random = gson.fromJson(cardsJson, VodSearchResp.class);
        // Only a response with code 200 produces cards. Anything else, including a null parse
        // result, yields an empty list.
        if (random != null && random.getCode() == 200) {
            if (random.getData() != null && random.getData() != null) {
                for (int i = 0; i < random.getData().size(); i++) {
                    DramaBean data = DramaUtils.toDramaBean(random.getData().get(i));
                    // cateType2 values 1 and 2 both use card type 11, and any other value uses
                    // type 12.
                    if (data.getCateType2() == 1) {

                        CardItemData vodDataItem = new CardItemData(11, data);

                        list.add(vodDataItem);

                    } else if (data.getCateType2() == 2) {

                        CardItemData vodDataItem = new CardItemData(11, data);

                        list.add(vodDataItem);

                    } else {
                        CardItemData vodDataItem = new CardItemData(12, data);

                        list.add(vodDataItem);
                    }
                }

                // Cards are stamped with the current editing flag so that freshly loaded pages
                // match the current mode.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setEditMode(editing);

                }

            }


        }

        return list;
    }

    @Override
    public void onDataReady() {
        super.onDataReady();

        // views is built in clearData; this guard covers a call that arrives before that has
        // happened.
        if (views == null) {
            return;
        }

        views.backImage.getDrawable().setColorFilter(SkinManager.getInstance()
                .getColor(AppContext.getContext(), R.color.skin_default_maintitle_text_color), PorterDuff.Mode.SRC_IN);

        views.editButton.getDrawable().setColorFilter(SkinManager.getInstance()
                .getColor(AppContext.getContext(), R.color.skin_default_subtitle_text_color), PorterDuff.Mode.SRC_IN);

        ShapeDrawablesKt.applyGradientBackground(views.rootLayout,
                R.id.skin_default_page_bg_gradient_switch,
                R.color.skin_default_page_bg_color,
                R.id.skin_default_page_bg_gradient_direction,
                R.color.skin_default_page_bg_gradient_start,
                R.color.skin_default_page_bg_gradient_end);

        ShapeDrawablesKt.setDrawerTint(views.drawerView,
                SkinManager.getInstance()
                        .getColor(
                                AppContext.getContext(),
                                R.color.skin_default_bottom_float_bg_color
                        )
        );


        views.deleteButton.setBackground(ShapeDrawablesKt.createMainButtonBackground());
        views.selectAllButton.setBackground(ShapeDrawablesKt.createSubButtonBackground());

    }

   /**
    * Only the state layout's bottom margin changes. It is zero when not editing; otherwise it is
    * the favorite_margin_bottom dimension minus scale times 10, so a 120px dimension with scale 2
    * gives 100px.
    */
   public void updateBottomMargin() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) views.stateLayout.getLayoutParams();

        int bottomMargin = 0;

        if (editing) {
            bottomMargin = (int) getResources().getDimension(R.dimen.favorite_margin_bottom) - (scale * 10);
        }
        params.bottomMargin = bottomMargin;

        views.stateLayout.setLayoutParams(params);
    }

    /**
     * Reports pull-to-refresh as disabled to the base list fragment.
     */
    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public String getRequestUrl() {
        return "/api/v3/favorites/getFavorites";
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_favorite;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // The span count comes from LayoutConfig, so the grid column count follows that shared
        // setting.
        return new GridLayoutManager(getContext(), LayoutConfig.getInstance().getSpanCount());
    }


    static class FavoriteViews {
        RelativeLayout rootLayout;
        LinearLayout backLayout;
        ImageView backImage;
        ImageView editButton;
        RelativeLayout titleLayout;
        RecyclerView recyclerView;
        SwipeRefreshLayout refreshLayout;
        StatefulLayout stateLayout;
        TextView selectAllButton;
        TextView deleteButton;
        DrawerView drawerView;

        FavoriteViews(@NonNull View root) {
            rootLayout = root.findViewById(R.id.favorite_layout);
            backLayout = root.findViewById(R.id.layout_back);
            backImage = root.findViewById(R.id.image_back);
            editButton = root.findViewById(R.id.iv_edit);
            titleLayout = root.findViewById(R.id.layout_title);
            recyclerView = root.findViewById(R.id.recycler_view);
            refreshLayout = root.findViewById(R.id.layout_refresh);
            stateLayout = root.findViewById(R.id.layout_state);
            selectAllButton = root.findViewById(R.id.tv_btn_all);
            deleteButton = root.findViewById(R.id.tv_btn_delete);
            drawerView = root.findViewById(R.id.drawer_view);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.layout_back) {
            getActivity().finish();
        }

        if (v.getId() == R.id.iv_edit) {
            // The edit button does not toggle the mode directly; it posts the event that
            // onEditEvent handles, so every toggle goes through one path.
            EventBus.getDefault().post(new IndexHolder(0));
        }
        if (v.getId() == R.id.tv_btn_all) {

            // The button's own selected state decides the outcome. It is copied onto every item,
            // and the label switches between "全不选" and "全选" before the list is redrawn.
            views.selectAllButton.setSelected(!views.selectAllButton.isSelected());
            for (int i = 0; i < getItems().size(); i++) {

                getItems().get(i).setSelected(views.selectAllButton.isSelected());
            }

            views.selectAllButton.setText(views.selectAllButton.isSelected() ? "全不选" : "全选");
            reload();

        }
        if (v.getId() == R.id.tv_btn_delete) {
            deleteAll();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only index 0 is handled. Each existing card gets the new flag before reload, so the redraw
     * shows or hides edit controls. The drawer opens from the bottom when entering edit mode and
     * from the top when leaving it, and drawerListener then adjusts the margin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditEvent(IndexHolder indexHolder) {
        if (indexHolder.index == 0) {

            editing = !editing;

            for (int i = 0; i < getItems().size(); i++) {
                getItems().get(i).setEditMode(editing);

            }

            reload();
            if (editing) {
                views.drawerView.openFromBottom(drawerListener);
            } else {
                views.drawerView.openFromTop(drawerListener);
            }

        }
    }
}
