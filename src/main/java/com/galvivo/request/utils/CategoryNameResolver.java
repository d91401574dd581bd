/*
 * Maps a category id to its name by scanning the category list that PreloadManager already holds,
 * returning the first match.
 */
package com.galvivo.request.utils;

import com.galvivo.request.net.data.ConfigCateList;

import java.util.ArrayList;

public class CategoryNameResolver {
    private static CategoryNameResolver instance;

    public static CategoryNameResolver getInstance() {
        if (instance == null) {
            instance = new CategoryNameResolver();
        }
        return instance;
    }

    public String getCateName(int typeId) {
        ArrayList arrayList = PreloadManager.INSTANCE.peekCateList();
        // Null means the list is not loaded yet; an empty string means it is loaded but holds no
        // such id.
        if (arrayList == null) {
            return null;
        }
        for (int i = 0; i < arrayList.size(); i++) {
            if (((ConfigCateList.CateBean) arrayList.get(i)).getTypeId() == typeId) {
                return ((ConfigCateList.CateBean) arrayList.get(i)).getName();
            }
        }
        return "";
    }
}
