/*
 * Base for card views that are themselves a RelativeLayout. Each constructor reads attributes,
 * then inflates the subclass's layout into this view and hands the result to onViewInflated; since
 * this runs inside the superclass constructor, the subclass's own field initializers have not run
 * yet when those hooks are called. Card events go to the list interface when it is set, or else to
 * the event callback.
 */
package com.galvivo.adapter.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvivo.base.IBaseListInterface;

import java.util.List;

import app.format.DensityUtil;
import app.ui.CardItemCallback;

public abstract class AbsCardItemView extends RelativeLayout implements CardItemView<CardItemData> {

    protected IBaseListInterface baseListInterface;
    private CardItemCallback baseEventInterface;

    /**
     * Pixels for one dp, from DensityUtil, set in initView.
     */
    protected int scale = 1;
    /**
     * Only the two-argument constructor sets this; the attribute constructors leave it false.
     */
    protected boolean editable;

    public AbsCardItemView(Context context) {
        this(context, false);
    }

    //提供抽象函数供子view实现,实现对特早view的inflate
    protected abstract int getLayoutId();

    protected abstract void onViewInflated(View inflatedView);

    //提供默认空的属性读取,实现子view属性定位的对应关系
    protected void readAttributes(AttributeSet attrs) {
    }

    @Override
    public void reset() {

    }

    @Override
    public void bindPayloads(List payloads) {

    }

    @Override
    public View getView() {
        return this;
    }


    protected void initView() {
        scale = DensityUtil.dpToPx(1.0F);
        onViewInflated(LayoutInflater.from(getContext()).inflate(this.getLayoutId(), this));
    }

    public void sendEvent(int event) {
        sendEventWithData(event, null);
    }

    public void sendEventWithData(int event, Object extra) {
        // The list interface wins over the plain callback when both are present.
        if (baseListInterface != null) {
            baseListInterface.onCardEvent(event, extra, this);
        } else if (baseEventInterface != null) {
            baseEventInterface.onCardEvent(event, extra, this);
        }
    }

    @Override
    public void setBaseEventImpl(CardItemCallback baseEventInterface) {
        this.baseEventInterface = baseEventInterface;
    }

    @Override
    public void setBaseListImpl(IBaseListInterface baseListInterface) {
        this.baseListInterface = baseListInterface;
        // The list interface also serves as the event callback, replacing any set before.
        this.baseEventInterface = baseListInterface;
    }

    public AbsCardItemView(Context context, boolean editable) {
        super(context);
        this.editable = editable;
        readAttributes(null);
        initView();
    }

    public AbsCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initView();
    }

    public AbsCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initView();
    }
}
