/*
 * Text button that opens the feedback screen for a movie when clicked, passing the source id and
 * page name set through setFeedbackSource.
 */
package com.galvivo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galvivo.module.personal.FragmentFeedbackHost;
import com.galvivo.views.widgets.TextDrawableView;

public class FeedbackTextButton extends TextDrawableView implements View.OnClickListener {

    /**
     * Stays -1 and pageName stays null until setFeedbackSource is called; clicks before that pass
     * these defaults.
     */
    private int sourceId = -1;
    private String pageName;

    public FeedbackTextButton(Context context) {
        super(context);
        initClickListener();
    }

    private void initClickListener() {
        setOnClickListener(this);
    }

    public FeedbackTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClickListener();
    }

    public FeedbackTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClickListener();
    }

    public void setFeedbackSource(int sourceId, String pageName) {
        this.sourceId = sourceId;
        this.pageName = pageName;
    }

    @Override
    public void onClick(View v) {
        // The third argument is always the same fixed page label, whatever pageName holds.
        FragmentFeedbackHost.startWithMovie(getContext(), sourceId, pageName, "电影观看页");
    }
}
