/*
 * Builds a feedback screen with a row of single-select reason tags and two text fields, then posts
 * the chosen tag, the description and the contact text to the server. loadData looks up the views,
 * wires the back and submit clicks and fills the tag row. A submit tap passes three checks in
 * order: login, then validateInput, then submitFeedback. validateInput stores the trimmed text in
 * the content and contact fields, and submitFeedback reads them from there. On success the host
 * activity is closed.
 */
package com.galvivo.module.personal;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseFragment;
import com.galvivo.module.task.TaskHelper;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.HttpClient;
import com.galvivo.user.UserProvider;
import com.galvivo.views.widgets.FlowLayout;
import com.galvivo.views.widgets.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Listens for clicks on the back layout and the submit button. Each tag item handles its own
 * clicks.
 */
public class FragmentFeedback extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the view references, looked up once from the inflated root, so later handlers avoid
     * repeated findViewById calls.
     */
    static class FeedbackViews {
        LinearLayout backLayout;             // 返回按钮所在布局
        TextView titleView;                  // 标题
        RelativeLayout topLayout;            // 顶部栏布局

        FlowLayout gridView;                // 分类标签列表
        EditText contentEdit;               // 问题内容
        EditText contactEdit;               // 联系方式
        Button submitButton;    // 提交按钮

        FeedbackViews(View view) {
            backLayout = view.findViewById(R.id.layout_back);
            titleView = view.findViewById(R.id.tv_title);
            topLayout = view.findViewById(R.id.layout_top);
            gridView = view.findViewById(R.id.grid_view);
            contentEdit = view.findViewById(R.id.edit_content);
            contactEdit = view.findViewById(R.id.edit_contact);
            submitButton = view.findViewById(R.id.btn_submit);
        }
    }

    /**
     * Stays null until loadData runs, and every handler below dereferences it, so clicks assume
     * loadData has finished.
     */
    private FeedbackViews views;

    /**
     * Written by validateInput and read by submitFeedback, so validation must run before each
     * submit.
     */
    private String content; // 意见内容
    private String contact; // 联系方式

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void loadData() {
        views = new FeedbackViews(getRootView());

        views.backLayout.setOnClickListener(this);
        views.submitButton.setOnClickListener(this);


        // setText resets the item to unselected, so setSelected(true) must follow it for this tag
        // to be the default choice.
        FeedbackItem itemReason = new FeedbackItem();
        itemReason.setText("其他原因");
        itemReason.setSelected(true);
        // The order of addView calls sets the order that clearTagSelections and getSelectedTag
        // scan the children in.
        views.gridView.addView(itemReason.itemView);


        FeedbackItem itemDeny = new FeedbackItem();
        itemDeny.setText("无法下载");
        views.gridView.addView(itemDeny.itemView);

        FeedbackItem itemVideoCount = new FeedbackItem();
        itemVideoCount.setText("资源太少");
        views.gridView.addView(itemVideoCount.itemView);

        FeedbackItem itemSpeed = new FeedbackItem();
        itemSpeed.setText("下载太慢");
        views.gridView.addView(itemSpeed.itemView);

        FeedbackItem itemState = new FeedbackItem();
        itemState.setText("播放卡顿");
        views.gridView.addView(itemState.itemView);

        FeedbackItem itemClear = new FeedbackItem();
        itemClear.setText("无法投屏");
        views.gridView.addView(itemClear.itemView);

        FeedbackItem itemCatalogs = new FeedbackItem();
        itemCatalogs.setText("分类错误");
        views.gridView.addView(itemCatalogs.itemView);

        FeedbackItem itemIntroduction = new FeedbackItem();
        itemIntroduction.setText("搜索不准");
        views.gridView.addView(itemIntroduction.itemView);

        FeedbackItem itemOnline = new FeedbackItem();
        itemOnline.setText("无法播放");
        views.gridView.addView(itemOnline.itemView);

        FeedbackItem itemHd = new FeedbackItem();
        itemHd.setText("高清太少");
        views.gridView.addView(itemHd.itemView);

        FeedbackItem itemNew = new FeedbackItem();
        itemNew.setText("资源不新");
        views.gridView.addView(itemNew.itemView);

    }

    @Override
    public void onClick(View view) {
        // Closes the whole host activity, not just this fragment.
        if (view.getId() == R.id.layout_back) {
            getActivity().finish();
        }
        // A guest only gets a toast. Validation and the request run only for a logged-in user.
        if (view.getId() == R.id.btn_submit) {
            if (!UserProvider.getInstance().isLogin()) {
                ToastHelper.showTextToast("请登录后再试！");
            } else {
                if (validateInput()) {
                    submitFeedback();
                }
            }
        }
    }

    /**
     * Trims both fields before checking them. Example: "  abcd  " becomes "abcd" (length 4), which
     * is under 5 and rejected. The description must be 5 to 200 characters. The contact field may
     * be left empty, but if filled it must also be 5 to 200 characters, so "1234" fails and
     * "12345" passes.
     */
    private boolean validateInput() {
        content = views.contentEdit.getText().toString().trim();
        contact = views.contactEdit.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            ToastHelper.showTextToast("问题描述不能为空");
            return false;
        }
        if (content.length() > 200 || content.length() < 5) {
            ToastHelper.showTextToast("问题描述不能大于200字符，或小于5个字符");
            return false;
        }
        if (!TextUtils.isEmpty(contact)) {
            if (contact.length() > 200 || contact.length() < 5) {
                ToastHelper.showTextToast("联系方式不能大于200字符，或小于5个字符");
                return false;
            }
        }
        return true;
    }

    /**
     * One selectable reason tag. It stores itself as its view's tag so that loops over the row can
     * get the item back from each child view.
     */
    private class FeedbackItem implements View.OnClickListener {
        private boolean selected = false;
        private View itemView;
        private TextView label;

        public String text;

        public FeedbackItem() {
            // Inflating with a null parent gives a detached view, which the caller adds to the tag
            // row afterwards.
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.feedback_item_view_holder, null);
            label = itemView.findViewById(R.id.tv_name);
            itemView.setTag(this);
            itemView.setOnClickListener(this);
        }

        public void setText(String text) {
            this.text = text;
            label.setText(text);
            setSelected(false);
        }

        /**
         * The selected flag is what getSelectedTag reads. The label shows opaque white text when
         * selected and opaque black text otherwise.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
            label.setSelected(selected);
            if(selected) {
                label.setTextColor(0xFFFFFFFF);
            } else {
                label.setTextColor(0xFF000000);
            }
        }

        /**
         * Deselects every tag and then selects this one, so at most one tag is selected after any
         * tap.
         */
        @Override
        public void onClick(View v) {
            clearTagSelections();
            setSelected(true);
        }
    }

    /**
     * Skips children with no tag, so only views added as FeedbackItem are touched.
     */
    private void clearTagSelections() {
        for (int i = 0; i < views.gridView.getChildCount(); i++) {
            View view = views.gridView.getChildAt(i);
            if (view.getTag() != null)
                ((FeedbackItem) view.getTag()).setSelected(false);
        }
    }

    /**
     * Returns the text of the first selected item in child order, or null if none is selected.
     */
    private String getSelectedTag() {
        for (int i = 0; i < views.gridView.getChildCount(); i++) {
            View view = views.gridView.getChildAt(i);
            if (view.getTag() != null && ((FeedbackItem) view.getTag()).selected)
                return ((FeedbackItem) view.getTag()).text;
        }
        return null;
    }

    /**
     * 提交评论
     */
    private void submitFeedback() {
        // The tag value may be null when no item is selected. content and contact hold the values
        // last stored by validateInput.
        Map<String, Object> map = new HashMap<>();
        map.put("tag", getSelectedTag());
        map.put("content", content);
        map.put("contact", contact);

        HttpClient.getInstance()
                .postFeedback(map, new BaseSubscriber<String>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastHelper.showTextToast("提交失败！");
                        // Shows the failure toast before passing the error on to the base
                        // subscriber.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String response) {
                        super.onNext(response);
                        ToastHelper.showTextToast("提交成功，感谢您的反馈！");

                        //完成任务
                        TaskHelper.getInstance().runTask(TaskHelper.TaskType.FEEDBACK);

                        // 返回上一页
                        if (getActivity() != null) {
                            // getActivity returns null once the fragment is detached, so finish is
                            // called only while it is still attached.
                            getActivity().finish();
                        }
                    }
                });
    }

}
