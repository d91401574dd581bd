/*
 * Carries the bottom tab bar's skin as public string fields: normal and selected text colors, a
 * page background color, and a normal and a selected image for each of five tabs (home, discover,
 * rank, room, mine). Because it extends StringCache, SkinPropParser can store each raw value under
 * its JSON key in this same object, so a value can be read either by field or by key.
 */
package app.skin.tabbar;

import app.cache.StringCache;

/**
 * The fields start as null and are set only by SkinPropParser.parseTabBar, one field per JSON key.
 */
public class TabBarSkinProp extends StringCache {
    // 正常状态文字颜色
    public String normalTextColor;

    // 选中状态文字颜色
    public String selectTextColor;

    // 首页正常状态图片
    public String homeNormalBtnImg;

    // 首页选中状态图片
    public String homeSelectBtnImg;

    // 发现页正常状态图片
    public String discoverNormalBtnImg;

    // 发现页选中状态图片
    public String discoverSelectBtnImg;

    // 排行页正常状态图片
    public String rankNormalBtnImg;

    // 排行页选中状态图片
    public String rankSelectBtnImg;

    // 直播页正常状态图片
    public String roomNormalBtnImg;

    // 直播页选中状态图片
    public String roomSelectBtnImg;

    // 我的页面正常状态图片
    public String mineNormalBtnImg;

    // 我的页面选中状态图片
    public String mineSelectBtnImg;

    // 页面背景色
    public String pageBgColor;

    @Override
    public String toString() {
        // The labels printed here end in _imgurl, while the parser reads keys ending in _btn_img,
        // so this text does not match the input key names.
        return "TabBarSkinProp{" +
                "normal_text_color='" + normalTextColor + '\'' +
                ", select_text_color='" + selectTextColor + '\'' +
                ", home_normal_btn_imgurl='" + homeNormalBtnImg + '\'' +
                ", home_select_btn_imgurl='" + homeSelectBtnImg + '\'' +
                ", discover_normal_btn_imgurl='" + discoverNormalBtnImg + '\'' +
                ", discover_select_btn_imgurl='" + discoverSelectBtnImg + '\'' +
                ", rank_normal_btn_imgurl='" + rankNormalBtnImg + '\'' +
                ", rank_select_btn_imgurl='" + rankSelectBtnImg + '\'' +
                ", room_normal_btn_imgurl='" + roomNormalBtnImg + '\'' +
                ", room_select_btn_imgurl='" + roomSelectBtnImg + '\'' +
                ", mine_normal_btn_imgurl='" + mineNormalBtnImg + '\'' +
                ", mine_select_btn_imgurl='" + mineSelectBtnImg + '\'' +
                ", page_bg_color='" + pageBgColor + '\'' +
                '}';
    }
}
