/*
 * Lets the current activity handle the back key; onBackPressed returns true when it consumed the
 * event and false to ignore it.
 */
package app.lifecycle;

import app.data.ExtraCode;

import app.holder.ValueHolder;

/**
 * 当前activity返回键事件处理
 * 返回true，表示由当前activity处理了返回键事件，false，表示忽略
 */
public interface BackPressHandler {

    void setHolder(ValueHolder holder);
    void setExtra(ExtraCode extra);
    boolean onBackPressed();
}
