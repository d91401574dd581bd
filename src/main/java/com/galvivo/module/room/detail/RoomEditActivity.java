/*
 * Provides the password prompt for entering a room. start records the room and season ids in the
 * shared PlayCache and launches the screen with the movie id and a create flag. The password can
 * be submitted with the submit button or with the keyboard's Next action; it is checked by
 * InputValidator, and then the room id is read back from PlayCache. A usable id opens
 * RoomLoadingActivity with the movie id, room id and password, and an unusable one shows a toast.
 */
package com.galvivo.module.room.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseActivity;
import com.galvivo.module.room.loading.RoomLoadingActivity;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.ToastHelper;

import app.device2.DeviceInfo;
import app.player.control.PlayCache;
import app.room.InputValidator;

public class RoomEditActivity extends BaseActivity implements View.OnClickListener {

    private int mode = 1;
    private RoomEditViews views;
    private boolean create;
    private long movieId;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        views = new RoomEditViews(this);
        views.closeButton.setOnClickListener(this);
        views.submitButton.setOnClickListener(this);
        views.closeTextButton.setOnClickListener(this);
        // The keyboard's action key is set to Next, and the editor listener below treats Next as
        // submit.
        views.passwordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        views.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
        views.passwordInput.requestFocus();
        // Defaults to -1 when the intent carries no movie id.
        movieId = getIntent().getLongExtra("movieId", -1);
        create = getIntent().getBooleanExtra("create", false);
        views.passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    submitPassword();
                    return true;
                }
                return false;
            }
        });
    }



    @Override
    public void onClick(View v) {
        // The icon close and the text close both simply finish the screen.
        if (v.getId() == R.id.iv_close) {
            finish();
        }
        if (v.getId() == R.id.btn_submit) {
            submitPassword();
        }
        if(v.getId()==R.id.tv_close){
            finish();
        }
    }

    private void submitPassword() {
        String passwordText = views.passwordInput.getText().toString();

        // An invalid password returns quietly and keeps the screen open.
        if (!InputValidator.getInstance().isPasswordValid(passwordText)) {
            return;
        }
        // finish only schedules closing, so the code below still runs and can start the next
        // screen.
        finish();
        DeviceInfo.hideKeyboard(views.passwordInput);

        long roomIdLong = -1L;
        // The room id saved by start is a string in PlayCache; a failed parse leaves -1, which
        // sends the flow to the toast below.
        try {
            roomIdLong = Long.parseLong(PlayCache.getInstance().roomId);
        } catch (Exception e) {
        }

        if (roomIdLong < 0) {
            finish();
            ToastHelper.showTextToast("房间参数异常，请退出重试");
            return;
        }
        RoomLoadingActivity.Companion.start(RoomEditActivity.this, movieId, roomIdLong, passwordText);
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_room_editor;
    }

    public static void start(Context context, long movieId, long room_id, boolean create) {
        Intent intent = new Intent(context, RoomEditActivity.class);
        intent.putExtra("movieId", movieId);
        // The room and season ids go to the PlayCache singleton rather than the intent, and
        // submitPassword reads the room id back from there.
        PlayCache.getInstance().roomId = String.valueOf(room_id);
        PlayCache.getInstance().seasonId = String.valueOf(movieId);
        intent.putExtra("create", create);
        context.startActivity(intent);
    }

    /**
     * Looks up every view of the editor layout once, so the activity reads its views from fields.
     */
    static class RoomEditViews {
        ImageView closeButton;
        TextView titleText;
        EditText passwordInput;
        TextView submitButton;
        TextView closeTextButton;
        StatefulLayout stateLayout;

        RoomEditViews(BaseActivity activity) {
            closeButton = activity.findViewById(R.id.iv_close);
            titleText = activity.findViewById(R.id.tv_title);
            passwordInput = activity.findViewById(R.id.edit_password);
            submitButton = activity.findViewById(R.id.btn_submit);
            closeTextButton = activity.findViewById(R.id.tv_close);
            stateLayout = activity.findViewById(R.id.layout_state);
        }
    }
}
