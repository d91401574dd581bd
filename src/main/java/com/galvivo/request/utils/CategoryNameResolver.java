package com.galvivo.request.utils;

import com.galvivo.request.net.data.ConfigCateList;

import java.util.ArrayList;

/**
 * Looks up category names in the preloaded category list; getInstance is not synchronized.
 */
public class CategoryNameResolver {
    private static CategoryNameResolver instance;

    public static CategoryNameResolver getInstance() {
        if (instance == null) {
            instance = new CategoryNameResolver();
        }
        return instance;
    }

    public String getCateName(int i) {
        ArrayList arrayList = PreloadManager.INSTANCE.peekCateList();
        // Null means the list is not loaded yet, while an empty string means the id was not found.
        if (arrayList == null) {
            return null;
        }
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            if (((ConfigCateList.CateBean) arrayList.get(i2)).getTypeId() == i) {
                return ((ConfigCateList.CateBean) arrayList.get(i2)).getName();
            }
        }
        return "";
    }
}
