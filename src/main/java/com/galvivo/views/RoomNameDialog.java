/*
 * Edits the current room's name in a full-screen dialog and reports the outcome through an
 * ActionTrigger. showDialog preloads a reward ad for an Activity context, sets the callback and
 * shows the dialog, and onCreate prefills the input from PlayCache.currentRoom. Saving checks the
 * length and sends the name through VideoRecordManager.reportRecord. On a true result it rebuilds
 * currentRoom with the new name, hides the keyboard, fires the callback and dismisses. Dismissal
 * clears the RewardVideoManager delegate.
 */
package com.galvivo.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.base.model.proto.ChatRoomProto;
import com.ddantxjia.android.R;
import com.galvivo.views.widgets.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import ads.AdsManager;
import app.dao.VideoRecordManager;
import app.device2.DeviceInfo;
import ads.feed.RewardVideoManager;
import app.player.control.PlayCache;

public class RoomNameDialog extends Dialog implements View.OnClickListener {


    private EditText nameInput;


    private String pendingName = "";


    private boolean dismissible = true;


    private List<String> items = new ArrayList<>();

    /**
     * Fired on a successful save and by the close button, but not by the back button; both of
     * those paths call it directly, so it must be set before the dialog is used.
     */
    private ActionTrigger callback;



    public RoomNameDialog(Context context) {
        super(context, R.style.BottomStyle);
    }



    public static void showDialog(Context context, ActionTrigger callback){

        if(context != null && context instanceof Activity){
            AdsManager.getInstance().preloadDownloadRewardAd((Activity) context);
        }
        RoomNameDialog dialog = new RoomNameDialog(context);
        dialog.setCallback(callback);
        dialog.show();
    }

    public void setCallback(ActionTrigger callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                callback.trigger();
                break;
            case R.id.tv_save:
                // The text is not trimmed, so spaces count toward the length. Valid names have 2
                // to 20 chars: "ab" passes, while "a" and a 21-char name are rejected with a
                // toast.
                if(TextUtils.isEmpty(this.nameInput.getText().toString())){
                    ToastHelper.showTextToast("房间名不能为空");
                }else {
                    String name = this.nameInput.getText().toString();
                    if(name.length()<2){
                        ToastHelper.showTextToast("房间名小于两个个字符");
                    }else if(name.length() > 20){
                        ToastHelper.showTextToast("房间名不能大于20个字符");
                    }else {
                        // The server result decides; on false nothing changes and the dialog stays
                        // open for another try.
                        VideoRecordManager.reportRecord(nameInput.getText().toString(), new VideoRecordManager.RenameCallback() {
                            @Override
                            public void onResult(boolean ret) {
                                if (ret) {
                                    ToastHelper.getInstance().showToastNow("房间名修改成功");
                                    // The room value is rebuilt through toBuilder with the new
                                    // name and written back to PlayCache. The name is read from
                                    // the input again when the result arrives.
                                    ChatRoomProto.ChatRoomVO chatRoomVO = PlayCache.getInstance().currentRoom.toBuilder().setRoomName(nameInput.getText().toString()).build();
                                    PlayCache.getInstance().currentRoom = chatRoomVO;
                                    DeviceInfo.hideKeyboard(nameInput);
                                    // The callback runs before this dialog is dismissed, so a
                                    // caller such as the manage sheet closes first.
                                    callback.trigger();
                                    RoomNameDialog.this.dismiss();
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(getLayoutRes(), null);
        setContentView(contentView);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        this.nameInput = findViewById(R.id.et_name);
        this.nameInput.setText(PlayCache.getInstance().currentRoom.getRoomName());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RewardVideoManager.getInstance().setDelegate(null);
            }
        });
    }

    public int getLayoutRes() {
        return R.layout.activity_manager_change;
    }

}
