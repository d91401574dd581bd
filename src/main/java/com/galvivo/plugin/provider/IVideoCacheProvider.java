/*
 * Declares a module contract that maps a media URL to a proxy URL.
 */
package com.galvivo.plugin.provider;

import android.content.Context;

import app.module.ModuleInitializer;

public interface IVideoCacheProvider extends ModuleInitializer {

    public String getProxyUrl(String url);

    @Override
    void init(Context context);

}
