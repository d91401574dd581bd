/*
 * CommonFragmentActivity screen with a title bar. It supplies its own layout, takes the title from
 * the intent extra named by titleKey, and closes when the back button is tapped. initViews runs
 * the parent's setup first and then binds the title bar views, so they exist only after that call.
 */
package com.galvivo.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.base.CommonFragmentActivity;

// 带有一个通用的Title栏的通用界面
public class BirdCommentActivityWithTitle extends CommonFragmentActivity implements View.OnClickListener {

    // 标题对应的Intent参数名
    public static String titleKey = "fragment_title_name";

    private BirdCommentActivityWithTitle.TitleViewHolder holder;

    private String title = "";

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        holder = new BirdCommentActivityWithTitle.TitleViewHolder(this);
        holder.backButton.setOnClickListener(this);
        // When the extra is missing, title becomes null and the layout's own title text is left
        // untouched.
        title = getIntent().getStringExtra(titleKey);
        if (title != null) {
            holder.titleText.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.bird_fragment_activity;
    }

    /**
     * Finds the title bar and content container by id in the activity's layout.
     */
    static class TitleViewHolder {
        ImageView backButton;
        RelativeLayout titleLayout;
        TextView titleText;
        RelativeLayout contentLayout;

        TitleViewHolder(Activity activity) {
            backButton = activity.findViewById(R.id.iv_back);
            titleLayout = activity.findViewById(R.id.layout_title);
            titleText = activity.findViewById(R.id.tv_title);
            contentLayout = activity.findViewById(R.id.layout_content);
        }
    }
}
