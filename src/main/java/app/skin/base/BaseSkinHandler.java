/*
 * Shared lookup logic for skin handlers. findModuleName picks the module a resource name belongs
 * to by its prefix, and findModuleProp maps that module name to the matching StringCache held in a
 * SkinProp. Subclasses call them in that order, then strip the module name from the resource name
 * before looking up the remainder.
 */
package app.skin.base;

import com.max.lib.skin.loader.constant.SkinModuleEnum;

import skin.SkinProp;

import app.cache.StringCache;

public class BaseSkinHandler {

    /**
     * Returns null when skinProp is null or when the chosen field is null; a name matching none of
     * the seven listed modules falls through to defaultProp.
     */
    protected StringCache findModuleProp(SkinProp skinProp, String resourceModuleName) {
        if (skinProp == null) return null;
        if (resourceModuleName.equals(SkinModuleEnum.TABBAR_MODULE.moduleName)) {
            return skinProp.tabbarProp;
        } else if (resourceModuleName.equals(SkinModuleEnum.HOME_MODULE.moduleName)) {
            return skinProp.homeProp;
        } else if (resourceModuleName.equals(SkinModuleEnum.RANK_MODULE.moduleName)) {
            return skinProp.rankProp;
        } else if (resourceModuleName.equals(SkinModuleEnum.ROOM_MODULE.moduleName)) {
            return skinProp.roomProp;
        } else if (resourceModuleName.equals(SkinModuleEnum.MINE_MODULE.moduleName)) {
            return skinProp.mineProp;
        } else if (resourceModuleName.equals(SkinModuleEnum.DETAIL_MODULE.moduleName)) {
            return skinProp.detailProp;
        } else if (resourceModuleName.equals(SkinModuleEnum.POINTS_MODULE.moduleName)) {
            return skinProp.pointsProp;
        } else {
            return skinProp.defaultProp;
        }
    }

    // 返回 resName 所带的模块前缀，没有匹配时返回默认模块名
    protected String findModuleName(String resName) {
        SkinModuleEnum[] skinModules = SkinModuleEnum.values();
        // Enum declaration order matters: the first module whose name is a prefix wins, so when
        // one module name prefixes another, the earlier-declared one is returned.
        for (SkinModuleEnum skinModule : skinModules) {
            if (resName.startsWith(skinModule.moduleName)) {
                return skinModule.moduleName;
            }
        }
        return SkinModuleEnum.DEAULT_MODULE.moduleName;
    }
}
