/*
 * Declares a module contract that turns a source URL into a play URL, with or without a server,
 * and stops URLs.
 */
package com.galvivo.plugin.provider;

import android.content.Context;

import app.module.ModuleInitializer;

public interface IP2pProvider extends ModuleInitializer {

    String getPlayUrl(String url);

    String getPlayUrlNoServer(String url);

    void stop(String url);

    void setTrackerUrl(String trackerUrl);

    void stopAll();

    void shutdown();

    String getHelpUrl();

    @Override
    void init(Context context);

}
