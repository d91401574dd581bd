/*
 * Base for the player's side menus. onCreate picks a translucent full-screen style, onCreateView
 * wraps the subclass's content in a right-aligned panel inside a full-size root, and onStart
 * stretches the dialog window over the whole screen with a transparent background. Subclasses
 * supply only createContentView, which is called on each onCreateView, once the fragment has a
 * context.
 */
package com.galvivo.module.player.menus;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A full-screen player menu: a panel on the right side over the video (contentLayout, holding the
 * subclass's createContentView); a tap beside the panel closes it.
 */
public abstract class AbsPlayerMenuDialog extends DialogFragment {
    protected FrameLayout contentLayout;

    protected abstract View createContentView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Taps that reach the root, meaning outside the panel, close the menu;
        // dismissAllowingStateLoss also works after the host has saved its state.
        root.setOnClickListener(v -> dismissAllowingStateLoss());
        contentLayout = new FrameLayout(inflater.getContext());
        contentLayout.setBackgroundColor(0xE6181818);
        // Clickable, so taps inside the panel are consumed here and never reach the root's close
        // listener.
        contentLayout.setClickable(true);
        contentLayout.addView(createContentView());
        // 320 dp in pixels: at density 3.0 this is 960 px, cut to an int.
        int width = (int) (320 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.addView(contentLayout, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
