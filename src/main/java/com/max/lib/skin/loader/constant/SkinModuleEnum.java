/*
 * Each constant only holds its prefix in the public final moduleName field, and the enum has no
 * lookup of its own. Its declaration order fixes each module's ordinal, and DEAULT_MODULE is last.
 */
package com.max.lib.skin.loader.constant;

/**
 * The skin modules. Every skinnable resource is named "skin_<module>_<key>"; moduleName is the
 * "skin_<module>_" prefix, and the key after it is the skin package's JSON key in that module's
 * section. DEAULT_MODULE is the section every page falls back to.
 */
public enum SkinModuleEnum {
    TABBAR_MODULE("skin_tabbar_"),
    HOME_MODULE("skin_home_"),
    RANK_MODULE("skin_rank_"),
    ROOM_MODULE("skin_room_"),
    MINE_MODULE("skin_mine_"),
    DETAIL_MODULE("skin_detail_"),
    POINTS_MODULE("skin_points_"),
    DEAULT_MODULE("skin_default_");

    public final String moduleName;

    SkinModuleEnum(String moduleName) {
        this.moduleName = moduleName;
    }
}
