/*
 * Withdrawal screen showing the account balance, a grid of fixed amounts (10, 30, 50, 100, 200)
 * and the withdrawal account the user has picked. Each onResume reloads the balance and the
 * account list. The balance decides which amounts are selectable. The account list decides whether
 * the chosen account card or an add-account placeholder is shown. Picking an account goes through
 * FragmentAccountAddress with request code 1000, and the result is stored in selectedAddress.
 * Submitting asks for confirmation, checks that an amount and an account are chosen, sends the
 * request and opens ActivitySuccess. A SuccessCloseEvent on the EventBus closes the screen.
 */
package com.galvivo.module.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.CommonFragmentActivity;
import com.galvivo.base.SwipeActivity;
import com.galvivo.request.net.data.AccountSetting;
import com.galvivo.request.net.data.RespAccountAddress;
import com.galvivo.request.net.data.BalanceResp;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.request.utils.RequestApi;
import com.galvivo.user.UserProvider;
import com.galvivo.views.MessageDialog;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.CustomGridView;
import com.galvivo.views.widgets.RollingNumberTextView;
import com.galvivo.views.widgets.ToastHelper;

import java.util.List;

import app.data.SuccessCloseEvent;

import app.format.CollectionUtils;

import app.player2.LoginGate;

import app.ui3.CardFactories;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityBalance extends SwipeActivity implements View.OnClickListener {
    private BalanceViews views;
    /**
     * Overwritten by setAmountSelected with the tag of whichever item it touches, even when
     * deselecting. submitWithdraw recomputes it from the grid before use, and -1 means nothing is
     * chosen.
     */
    private int selectedAmount = -1;
    /**
     * Holds the value from DramaUtils.scaleDown, not the raw balance, and every affordability
     * check compares amounts against it. Until the first load answers it is 0, so every amount is
     * dimmed and any tap shows the insufficient-coins toast.
     */
    private float balance = 0f;
    /**
     * Inflated once and reused as the placeholder in accountLayout whenever no listed account is
     * selected.
     */
    private View addAddressView;
    /**
     * Set only from the picker result. loadAddress clears it when its id no longer appears in the
     * fetched list.
     */
    private RespAccountAddress selectedAddress;
    
    @Override
    protected int getLayoutId3() {
        return R.layout.activity_balance;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        views = new BalanceViews(this);
        views.backLayout.setOnClickListener(this);
        views.submitButton.setOnClickListener(this);
        views.inviteButton.setOnClickListener(this);
        // Amounts are added in ascending order, so child 0 (the 10 item) is the one loadBalance
        // selects by default. Each item stores its amount as an Integer tag.
        views.amountGrid.addView(createAmountItem(10));
        views.amountGrid.addView(createAmountItem(30));
        views.amountGrid.addView(createAmountItem(50));
        views.amountGrid.addView(createAmountItem(100));
        views.amountGrid.addView(createAmountItem(200));
        // Inflated with a null parent, so its root layout params are not applied until it is added
        // to accountLayout.
        addAddressView = LayoutInflater.from(this).inflate(R.layout.address_btn_layout, null);
        addAddressView.setOnClickListener(v -> openAddressPicker());
        // Registered so that a SuccessCloseEvent event can close this screen. The matching unregister
        // happens in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned Intent for request 1000 replaces the selection, and without data the
        // previous selection is kept. The account list is reloaded for any result so the card
        // matches the current list.
        if (requestCode == 1000 && data != null) {
            selectedAddress = (RespAccountAddress) data.getSerializableExtra("data");
        }
        loadAddress();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_back) finish();

        // Withdrawal runs only when the user confirms. The dialog is dismissed on either answer.
        if (v.getId() == R.id.btn_submit) {
            MessageDialog dialog = new MessageDialog(this);
            dialog.setTitleText("提现提示")
                    .setMessage("确定提现到账户？")
                    .setButtonListener(ok -> {
                        if (ok) {
                            submitWithdraw();
                        }
                        dialog.dismiss();
                    }).show();
        }

        // This button opens FragmentWithdrawRecord in the shared fragment host.
        if (v.getId() == R.id.btn_invite) {
            CommonFragmentActivity.startWithBundle(this, FragmentWithdrawRecord.class, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so the destroyed activity stops receiving
        // SuccessCloseEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are refreshed on every resume, including after returning from the picker.
        // disableUnaffordableAmounts runs here on the stored balance and again once loadBalance
        // answers.
        loadBalance();
        disableUnaffordableAmounts();
        loadAddress();
    }

    private void loadAddress() {
        // The progress overlay is shared with loadBalance, so whichever request answers first
        // hides it.
        views.stateLayout.showProgress();
        RequestApi.getInstance().getAddressList(new BaseSubscriber<List<RespAccountAddress>>() {
            @Override
            public void onError(@NonNull Throwable t) {
                views.stateLayout.showContent();
            }

            @Override
            public void onNext(List<RespAccountAddress> addresses) {
                views.stateLayout.showContent();
                // The account card only appears when a selection exists and is still in the list.
                // Otherwise the add-account placeholder is shown and the selection is cleared.
                if(!CollectionUtils.isEmpty(addresses) && selectedAddress != null){
                    views.accountLayout.removeAllViews();
                    for(RespAccountAddress address : addresses){
                        // Ids are compared with ==. The card binds the stored selectedAddress
                        // rather than the matching list entry, and the return skips the
                        // placeholder branch.
                        if(address.getId() == selectedAddress.getId()){
                            AbsCardItemView itemView = CardFactories.getInstance().createView(ActivityBalance.this, 51);
                            itemView.bindData(new CardItemData(selectedAddress));
                            views.accountLayout.addView(itemView);
                            // Tapping the card reopens the account list so the user can change the
                            // selection.
                            itemView.setOnClickListener(v -> openAddressList(v));
                            return;
                        }
                    }
                }
                // Reached when the list is empty, nothing is selected, or the selected id is no
                // longer listed.
                views.accountLayout.removeAllViews();
                views.accountLayout.addView(addAddressView);
                selectedAddress = null;
            }
        });
    }

    private void openAddressList(View v){
        CommonFragmentActivity.startForResult(this, FragmentAccountAddress.class, null, 1000);
    }

    private void openAddressPicker() {
        CommonFragmentActivity.startForResult(this, FragmentAccountAddress.class, null, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuccessCloseEvent(SuccessCloseEvent event) {
        finish();
    }

    public static void start(Context context) {
        // Logged-out users are sent to login instead. Logged-in users get the screen only when
        // AccountSetting loads with a positive rate; otherwise the call returns without any
        // message.
        if (!UserProvider.getInstance().isLogin()) {
            LoginGate.openLogin(context);
        } else {
            if(AccountSetting.load() == null || AccountSetting.load().getRate() <= 0) return;
            Intent intent = new Intent(context, ActivityBalance.class);
            context.startActivity(intent);
        }
    }

    private void loadBalance() {
        views.stateLayout.showProgress();
        RequestApi.getInstance().getAccountInfo(new BaseSubscriber<BalanceResp>() {
            @Override
            public void onError(@NonNull Throwable t) {
                views.stateLayout.showContent();
            }

            @Override
            public void onNext(BalanceResp response) {
                views.stateLayout.showContent();
                // The raw balance goes to balanceText. The scaled value drives scaledBalanceText
                // and every affordability check.
                views.balanceText.setValue((float) response.getBalance(), true);
                balance = DramaUtils.scaleDown((float)response.getBalance());
                views.scaledBalanceText.setValue(balance, true);
                // Any earlier choice is dropped and the 10 item is selected.
                // disableUnaffordableAmounts then deselects and dims it if 10 exceeds the balance,
                // so for example a balance of 5 leaves nothing selected.
                clearAmountSelection();
                setAmountSelected((TextView)views.amountGrid.getChildAt(0), true);
                disableUnaffordableAmounts();
            }
        });
    }

    private void disableUnaffordableAmounts() {
        for(int i = 0; i < views.amountGrid.getChildCount(); i++){
            // The cast relies on every grid child carrying the Integer tag set in
            // createAmountItem.
            int amount = (Integer) views.amountGrid.getChildAt(i).getTag();
            // Amounts above the balance are deselected and dimmed to half opacity. The rest return
            // to full opacity and keep their current selection state.
            if(amount > balance){
                setAmountSelected((TextView)views.amountGrid.getChildAt(i), false);
                views.amountGrid.getChildAt(i).setAlpha(0.5f);
            } else {
                views.amountGrid.getChildAt(i).setAlpha(1f);
            }
        }
    }

    private void clearAmountSelection() {
        for (int i = 0; i < views.amountGrid.getChildCount(); i++) {
            setAmountSelected((TextView) views.amountGrid.getChildAt(i), false);
        }
    }

    /**
     * Returns the tag of the first selected child in grid order, or -1 when none is selected.
     * submitWithdraw treats any value of 0 or less as no selection.
     */
    private int getSelectedAmount() {
        for (int i = 0; i < views.amountGrid.getChildCount(); i++) {
            if (views.amountGrid.getChildAt(i).isSelected()) {
                return (int) views.amountGrid.getChildAt(i).getTag();
            }
        }
        return -1;
    }

    private TextView createAmountItem(int amount) {
        TextView textView = (TextView) LayoutInflater.from(this).inflate(
                R.layout.balance_money_item, null);
        textView.setText(amount + "元");
        textView.setTag(amount);
        textView.setOnClickListener(v -> {
            // The amount must be strictly below the balance. With a balance of 30, tapping 10
            // selects it alone, while tapping 30 or 50 shows the insufficient-coins toast.
            if (amount < this.balance) {
                clearAmountSelection();
                setAmountSelected(textView, true);
            } else {
                ToastHelper.showTextToast("金币不足");
            }
        });
        return textView;
    }

    private void setAmountSelected(TextView textView, boolean selected) {
        // selectedAmount follows the last item touched, selected or not, which is why
        // submitWithdraw recomputes it from the grid.
        selectedAmount = (int) textView.getTag();
        textView.setSelected(selected);
        textView.setGravity(Gravity.CENTER);
        // Selected items use the color_ffFCAA01 resource and all others use color_ff666666.
        // Gravity is reset to centre on every call.
        textView.setTextColor(getResources().getColor(
                selected ? R.color.color_ffFCAA01 : R.color.color_ff666666));
    }

    private void submitWithdraw() {
        // Validation failures are raised as plain Exceptions so the one catch below turns their
        // messages into toasts. Nothing is sent unless an amount above 0 and an account are both
        // chosen.
        try {
            selectedAmount = getSelectedAmount();
            if (selectedAmount <= 0) {
                throw new Exception("您还没选提现金额");
            }
            if (selectedAddress == null) {
                throw new Exception("您还没选提现账户");
            }
            views.stateLayout.showProgress();
            // The request carries the account id and the whole-number amount. Progress is hidden
            // on both outcomes, and success opens ActivitySuccess with type 1.
            RequestApi.getInstance().queryWithCode(selectedAddress.getId(), selectedAmount, new BaseSubscriber<String>() {
                @Override
                public void onError(@NonNull Throwable t) {
                    views.stateLayout.showContent();
                    ToastHelper.showTextToast(t.getMessage());
                }

                @Override
                public void onNext(String s) {
                    views.stateLayout.showContent();
                    ToastHelper.showTextToast("申请提现成功！");
                    ActivitySuccess.startWithType(ActivityBalance.this, 1);
                }
            });
        } catch (Exception e) {
            ToastHelper.showTextToast(e.getMessage());
        }
    }

    /**
     * Resolves the screen's views once from activity_balance for use by the handlers above.
     */
    static class BalanceViews {
        LinearLayout backLayout;
        RelativeLayout topLayout;
        TextView priceTitle;
        RollingNumberTextView balanceText;
        RollingNumberTextView scaledBalanceText;
        Button inviteButton;
        CustomGridView amountGrid;
        LinearLayout accountLayout;
        Button submitButton;
        StatefulLayout stateLayout;


        BalanceViews(SwipeActivity activity) {
            backLayout = activity.findViewById(R.id.layout_back);
            topLayout = activity.findViewById(R.id.layout_top);
            priceTitle = activity.findViewById(R.id.tv_price_title);
            balanceText = activity.findViewById(R.id.tv_balance);
            scaledBalanceText = activity.findViewById(R.id.tv_balance_2);
            inviteButton = activity.findViewById(R.id.btn_invite);
            amountGrid = activity.findViewById(R.id.layout_grid);
            accountLayout = activity.findViewById(R.id.layout_account);
            submitButton = activity.findViewById(R.id.btn_submit);
            stateLayout = activity.findViewById(R.id.layout_state);
        }
    }
}
