/*
 * Shows the management sheet of a shared viewing room, with the room name, a rename entry and a
 * disband button. showManageDialog preloads a reward ad when given an Activity and shows the
 * dialog. onCreate inflates a full-screen layout, fills the name from PlayCache.currentRoom and
 * hides disband for non-owners. Disband goes through a confirmation MessageDialog, and rename
 * opens RoomNameDialog with a callback that also closes this sheet. Dismissing clears the
 * RewardVideoManager delegate.
 */
package com.galvivo.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ddantxjia.android.R;

import java.util.ArrayList;
import java.util.List;

import ads.AdsManager;
import ads.feed.RewardVideoManager;
import app.player.control.PlayCache;
import app.room.RoomSocketManager;

public class RoomManageDialog extends Dialog implements View.OnClickListener {


    private TextView roomNameText;


    private TextView disbandButton;


    private String subtitle = "";


    private boolean dismissible = true;


    private List<String> items = new ArrayList<>();



    public RoomManageDialog(Context context) {
        super(context, R.style.BottomStyle);
    }




    /**
     * Unwraps one ContextThemeWrapper layer to reach the Activity. It returns null for any other
     * context, and showDisbandConfirm then returns without showing anything.
     */
    private Activity getHostActivity() {
        if (getContext() instanceof Activity) {
            return (Activity) getContext();
        } else if (getContext() instanceof ContextThemeWrapper) {
            Context base = ((ContextThemeWrapper) getContext()).getBaseContext();
            if (base instanceof Activity) {
                return (Activity) base;
            }
        }
        return null;
    }





    public static void showDisbandConfirm(Context context) {
        if (context == null) return;

        MessageDialog dialog = new MessageDialog(context);
        dialog.show();
        dialog.setTitleText("确认解散一起看房间？");
        dialog.setMessage("解散后本次放映将结束");
        dialog.setPositiveText("确认解散");
        dialog.setNegativeText("取消");
        dialog.setButtonListener(new MessageDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(boolean positive) {
                dialog.dismiss();
                // The confirm dialog is dismissed whichever button is pressed. Only the positive
                // button sends the dissolve request, and the host is finished only when the
                // context is an Activity.
                if (positive) {
                    RoomSocketManager.getInstance().sendDissolve(context);
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        });
    }




    public static void showManageDialog(Context context){
        if(context != null && context instanceof Activity) {
            AdsManager.getInstance().preloadDownloadRewardAd((Activity) context);
        }
        RoomManageDialog dialog = new RoomManageDialog(context);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.bt_disolve:
                showDisbandConfirm(this.getHostActivity());
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rl_change:
                // Only the room owner can open rename. The trigger passed in dismisses this sheet
                // when the rename dialog saves successfully or is closed with its close button.
                if(!PlayCache.getInstance().isNotRoomOwner()) {
                    RoomNameDialog.showDialog(getContext(), new ActionTrigger() {
                        @Override
                        public void trigger() {
                            dismiss();
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(getLayoutRes(), null);
        setContentView(contentView);
        // Stretches the window to full screen. The layout is inflated here, so the views exist
        // only after onCreate has run.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.disbandButton = findViewById(R.id.bt_disolve);
        this.disbandButton.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.rl_change).setOnClickListener(this);

        this.roomNameText = findViewById(R.id.tv_ep_name);
        // currentRoom must be set before the dialog is shown, since its name is read here.
        this.roomNameText.setText(PlayCache.getInstance().currentRoom.getRoomName());
        if(PlayCache.getInstance().isNotRoomOwner()){
            this.disbandButton.setVisibility(View.GONE);
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RewardVideoManager.getInstance().setDelegate(null);
            }
        });
    }

    public int getLayoutRes() {
        return R.layout.activity_manager_selector;
    }

}
