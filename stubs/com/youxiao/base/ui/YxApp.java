// Stand-in for the outside base library's Application class (com.youxiao.base.ui.YxApp), which is not
// served: a plain Application base that keeps the constructor argument the app passes.
package com.youxiao.base.ui;

import android.app.Application;

public class YxApp extends Application {
    private final int mode;

    public YxApp(int mode) {
        this.mode = mode;
    }
}
