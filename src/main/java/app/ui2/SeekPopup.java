/*
 * Shows a popup near the top of the screen with the current time, the seek direction and the total
 * duration. showDuration fills in the duration and opens the popup; updateSeek then refreshes the
 * time and direction for each step.
 */
package app.ui2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvivo.player.R;

import app.format.TimeFormatter;

/**
 * Popup window used to display seek controls in the player.
 */
public class SeekPopup extends PopupWindow {

    private Activity hostActivity;
    private View anchorView;

    private TextView currentTimeText;
    private TextView directionText;
    private TextView durationText;


    public SeekPopup(Activity act, View root) {
        super(act);

        hostActivity = act;
        anchorView = root;

        View view = View.inflate(act, R.layout.popup_seek, null);
        currentTimeText = view.findViewById(R.id.tv_current_time);
        durationText = view.findViewById(R.id.tv_duration);
        directionText = view.findViewById(R.id.tv_direction);

        setContentView(view);

        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showDuration(int duration){
        // The direction label is made visible again each time the popup opens.
        directionText.setVisibility(View.VISIBLE);
        durationText.setText(TimeFormatter.formatTime(duration));
        // Placed 200 pixels down from the top edge, centred across the anchor's window.
        super.showAtLocation(anchorView, Gravity.TOP, 0, 200);
    }

    /**
     * tns goes through TimeFormatter unchanged, so the caller passes the same unit the duration
     * uses.
     */
    public void updateCurrentTime(int tns) {
        currentTimeText.setText(TimeFormatter.formatTime(tns));
    }

    public void updateSeek(int tns, boolean fast){
        updateCurrentTime(tns);
        // true shows 快进 and false shows 快退.
        directionText.setText(fast ? "快进" : "快退");
    }

}
