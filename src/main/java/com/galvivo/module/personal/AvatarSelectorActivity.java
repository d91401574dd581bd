/*
 * Shows a full-window picker for avatars taken from a ConfigAvatar passed in the intent. Entries
 * that are not enabled are dropped, and the rest are shown five per row. Tapping an avatar shows a
 * progress state and sends its URL through UserProvider.editUser. On success the screen closes,
 * shows a toast and posts a ValueHolder on the default EventBus; on failure it restores the
 * content view and shows a toast.
 */
package com.galvivo.module.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device2.ScreenMetrics;
import app.format.IntentUtil;
import app.holder.ValueHolder;
import app.http.BaseResult;
import app.http.BaseSubscriber;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseActivity;
import com.galvivo.request.net.data.ConfigAvatar;
import com.galvivo.user.UserProvider;
import com.galvivo.user.net.UserModel;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the avatar grid and sends the chosen avatar to the user service.
 */
public class AvatarSelectorActivity extends BaseActivity implements View.OnClickListener {

    private SelectorViewHolder views;

    private void onAvatarItemClicked(View view) {
        // The adapter stores the bound AvatarInfo under this key; any other tag is ignored and no
        // request is made.
        Object tag = view.getTag(R.id.obj_data);
        if (tag instanceof ConfigAvatar.AvatarInfo) {
            ConfigAvatar.AvatarInfo info = (ConfigAvatar.AvatarInfo) tag;
            views.stateLayout.showProgress();
            updateAvatar(info.getAvatar());
        }
    }

    private static boolean isDisabled(ConfigAvatar.AvatarInfo info) {
        return !info.isEnable();
    }

    /**
     * Sends only the avatar field; both callbacks leave the progress state before showing their
     * toast.
     */
    private void updateAvatar(String avatar) {
        Map<String, String> params = new HashMap<>();
        params.put("avatar", avatar);
        UserProvider.getInstance().editUser(params, new BaseSubscriber<BaseResult<UserModel>>() {
            @Override
            public boolean onCustomError(Throwable error) {
                views.stateLayout.showContent();
                ToastHelper.showTextToast("修改失败！");
                return true;
            }

            @Override
            public void onResult(BaseResult<UserModel> result) throws Throwable {
                views.stateLayout.showContent();
                // Finishes before posting the event, so this screen is already closing when
                // subscribers receive it.
                AvatarSelectorActivity.this.finish();
                ToastHelper.showTextToast("修改成功！");
                EventBus.getDefault().post(new ValueHolder(4));
            }
        });
    }

    private void makeFullscreen() {
        getWindow().setLayout(-1, -1);
    }

    public static void start(Context context, ConfigAvatar data) {
        Intent intent = new Intent(context, AvatarSelectorActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_select_avatar;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        makeFullscreen();
        views = new SelectorViewHolder(this);
        views.closeButton.setOnClickListener(this);
        // Keeps the layout's left padding on both sides and sets the top to 0; the bottom is 10 dp
        // plus the navigation bar height, for example 3 × 10 + 126 = 156 px if dpUnit is 3 and the
        // bar is 126 px.
        int padding = views.recyclerView.getPaddingLeft();
        views.recyclerView.setPadding(padding, 0, padding, dpUnit * 10 + ScreenMetrics.getNavigationBarHeight(this));
        AvatarListAdapter adapter = new AvatarListAdapter();
        // The listener has to be set before setAvatars, because the adapter only attaches it to
        // rows while binding them.
        adapter.setOnItemClickListener(view -> onAvatarItemClicked(view));
        views.recyclerView.setAdapter(adapter);
        views.recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        ConfigAvatar data = IntentUtil.getSerializableExtra(getIntent(), "data", ConfigAvatar.class);
        // A missing or disabled configuration closes the picker at once, without showing the grid.
        if (data != null && data.isEnable()) {
            if (data.getAvatarList() != null) {
                // Removes the disabled entries in place from the list taken from the intent,
                // before the adapter copies it.
                data.getAvatarList().removeIf(info -> isDisabled(info));
            }
            adapter.setAvatars(data.getAvatarList());
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            finish();
        }
    }

    static class SelectorViewHolder {
        ImageView closeButton;
        StatefulLayout stateLayout;
        RecyclerView recyclerView;

        SelectorViewHolder(BaseActivity activity) {
            closeButton = activity.findViewById(R.id.iv_close);
            stateLayout = activity.findViewById(R.id.layout_state);
            recyclerView = activity.findViewById(R.id.recycler_view);
        }
    }
}
