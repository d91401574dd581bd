/*
 * Feedback form shown as a pager page. It uses the same tag, validation and login flow as the
 * stand-alone form, but adds a progress state, a stored cap on submissions, and movie details
 * taken from the host intent. Before sending, submitFeedback checks the stored count, ignores taps
 * while a request is in progress, and builds the payload. It then reports the event, shows
 * progress and posts the request. On success it increments the count, clears the fields, runs the
 * feedback task and posts a FeedbackSuccessEvent instead of closing the screen. The submit button
 * background is rebuilt at load time and on every theme change.
 */
package com.galvivo.module.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.module.task.TaskHelper;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.EventReporter;
import com.galvivo.request.utils.HttpClient;
import com.galvivo.user.UserProvider;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.fragment.PagerFragment;
import com.galvivo.views.widgets.AbsStatefulLayout;
import com.galvivo.views.widgets.FlowLayout;
import com.galvivo.views.widgets.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import app.log.Logger;

import app.data.FeedbackSuccessEvent;

import app.player2.SpTools;
import app.player2.ShapeDrawablesKt;

import app.format.JsonHelper;

import org.greenrobot.eventbus.EventBus;

public class FragmentFeedbackEdit extends PagerFragment implements View.OnClickListener {

    /**
     * There are no back or title views here. stateLayout also serves as the in-flight flag for
     * submitFeedback.
     */
    static class FeedbackViews {
        StatefulLayout stateLayout;

        FlowLayout tagLayout;                // 分类标签列表
        EditText contentEdit;               // 问题内容
        EditText contactEdit;               // 联系方式
        Button submitButton;    // 提交按钮

        FeedbackViews(View view) {
            tagLayout = view.findViewById(R.id.grid_view);
            contentEdit = view.findViewById(R.id.edit_content);
            contactEdit = view.findViewById(R.id.edit_contact);
            submitButton = view.findViewById(R.id.btn_submit);

            stateLayout = view.findViewById(R.id.layout_state);
        }
    }

    /**
     * Null until loadData runs. updateBackground checks for this, because onThemeChanged may run
     * earlier.
     */
    private FeedbackViews views;

    /**
     * Set by validateInput just before submitFeedback reads them.
     */
    private String content; // 意见内容
    private String contact; // 联系方式

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void loadData() {
        views = new FeedbackViews(getRootView());

        views.submitButton.setOnClickListener(this);


        // The default tag is selected after setText, since setText clears the selection.
        FeedbackItem itemReason = new FeedbackItem();
        itemReason.setText("其他原因");
        itemReason.setSelected(true);
        views.tagLayout.addView(itemReason.itemView);


        FeedbackItem itemDeny = new FeedbackItem();
        itemDeny.setText("无法下载");
        views.tagLayout.addView(itemDeny.itemView);

        FeedbackItem itemVideoCount = new FeedbackItem();
        itemVideoCount.setText("资源太少");
        views.tagLayout.addView(itemVideoCount.itemView);

        FeedbackItem itemSpeed = new FeedbackItem();
        itemSpeed.setText("下载太慢");
        views.tagLayout.addView(itemSpeed.itemView);

        FeedbackItem itemState = new FeedbackItem();
        itemState.setText("播放卡顿");
        views.tagLayout.addView(itemState.itemView);

        FeedbackItem itemClear = new FeedbackItem();
        itemClear.setText("无法投屏");
        views.tagLayout.addView(itemClear.itemView);

        FeedbackItem itemCatalogs = new FeedbackItem();
        itemCatalogs.setText("分类错误");
        views.tagLayout.addView(itemCatalogs.itemView);

        FeedbackItem itemIntroduction = new FeedbackItem();
        itemIntroduction.setText("搜索不准");
        views.tagLayout.addView(itemIntroduction.itemView);

        FeedbackItem itemOnline = new FeedbackItem();
        itemOnline.setText("无法播放");
        views.tagLayout.addView(itemOnline.itemView);

        FeedbackItem itemHd = new FeedbackItem();
        itemHd.setText("高清太少");
        views.tagLayout.addView(itemHd.itemView);

        FeedbackItem itemNew = new FeedbackItem();
        itemNew.setText("资源不新");
        views.tagLayout.addView(itemNew.itemView);

        FeedbackItem itemUpdateSlow = new FeedbackItem();
        itemUpdateSlow.setText("更新太慢");
        views.tagLayout.addView(itemUpdateSlow.itemView);
        // Called after views is assigned, so the null check in updateBackground passes here.
        updateBackground();

    }

