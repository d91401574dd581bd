/*
 * Declares a single back-key callback that returns a boolean result.
 */
package com.galvivo.views;

public interface BackPressHandler {

    /**
     * 处理返回键事件
     */
    boolean onBackPressed();

}
