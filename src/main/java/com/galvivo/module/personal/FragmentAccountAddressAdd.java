/*
 * Form for adding a withdrawal account. Three type items are inflated into a grid; selecting one
 * records its tag as accountType and shows the bank-name field only for the bank type. On submit,
 * checkData trims and validates the inputs and throws BaseException with a message on the first
 * rule that fails. Only when all rules pass does submit send the values through
 * RequestApi.addAddress. A successful add closes the activity and shows a toast.
 */
package com.galvivo.module.personal;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseFragment;
import com.galvivo.exception.BaseException;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.RequestApi;
import com.galvivo.views.widgets.CustomGridView;
import com.galvivo.views.widgets.ToastHelper;

public class FragmentAccountAddressAdd extends BaseFragment implements View.OnClickListener {


    /**
     * Rules are checked in order and only the first failure is reported. A type must be chosen,
     * and the account address must be non-empty and at most 100 characters. The real name must be
     * non-empty and at most 20 characters. A bank name is required only when the type is neither
     * Alipay nor WeChat. The bank-name text is stored in accountNo.
     */
    private void checkData() throws BaseException {
        accountName = views.accountEdit.getText().toString().trim();
        accountNo = views.bankNameEdit.getText().toString().trim();
        name = views.nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(accountType)) {
            throw new BaseException("您还没选账户类型");
        } else if (TextUtils.isEmpty(accountName)) {
            throw new BaseException("账户地址不能为空");
        } else if (accountName.length() > 100) {
            throw new BaseException("账户地址过长");
        } else if (TextUtils.isEmpty(name)) {
            throw new BaseException("真实姓名不能为空");
        } else if (name.length() > 20) {
            throw new BaseException("真实姓名过长");
        } else if (!"支付宝|微信".contains(accountType) && TextUtils.isEmpty(accountNo)) {
            throw new BaseException("银行信息未填");
        }
    }

    private String accountType;
    private String accountNo;
    private String accountName;
    private String name;
    private AddAddressViews views;

    /**
     * Deselects every grid item. As a side effect accountType ends up as the tag of the last item,
     * so a selectTypeItem call with true must follow to record the real choice.
     */
    private void resetTypeItems() {
        for (int i = 0; i < views.typeGrid.getChildCount(); i++) {
            TextView childAt = (TextView) views.typeGrid.getChildAt(i);
            selectTypeItem(childAt, false);
        }
    }

    /**
     * The tag holds the type name, which selectTypeItem reads back into accountType.
     */
    private TextView createTypeItem(String name) {

        final TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.balance_account_type_item, (ViewGroup) null);
        textView.setText(name);
        textView.setTag(name);
        textView.setOnClickListener(view -> onTypeItemClick(textView, view));
        return textView;
    }

    /**
     * Resetting first, then selecting, leaves exactly one item highlighted and accountType
     * matching the clicked one.
     */
    private void onTypeItemClick(TextView childAt, View view) {
        resetTypeItems();
        selectTypeItem(childAt, true);
    }

    private void selectTypeItem(final TextView item, boolean selected) {
        // This runs for deselection too, so accountType always holds the tag of the most recently
        // passed item, selected or not.
        accountType = (String) item.getTag();
        item.setSelected(selected);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(getResources().getColor(selected ? R.color.color_ffFCAA01 : R.color.color_ff666666));
        // Alipay and WeChat accounts need no bank name
        boolean isBank = !"支付宝|微信".contains(accountType);
        views.bankNameLabel.setVisibility(isBank ? View.VISIBLE : View.GONE);
        views.bankNameEdit.setVisibility(isBank ? View.VISIBLE : View.GONE);
    }

    /**
     * Called only after checkData succeeded, so the fields hold the trimmed values that passed
     * validation.
     */
    private void submit() {
        RequestApi.getInstance().addAddress(accountNo, accountName, accountType, name, new BaseSubscriber<String>() {
            @Override
            public void onError(@NonNull Throwable throwable) {
                ToastHelper.showTextToast(throwable.getMessage());
            }

            @Override
            public void onNext(String data) {
                getActivity().finish();
                ToastHelper.showTextToast("添加成功");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            try {
                checkData();
                submit();

            } catch (BaseException e) {
                ToastHelper.showTextToast(e.getMessage());
            }
        }
        if (v.getId() == R.id.iv_close) {
            getActivity().finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_address_add;
    }


    @Override
    protected void loadData() {

        views = new AddAddressViews(getRootView());
        views.submitButton.setOnClickListener(this);
        views.closeButton.setOnClickListener(this);
        // Items are cleared before the three types are added, so a repeated loadData does not
        // duplicate them.
        views.typeGrid.clearItems();
        views.typeGrid.addView(createTypeItem("支付宝"));
        views.typeGrid.addView(createTypeItem("微信"));
        views.typeGrid.addView(createTypeItem("银行"));
        resetTypeItems();
        // The first item is preselected, which sets accountType and hides the bank-name field from
        // the start.
        selectTypeItem((TextView) views.typeGrid.getChildAt(0), true);
    }


    static class AddAddressViews {
        CustomGridView typeGrid;
        EditText accountEdit;
        EditText bankNameEdit;
        EditText nameEdit;
        Button submitButton;

        TextView bankNameLabel;
        ImageView closeButton;

        AddAddressViews(@NonNull View root) {
            typeGrid = root.findViewById(R.id.account_types);
            accountEdit = root.findViewById(R.id.edit_account);
            bankNameEdit = root.findViewById(R.id.edit_bank_name);
            nameEdit = root.findViewById(R.id.edit_name);
            submitButton = root.findViewById(R.id.btn_submit);
            closeButton = root.findViewById(R.id.iv_close);
            bankNameLabel = root.findViewById(R.id.tv_bank_name);
        }
    }
}
