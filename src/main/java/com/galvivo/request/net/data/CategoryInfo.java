/*
 * Holds one category read from JSON: a cover URL, an id, a name and the two Short values typeMid
 * and typePid, with getters only.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

/**
 * 分类信息数据模型类
 */
public class CategoryInfo {
    /** 分类封面图片URL */
    @SerializedName("converUrl")
    private String cover;
    
    /** 分类唯一标识ID */
    @SerializedName("id")
    private int id;
    
    /** 分类名称 */
    @SerializedName("name")
    private String name;
    
    /**
     * Boxed Short, so a missing typeMid or typePid stays null, while the int id falls back to 0.
     */
    @SerializedName("typeMid")
    private Short typeMid;
    
    @SerializedName("typePid")
    private Short typePid;

    /**
     * 获取分类封面URL
     * @return 封面图片URL
     */
    public String getCover() {
        // Backed by the JSON key converUrl, not cover.
        return this.cover;
    }

    /**
     * 获取分类ID
     * @return 分类ID
     */
    public int getId() {
        return this.id;
    }

    /**
     * 获取分类名称
     * @return 分类名称
     */
    public String getName() {
        return this.name;
    }

    public Short getTypeMid() {
        return this.typeMid;
    }

    public Short getTypePid() {
        return this.typePid;
    }
}
