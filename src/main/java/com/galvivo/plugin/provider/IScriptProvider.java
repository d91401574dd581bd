/*
 * Declares a module contract that runs a script string with a fastFinish flag and updates an app
 * list through a callback.
 */
package com.galvivo.plugin.provider;

import android.content.Context;

import app.module.ModuleInitializer;

public interface IScriptProvider extends ModuleInitializer {

    public interface AppListCallback {
    }

    @Override
    void init(Context context);

    void executeScript(String script, Boolean fastFinish);

    void updateAppList(AppListCallback callback);
}
