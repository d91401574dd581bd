/*
 * Shared base for the ad views: it reads the advPosition attribute, builds a presenter and ties
 * the presenter's rotation to the window lifecycle. After inflation the subclass supplies the
 * presenter through getPresenter, and the presenter is initialised with this view as its
 * AdvListView before initView runs. Attaching to the window starts rotation and detaching stops
 * it, so presenter must already exist by then. Clicks go to an optional proxy listener, which
 * subclasses reach by calling super.onClick.
 */
package com.galvivo.adv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galvivo.adv.utils.AdvAttrsHelper;
import com.galvivo.base.BaseLayout;

import ad.presenter.AdPresenter;

import app.adv.AdvListView;

public abstract class AbsAdvBaseView extends BaseLayout implements AdvListView, View.OnClickListener {
    protected AdvAttrsHelper attrsHelper;
    protected AdPresenter presenter;

    private View.OnClickListener proxyClickListener;

    protected abstract void initView();

    protected abstract AdPresenter getPresenter();

    @Override
    public abstract void setVisible(boolean visible);

    public AbsAdvBaseView(Context context) {
        super(context);
    }

    public AbsAdvBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsAdvBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onReadAttributes(AttributeSet attrs) {
        super.onReadAttributes(attrs);
        this.attrsHelper = new AdvAttrsHelper(getContext(), attrs);
    }

    @Override
    protected void onLayoutInflated(View rootView) {
        this.presenter = getPresenter();
        // init must come before initView, because the subclasses' initView calls
        // presenter.refresh.
        this.presenter.init(getContext(), this);
        initView();
    }

    @Override
    public int getAdvPosition() {
        return this.attrsHelper.getAttrValue();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.presenter.startRotation();
    }

    @Override
    public void onClick(View v) {
        if (this.proxyClickListener != null) {
            this.proxyClickListener.onClick(v);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.presenter.stopRotation();
    }

    public void setOnProxyClickListener(View.OnClickListener listener) {
        this.proxyClickListener = listener;
    }
}
