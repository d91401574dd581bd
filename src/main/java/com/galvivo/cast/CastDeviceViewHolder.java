/*
 * Builds one row view for a found renderer device and starts a cast when its name is tapped. A tap
 * clears the activity's selection, shows the spinner and hands the stored device plus this holder
 * to the shared controller. The controller's success and failure callbacks do not touch views.
 * They are relayed as messages 1 and 2 through a WeakHandler, and handleMessage updates the row
 * and shows a toast. On success it also posts a counter event and backs out of or finishes the
 * activity. bindDevice must run before a tap, since onClick casts whatever device is stored.
 */
package com.galvivo.cast;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.counter.CounterValue;

import app.player2.WeakHandler;

import com.galvivo.views.widgets.ToastHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.wilbur.clingdemo.R;

import org.fourthline.cling.model.meta.Device;
import org.greenrobot.eventbus.EventBus;

public class CastDeviceViewHolder implements View.OnClickListener,
        DlnaCastController.CastCallback, WeakHandler.MessageListener {
    private final WeakHandler uiHandler;
    private CastActivity activity;
    public Device device;
    public View itemView;
    private TextView nameView;
    public AVLoadingIndicatorView loadingView;
    public View castButton;

    public void bindDevice(Device device) {
        this.device = device;
        nameView.setText(this.device.getDetails().getFriendlyName());
        setLoading(false);
    }

    CastDeviceViewHolder(CastActivity activity) {
        this.activity = activity;
        // Inflated with no parent, so the caller must add itemView to a container; the tag lets a
        // caller get this holder back from the view.
        itemView = LayoutInflater.from(this.activity).inflate(R.layout.item_cast_device, null);
        nameView = itemView.findViewById(R.id.tv_device_name);
        loadingView = itemView.findViewById(R.id.loading_view);
        castButton = itemView.findViewById(R.id.btn_cast);
        itemView.setTag(this);
        // Only the name text gets this listener; castButton and the rest of the row get none here.
        nameView.setOnClickListener(this);
        uiHandler = new WeakHandler(this);
    }

    public void setLoading(boolean flag) {
        // INVISIBLE rather than GONE keeps the spinner's space, so the row layout does not shift
        // while loading.
        loadingView.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            loadingView.setVisibility(View.INVISIBLE);
            nameView.setTextColor(nameView.getResources().getColor(R.color.cast_selected));
            nameView.setSelected(true);
            ToastHelper.showTextToast("投屏成功！");
            EventBus.getDefault().post(new CounterValue(0));//投屏播放
            // If the activity does not handle back itself (returns false), it is closed so the
            // user returns to the playing screen.
            if (!activity.handleBack()) {
                activity.finish();
            }
        }
        if (msg.what == 2) {
            loadingView.setVisibility(View.INVISIBLE);
            ToastHelper.showTextToast((String) msg.obj);
        }
    }

    @Override
    public void onClick(View v) {
        activity.resetSelection();
        setLoading(true);
        DlnaCastController.getInstance().cast(device, this);
    }

    @Override
    public void onSuccess() {
        uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onFailure(String tip) {
        // The tip travels in msg.obj and is cast back to String in handleMessage.
        uiHandler.sendMessage(Message.obtain(uiHandler, 2, tip));
    }
}