    /**
     * Reapplies the button background so it follows the new theme.
     */
    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        updateBackground();
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is handled here. A guest gets a toast instead of a request.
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
     * Same rules as the stand-alone form: the trimmed description must be 5 to 200 characters, and
     * the contact is optional but 5 to 200 characters when given.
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
     * Selectable reason tag, mapped back from its view through setTag(this).
     */
    private class FeedbackItem implements View.OnClickListener {
        private boolean selected = false;
        private View itemView;
        private TextView label;

        public String text;

        public FeedbackItem() {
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

        public void setSelected(boolean selected) {
            this.selected = selected;
            label.setSelected(selected);
            if(selected) {
                label.setTextColor(0xFFFFFFFF);
            } else {
                // Unselected labels use opaque dark grey text here, and selected labels opaque
                // white.
                label.setTextColor(0xFF555555);
            }
        }

        @Override
        public void onClick(View v) {
            clearTagSelections();
            setSelected(true);
        }
    }

    /**
     * Deselects every tagged child before a tap selects one item.
     */
    private void clearTagSelections() {
        for (int i = 0; i < views.tagLayout.getChildCount(); i++) {
            View view = views.tagLayout.getChildAt(i);
            if (view.getTag() != null)
                ((FeedbackItem) view.getTag()).setSelected(false);
        }
    }

    /**
     * Returns the first selected item's text, or null if nothing is selected.
     */
    private String getSelectedTag() {
        for (int i = 0; i < views.tagLayout.getChildCount(); i++) {
            View view = views.tagLayout.getChildAt(i);
            if (view.getTag() != null && ((FeedbackItem) view.getTag()).selected)
                return ((FeedbackItem) view.getTag()).text;
        }
        return null;
    }

    /**
     * 提交评论
     */
    private void submitFeedback() {
        // The count is stored under "feedback_count", starts at 0 and grows only in onNext.
        // Because the test is greater than 20, a stored 20 still submits, and the block starts at
        // 21.
        int feedbackCount=SpTools.getInstance().getInt("feedback_count",0);
        if (feedbackCount>20){
            ToastHelper.getInstance().showToastNow("您反馈的意见数量过多！");
            return;
        }
        // showProgress is set before the request and cleared in both callbacks, so repeat taps
        // while a request is pending do nothing.
        if (views.stateLayout.getState() == AbsStatefulLayout.State.PROGRESS){
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("tag", getSelectedTag());
        map.put("content", content);
        map.put("contact", contact);
        // Movie fields are added only when the host intent carries extras. A missing movieId key
        // reads as 0 through Bundle.getInt, and a missing movieName as null.
        if (getActivity()!=null&&getActivity().getIntent()!=null&&getActivity().getIntent().getExtras()!=null){
            Bundle bundle = getActivity().getIntent().getExtras();
            map.put("movieId", bundle.getInt("movieId"));
            map.put("movieName", bundle.getString("movieName"));
            map.put("source", "Android");
        }
        Logger.d("FeedbackEdit","map="+JsonHelper.getInstance().toJson(map));
        // The report is sent before the request, so it happens even if the post later fails.
        EventReporter.INSTANCE.reportFeedback(map);
        views.stateLayout.showProgress();
        HttpClient.getInstance()
                .postFeedback(map, new BaseSubscriber<String>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Restores the content state first so the form can be used again after the
                        // failure toast.
                        views.stateLayout.showContent();
                        ToastHelper.showTextToast("提交失败！");
                        super.onError(e);

                    }

                    @Override
                    public void onNext(String response) {
                        super.onNext(response);
                        // Reads and writes the count again rather than using feedbackCount, so the
                        // newest stored value is the one incremented.
                        SpTools.getInstance().putInt("feedback_count",SpTools.getInstance().getInt("feedback_count",0)+1);
                        views.stateLayout.showContent();
                        ToastHelper.showTextToast("提交成功，感谢您的反馈！");
                        // The page stays open, so both fields are cleared for another entry.
                        views.contentEdit.setText("");
                        views.contactEdit.setText("");
                        //完成任务
                        TaskHelper.getInstance().runTask(TaskHelper.TaskType.FEEDBACK);
                        // Lets EventBus subscribers react to the successful submission.
                        EventBus.getDefault().post(new FeedbackSuccessEvent());

                    }
                });
    }
    /**
     * The null check keeps a theme change that arrives before loadData from dereferencing the
     * views.
     */
    private void updateBackground() {
        if (views != null) {
            views.submitButton.setBackground(ShapeDrawablesKt.createPillMainButtonBackground());
        }
    }

}
