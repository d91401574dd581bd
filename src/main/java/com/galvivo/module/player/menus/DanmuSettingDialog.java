/*
 * Edits four danmu display settings held in DanmuSettings: font size, show area, speed and alpha.
 * createContentView inflates the layout, tints the three seek bars and keeps references to them
 * and to the font size row. onViewCreated then loads the stored values into those views and
 * attaches listeners. Every change is written back to DanmuSettings at once, with no confirm step.
 */
package com.galvivo.module.player.menus;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ddantxjia.android.R;

import app.player.DanmuSettings;

public class DanmuSettingDialog extends AbsPlayerMenuDialog {
    private ViewGroup fontSizeList;
    private TextView selectedView;
    private SeekBar alphaBar;
    private SeekBar areaBar;
    private SeekBar speedBar;

    /**
     * Moves the highlight from the previous label to the tapped one, then stores the tapped
     * child's index, read from its tag, as the new font size. The previous label is reset to -1,
     * which is opaque white as an ARGB int. Tapping the highlighted label again returns early.
     */
    private void onFontSizeSelected(View view, View child) {
        TextView previous = selectedView;
        if (previous == child) {
            return;
        }
        if (previous != null) {
            previous.setTextColor(-1);
        }
        TextView textView = (TextView) child;
        textView.setTextColor(view.getContext().getResources().getColor(R.color.thumb_color));
        selectedView = textView;
        DanmuSettings.setDanmuFontSize((Integer) child.getTag(R.id.obj_data));
    }

    private void initFontSizeList() {
        int fontSize = DanmuSettings.danmuFontSize;
        // Each child's position is its font size value: with a stored size of 2, the third child
        // is highlighted and tagged 2. A stored size outside the child range leaves selectedView
        // null until the first tap.
        for (int i = 0; i < fontSizeList.getChildCount(); i++) {
            View childView = fontSizeList.getChildAt(i);
            if (fontSize == i) {
                selectedView = (TextView) childView;
                selectedView.setTextColor(childView.getContext().getResources().getColor(R.color.thumb_color));
            }
            childView.setTag(R.id.obj_data, i);
            // The first lambda argument is used only to reach a Context for the colour lookup.
            childView.setOnClickListener(v -> onFontSizeSelected(childView, v));
        }
    }

    public static void showDialog(FragmentManager manager) {
        DanmuSettingDialog dialog = new DanmuSettingDialog();
        dialog.show(manager, "AutoCloseMenuListDialog");
    }

    @Override
    protected View createContentView() {
        View loadLayout = LayoutInflater.from(getContext()).inflate(R.layout.danmu_setting_dialog, null);
        loadLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        SeekBar seekBar = loadLayout.findViewById(R.id.seekbar_area);
        // Each bar gets the same progress and thumb tint; the three blocks differ only in the view
        // id and the field they fill.
        seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.progress_bar_color), PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(getResources().getColor(R.color.thumb_color), PorterDuff.Mode.SRC_IN);
        areaBar = seekBar;

        seekBar = loadLayout.findViewById(R.id.seekbar_speed);
        seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.progress_bar_color), PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(getResources().getColor(R.color.thumb_color), PorterDuff.Mode.SRC_IN);
        speedBar = seekBar;

        seekBar = loadLayout.findViewById(R.id.seekbar_alpha);
        seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.progress_bar_color), PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(getResources().getColor(R.color.thumb_color), PorterDuff.Mode.SRC_IN);
        alphaBar = seekBar;

        fontSizeList = loadLayout.findViewById(R.id.ll_font_size_list);
        return loadLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fields used here are set in createContentView, so that method must have run before
        // this point.
        initFontSizeList();
        int area = DanmuSettings.danmuShowArea;
        // All three bars span 0 to 10. Values are set before the listeners are attached, so
        // loading the stored values does not write them back.
        areaBar.setMax(10);
        areaBar.setProgress(area);
        int speed = DanmuSettings.danmuSpeedLevel;
        speedBar.setMax(10);
        speedBar.setProgress(speed);
        int alpha = DanmuSettings.danmuAlphaLevel;
        alphaBar.setMax(10);
        alphaBar.setProgress(alpha);
        areaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Fires for every progress step while dragging, so the setting follows the thumb
                // as it moves.
                DanmuSettings.setDanmuShowArea(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The speed and alpha setters take an extra true argument that the area setter
                // does not.
                DanmuSettings.setDanmuSpeed(i, true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                DanmuSettings.setDanmuAlpha(i, true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        contentLayout.requestLayout();
    }
}
