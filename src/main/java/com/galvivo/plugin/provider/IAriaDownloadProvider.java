/*
 * Module contract that adds nothing beyond redeclaring ModuleInitializer's init(Context).
 */
package com.galvivo.plugin.provider;

import android.content.Context;

import app.module.ModuleInitializer;

public interface IAriaDownloadProvider extends ModuleInitializer {
    @Override
    void init(Context context);
}
