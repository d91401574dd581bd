/*
 * Module contract that only redeclares ModuleInitializer's init(Context) method.
 */
package com.galvivo.plugin.provider;

import android.content.Context;

import app.module.ModuleInitializer;

public interface IJPushProvider extends ModuleInitializer {

    @Override
    void init(Context context);

}
