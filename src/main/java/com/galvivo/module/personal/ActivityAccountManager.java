/*
 * Account panel with buttons to close, edit the nickname, pick an avatar and log out. Picking an
 * avatar first asks the server for the avatar configuration. It hands off to
 * AvatarSelectorActivity only when that configuration is enabled. A cropped image delivered
 * through onActivityResult is uploaded, and the first returned path is saved to the user profile.
 * Success is announced with an EventBus ValueHolder and a CHANGE_AVATAR task. The StatefulLayout
 * progress state covers both network steps, and the error and success branches that follow return
 * it to content.
 */
package com.galvivo.module.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseActivity;
import com.galvivo.engineer.EngineerConfig;
import com.galvivo.module.task.TaskHelper;
import com.galvivo.request.net.data.ApiResponse;
import com.galvivo.request.net.data.ConfigAvatar;
import com.galvivo.user.UserProvider;
import com.galvivo.user.net.UserModel;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.ToastHelper;
import com.yalantis.ucrop.UCrop;

import java.util.HashMap;
import java.util.Map;

import app.flags.FlagStore;

import app.http.BaseResult;
import app.http.BaseSubscriber;
import app.http.ImageUploader;

import app.model2.PathListResponse;

import app.permission.PermissionRequester;

import app.holder.ValueHolder;

import app.device2.ScreenMetrics;

import org.greenrobot.eventbus.EventBus;

public class ActivityAccountManager extends BaseActivity implements View.OnClickListener {
    /**
     * Bound once in initViews. Every click and network callback below reads it, so none of them
     * may run before initViews.
     */
    private AccountViews views;
    /**
     * Receives the permission results forwarded by onRequestPermissionsResult.
     */
    private PermissionRequester permissions;

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_upload_thumb;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Stretches the window to match its parent in both directions, overriding the size the
        // window style would otherwise give this panel.
        fillWindow();
        views = new AccountViews(this);
        views.closeButton.setOnClickListener(this);
        views.chooseButton.setOnClickListener(this);
        views.exitButton.setOnClickListener(this);
        views.nickButton.setOnClickListener(this);
        // Bottom padding keeps the content clear of the navigation bar. For example, with scale 3
        // and a 48 px bar it is 3*10+48 = 78 px.
        views.contentLayout.setPadding(0, 0, 0, scale * 10 + ScreenMetrics.getNavigationBarHeight(this));
        // The exit button keeps its layout-defined visibility unless the engineer config flag
        // turns it on. It is never hidden here.
        if(EngineerConfig.getInstance().showExitButton){
            views.exitButton.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the close transition, so the panel disappears
        // without animating.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 69 is handled. A cancelled result or any
        // other request code leaves the screen unchanged. The cropped file Uri is read with
        // UCrop.getOutput.
        if (resultCode == RESULT_OK && requestCode == 69) {
            Uri uri = UCrop.getOutput(data);
            views.stateLayout.showProgress();
            ImageUploader.uploadImage(uri, new BaseSubscriber<PathListResponse>() {
                @Override
                public boolean onCustomError(Throwable t) {
                    // Hides the progress so the screen is usable again, then shows the failure's
                    // own message.
                    super.onCustomError(t);
                    t.printStackTrace();
                    views.stateLayout.showContent();
                    ToastHelper.showTextToast(t.getMessage());
                    return true;
                }

                @Override
                public void onResult(PathListResponse response) throws Throwable {
                    // The upload counts as successful only when the response holds at least one
                    // path. A null response, null data or an empty list all fall through to the
                    // generic upload-error toast.
                    if (response != null && response.getData() != null && !response.getData().isEmpty()) {
                        updateAvatar(response);
                    } else {
                        //图片上传失败
                        views.stateLayout.showContent();
                        ToastHelper.showTextToast("上传出错");
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // These are independent if checks rather than else-if. Each view id matches only one
        // branch, so a click runs one action.
        if (v.getId() == R.id.iv_close) finish();

        if (v.getId() == R.id.btn_nick) {
            // This screen is finished first, then the nickname editor is opened with the argument
            // 1 passed unchanged to ActivityMiniEditor.start.
            finish();
            ActivityMiniEditor.start(this, 1);
        }
        if (v.getId() == R.id.btn_choice) {
            chooseAvatar();
        }
        if (v.getId() == R.id.btn_exit) {
            exitAccount();
        }
    }

    private void exitAccount() {
        // Local flags are wiped before the user is logged out. The screen then closes, and the
        // success toast is shown unconditionally.
        FlagStore.getInstance().clear();
        UserProvider.getInstance().logout();
        finish();
        ToastHelper.showTextToast("退出账号成功！");
    }

    private void updateAvatar(PathListResponse response) {
        Map<String, String> map = new HashMap<>();
        // Only the first uploaded path is sent. The edit map carries this single "avatar" field
        // and nothing else.
        map.put("avatar", response.getData().get(0).getPath());
        UserProvider.getInstance().editUser(map, new BaseSubscriber<BaseResult<UserModel>>() {
            @Override
            public boolean onCustomError(Throwable t) {
                views.stateLayout.showContent();
                ToastHelper.showTextToast("修改失败！");
                return true;
            }

            @Override
            public void onResult(BaseResult<UserModel> result) throws Throwable {
                // On success the progress is hidden, the screen closes and the toast shows.
                // Observers then receive ValueHolder(4), after which the CHANGE_AVATAR task runs.
                views.stateLayout.showContent();
                finish();
                ToastHelper.showTextToast("修改成功！");
                EventBus.getDefault().post(new ValueHolder(4));
                TaskHelper.getInstance().runTask(TaskHelper.TaskType.CHANGE_AVATAR);
            }
        });
    }

    private void fillWindow() {
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void chooseAvatar() {
        // The response arrives as a raw string and is parsed through ApiResponse. If it is
        // unsuccessful or the ConfigAvatar is disabled, the callback ends silently and this screen
        // stays open.
        UserProvider.getInstance().requestAvatarList(new BaseSubscriber<String>() {
            @Override
            public boolean onCustomError(Throwable t) {
                // Errors get only BaseSubscriber's default handling. No progress was shown for
                // this request, so none needs hiding.
                return super.onCustomError(t);
            }

            @Override
            public void onResult(String response) throws Throwable {
                ApiResponse apiResponse = new ApiResponse(response);
                if (apiResponse.isSuccess()) {
                    ConfigAvatar avatar = apiResponse.parseAs(ConfigAvatar.class);
                    if(avatar.isEnable()) {
                        AvatarSelectorActivity.start(ActivityAccountManager.this, avatar);
                        // The selector is started while this activity is still alive, and only
                        // then is this panel closed.
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are handed straight to the permissions helper with the same request code and
        // arrays.
        this.permissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Resolves the panel's views once from activity_upload_thumb so the ids live in one place. Any
     * id absent from that layout leaves its field null.
     */
    static class AccountViews {
        ImageView closeButton;
        Button chooseButton;
        Button exitButton;
        Button nickButton;
        StatefulLayout stateLayout;
        LinearLayout contentLayout;

        AccountViews(BaseActivity activity) {
            closeButton = activity.findViewById(R.id.iv_close);
            chooseButton = activity.findViewById(R.id.btn_choice);
            exitButton = activity.findViewById(R.id.btn_exit);
            nickButton = activity.findViewById(R.id.btn_nick);
            stateLayout = activity.findViewById(R.id.layout_state);
            contentLayout = activity.findViewById(R.id.layout_content);
        }
    }
}
