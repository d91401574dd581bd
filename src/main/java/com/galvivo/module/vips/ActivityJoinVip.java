/*
 * Shows VIP products as selectable cards and submits the chosen one as an order. initViews binds
 * the views, starts loadProducts and registers with EventBus. The loaded list becomes cards with
 * the first one preselected, and a card click makes it the only selected card. Pressing submit
 * asks for confirmation in a dialog; submitOrder then reads the selected card's product id, calls
 * rechargeProduct and on success opens ActivitySuccess with type 2. The page closes on back, or
 * when a SuccessCloseEvent arrives on the main thread.
 */
package com.galvivo.module.vips;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.SwipeActivity;
import com.galvivo.card.VipsItemCardImpl;
import com.galvivo.module.personal.ActivitySuccess;
import com.galvivo.request.net.data.EmptyPayload;
import com.galvivo.request.net.data.ProductInfo;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.RequestApi;
import com.galvivo.views.MessageDialog;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.ToastHelper;

import java.util.List;

import app.data.SuccessCloseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加入会员
 *
 */
public class ActivityJoinVip extends SwipeActivity implements View.OnClickListener {

    /**
     * Built in initViews, so every method that reads it must run after the layout is set.
     */
    private JoinVipViews views;

    /**
     * Only VipsItemCardImpl children are touched; any other view in the content layout keeps its
     * selected state.
     */
    private void clearCardSelection() {
        for (int idx = 0; idx < views.contentLayout.getChildCount(); idx++) {
            if (views.contentLayout.getChildAt(idx) instanceof VipsItemCardImpl) {
                views.contentLayout.getChildAt(idx).setSelected(false);
            }
        }
    }

    /**
     * Each card wraps its product in a CardItemData. Clicking a card clears all cards and then
     * selects this one, so after a click at most one card is selected.
     */
    private VipsItemCardImpl createProductCard(ProductInfo data) {
        VipsItemCardImpl card = new VipsItemCardImpl(this);
        card.bindData(new CardItemData(data));
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCardSelection();
                card.setSelected(true);
            }
        });
        return card;
    }

    /**
     * Opens the success page with type 2 once the order request succeeds.
     */
    private void startPayment(EmptyPayload data) {
        ActivitySuccess.startWithType(this, 2);
    }


    private void submitOrder() {
        // The progress view is shown only after the selection check, so the early return leaves
        // the page's state (its content, or the retry of a failed load) as it was.
        long id = getSelectedProductId();
        if (id < 0) {
            ToastHelper.showTextToast("请选择后再试！");
            return;
        }
        views.stateLayout.showProgress();
        RequestApi.getInstance().rechargeProduct(id, new BaseSubscriber<EmptyPayload>() {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // On failure the progress view is swapped back for the content, so a card can be
                // picked and submitted again.
                views.stateLayout.showContent();
            }

            @Override
            public void onNext(EmptyPayload data) {
                super.onNext(data);
                ToastHelper.showTextToast("创建订单成功,正在跳转支付页面…");
                startPayment(data);
            }
        });
    }

    /**
     * Cards are appended after any existing children. Index 0 is preselected, so with a non-empty
     * list submit works without a click. An empty list adds nothing, and getSelectedProductId then
     * returns -1.
     */
    private void showProducts(List<ProductInfo> all) {
        for (int idx = 0; idx < all.size(); idx++) {
            VipsItemCardImpl card = createProductCard(all.get(idx));
            card.setSelected(idx == 0);
            views.contentLayout.addView(card);
        }
    }

    /**
     * Returns the product id of the first selected card in child order. It returns -1 when no card
     * is selected or that card has no product model; submitOrder treats any negative id as no
     * choice.
     */
    private long getSelectedProductId() {
        for (int idx = 0; idx < views.contentLayout.getChildCount(); idx++) {
            if (views.contentLayout.getChildAt(idx) instanceof VipsItemCardImpl) {
                VipsItemCardImpl card = (VipsItemCardImpl) views.contentLayout.getChildAt(idx);
                if (card.isSelected()) {
                    return card.getProductModel() != null ? card.getProductModel().getId() : -1;
                }
            }
        }
        return -1;
    }

    private void loadProducts() {
        views.stateLayout.showProgress();
        RequestApi.getInstance().getRoomCategories(new BaseSubscriber<List<ProductInfo>>() {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                ToastHelper.showTextToast(e.getMessage());
                // On error only the action click is wired. It calls loadProducts again, which
                // shows progress and repeats the request.
                views.stateLayout.setOnActionClickListener(v -> {
                    loadProducts();
                });
            }

            @Override
            public void onNext(List<ProductInfo> data) {
                super.onNext(data);
                views.stateLayout.showContent();
                showProducts(data);
            }
        });
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        views = new JoinVipViews(this);
        views.backButton.setOnClickListener(this);
        views.submitButton.setOnClickListener(this);
        this.loadProducts();
        // Registered here and unregistered in onDestroy, so a SuccessCloseEvent event closes this page.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_back) {
            finish();
        }
        if (v.getId() == R.id.btn_submit) {
            MessageDialog dialog = new MessageDialog(this);
            dialog.setTitleText("支付中");
            dialog.setMessage("若无法完成，请手动重启助手后提交");
            dialog.show();
            // Only a positive answer submits the order; either answer dismisses the dialog first.
            dialog.setButtonListener(new MessageDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(boolean isPositive) {
                    if (isPositive) {
                        dialog.dismiss();
                        submitOrder();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Holds views looked up once against the host's content view, so the layout must already be
     * inflated when this is built.
     */
    static class JoinVipViews {
        LinearLayout backButton;
        LinearLayout contentLayout;
        Button submitButton;
        StatefulLayout stateLayout;

        JoinVipViews(Activity host) {
            this.backButton = host.findViewById(R.id.layout_back);
            this.contentLayout = host.findViewById(R.id.layout_content);
            this.submitButton = host.findViewById(R.id.btn_submit);
            this.stateLayout = host.findViewById(R.id.layout_state);

        }

    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_join_vip;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode runs finish on the UI thread whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuccessCloseEvent(SuccessCloseEvent event) {
        finish();
    }

}
