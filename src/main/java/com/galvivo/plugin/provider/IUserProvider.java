/*
 * Declares a module contract exposing a user token, user info as a JSON string, and a login flag.
 */
package com.galvivo.plugin.provider;

import android.content.Context;

import app.module.ModuleInitializer;

/**
 * 用户信息 对外接口
 */
public interface IUserProvider extends ModuleInitializer {

    public String getUserToken();
    
    public String getUserInfoJson();

    boolean isLogin();

    @Override
    void init(Context context);
}
