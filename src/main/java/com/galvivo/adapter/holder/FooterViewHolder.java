/*
 * Shows a list footer row whose look follows a load state: the constructor finds a label and a
 * progress view inside the row, and updateState sets the label text and the visibility of the
 * progress view and of the whole row for each RecyclerListAdapter.ELoadState value.
 */
package com.galvivo.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvivo.adapter.RecyclerListAdapter;
import com.galvivo.base.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    private View rootView;
    private TextView footerText;
    private View progressView;

    public FooterViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;

        // With no item view, both child fields stay null, so every later updateState call returns
        // without changing anything.
        if (itemView == null) {
            return;
        }

        footerText = itemView.findViewById(R.id.footer_text);
        progressView = rootView.findViewById(R.id.footer_progress);
    }

    public void updateState(RecyclerListAdapter.ELoadState state) {

        if (rootView == null) {
            return;
        }

        // If the layout lacks either child, the row keeps whatever it showed before.
        if (footerText == null || progressView == null) {
            return;
        }

        // state must not be null, since a switch on a null enum throws NullPointerException; only
        // LOADING shows the progress view, and the other visible states set it to INVISIBLE, which
        // still reserves its layout space.
        switch (state) {
            case FAILED:
                footerText.setText("加载失败喽");
                progressView.setVisibility(View.INVISIBLE);
                rootView.setVisibility(View.VISIBLE);
                break;
            case EMPTY:
                footerText.setText("没有数据啦");
                progressView.setVisibility(View.INVISIBLE);
                rootView.setVisibility(View.VISIBLE);
                break;
            // GONE leaves the text and the progress view untouched; whichever state next shows the
            // row sets both again.
            case GONE:
                rootView.setVisibility(View.GONE);
                break;
            case LOADING:
                footerText.setText("正在加载…");
                progressView.setVisibility(View.VISIBLE);
                rootView.setVisibility(View.VISIBLE);
                break;
            case READY:
                footerText.setText("上拉加载哦");
                progressView.setVisibility(View.INVISIBLE);
                rootView.setVisibility(View.VISIBLE);
                break;
        }

    }

}
