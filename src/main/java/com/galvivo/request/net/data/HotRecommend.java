/*
 * Loads config.index.hotrecommend with null as the default, so the result may be null.
 */
package com.galvivo.request.net.data;

import app.config.GlobalConfigManager;

import com.google.gson.annotations.SerializedName;

/**
 * 首页的推荐配置
 */
public class HotRecommend {

    /**
     * Kept as raw text and left for the caller to parse.
     */
    @SerializedName("list")
    private String list;


    public static HotRecommend load() {
        return GlobalConfigManager.getInstance()
                .getConfig("config.index.hotrecommend", HotRecommend.class, null);
    }


    public String getList() {
        return list;
    }
}
