/*
 * Turns a skin description JSON object into a SkinProp. parse reads the package name and the theme
 * object, takes one child object per page, and passes each one to a page parser along with the
 * matching SkinProp member, which the parser fills in place. Every page parser first runs
 * parseDefaultPage on its own section, so the common keys come from that page's JSON and not from
 * the "default" section. Each value passes through parseAndCache, which returns it for the typed
 * field and also records the raw string in that property object's own key map.
 */
package app.skin2;

import app.log.Logger;

import app.format.JsonHelper;

import app.cache.StringCache;

import app.skin.tabbar.TabBarSkinProp;

import skin.prop.HomePageSkinProp;
import skin.prop.RankPageSkinProp;
import skin.prop.DefaultPageSkinProp;
import skin.prop.PointsPageSkinProp;
import skin.prop.PlayDetailPageSkinProp;
import skin.prop.MinePageSkinProp;

import app.util2.JsonUtils;

import org.json.JSONObject;

import skin.SkinProp;

/**
 * Holds only static methods and a constant, so no data is carried from one parse call to the next.
 */
public class SkinPropParser {
    /**
     * Log tag that every page parser passes to Logger.d.
     */
    private static final String TAG = "SkinPropParser";

    /**
     * Expects a top-level "pkg" string and a "theme" object whose children are named default,
     * rank, room, home, mine, tabbar, detail and points. For example, with theme
     * {"rank":{"tag_btn_color":"x"}}, rankPage.tagBtnColor becomes "x" and
     * rankPage.get("tag_btn_color") also returns "x".
     */
    public static SkinProp parse(JSONObject json) {
        // parse fills defaultPage, rankPage and the other members in place and never assigns them,
        // so they must already exist when this constructor returns, or the field access below
        // throws NullPointerException.
        SkinProp skinProp = new SkinProp();

        // 包名
        skinProp.pkg = JsonUtils.getString(json, "pkg");

        // 主题
        JSONObject themeJsonObj = JsonUtils.getJsonObject(json, "theme");

        // 默认
        JSONObject defaultPageJsonObj = JsonUtils.getJsonObject(themeJsonObj, "default");

        // 排行
        JSONObject rankPageJsonObj = JsonUtils.getJsonObject(themeJsonObj, "rank");

        // 直播
        JSONObject roomPageJsonObj = JsonUtils.getJsonObject(themeJsonObj, "room");

        // 首页
        JSONObject homePageJsonObj = JsonUtils.getJsonObject(themeJsonObj, "home");

        // 我的
        JSONObject minePageJsonObj = JsonUtils.getJsonObject(themeJsonObj, "mine");

        // 底部Tab引导栏
        JSONObject tabBarJsonObj = JsonUtils.getJsonObject(themeJsonObj, "tabbar");

        // 详情页
        JSONObject playDetailPageJsonObj = JsonUtils.getJsonObject(themeJsonObj, "detail");

        // 积分
        JSONObject pointsPageJsonObj = JsonUtils.getJsonObject(themeJsonObj, "points");

        // 解析全局默认值
        parseDefaultPage(defaultPageJsonObj, skinProp.defaultPage);

        // 解析Tab页
        parseRankPage(rankPageJsonObj, skinProp.rankPage);
        // The room section gets only the common page keys, because it goes straight through
        // parseDefaultPage with no room-specific step after it.
        parseDefaultPage(roomPageJsonObj, skinProp.roomPage);
        // Each call reads only its own JSON section and writes only to the property object passed
        // in.
        parseHomePage(homePageJsonObj, skinProp.homePage);
        parseMinePage(minePageJsonObj, skinProp.minePage);
        // The points section uses the same pattern as the tab pages: common keys first, then its
        // own keys, all read from the points object.
        parsePointsPage(pointsPageJsonObj, skinProp.pointsPage);

        // 解析播放器详情
        parsePlayDetailPage(playDetailPageJsonObj, skinProp.playDetailPage);

        // 解析底部Tab引导
        parseTabBar(tabBarJsonObj, skinProp.tabBar);

        // A parser is still called when its section is absent, so what the fields hold then
        // depends on what JsonUtils returns for a missing object or key.
        return skinProp;
    }

    /**
     * Reads one string under key, puts it into cache under that same key, and returns it so the
     * caller can set the typed field in the same statement. The cache is always the property
     * object being filled, so a second read of one key on one object replaces the first entry. For
     * example, the points page stores bottom_float_bg_color once in parseDefaultPage and again in
     * parsePointsPage. The value is put exactly as returned, so whatever getString yields for a
     * missing key is cached as well.
     */
    private static String parseAndCache(StringCache cache, JSONObject json, String key) {
        String value = JsonUtils.getString(json, key);
        cache.put(key, value);
        return value;
    }

    // 任意一个Page页皆有的属性
    private static void parseDefaultPage(JSONObject defaultPageJsonObj, DefaultPageSkinProp prop) {
        // Logs the whole section before reading it. The page parsers log their section and then
        // call this method, so each of those pages writes two debug lines with the same JSON.
        Logger.d(TAG, "parseDefaultPageSkinProp=" + JsonHelper.getInstance().toJsonString(defaultPageJsonObj));

        // 状态栏文字颜色模式
        prop.statusbarTextHueMode = parseAndCache(prop, defaultPageJsonObj, "statusbar_text_hue_mode");

        // 页面背景对齐方式
        prop.pageBgAlignMode = parseAndCache(prop, defaultPageJsonObj, "page_bg_align_mode");

        // 页面背景图片填充效果
        prop.pageBgFillMode = parseAndCache(prop, defaultPageJsonObj, "page_bg_fill_mode");

        // 页面背景渐变开关
        prop.pageBgGradientSwitch = parseAndCache(prop, defaultPageJsonObj, "page_bg_gradient_switch");

        // 页面背景渐变起始色
        prop.pageBgGradientStart = parseAndCache(prop, defaultPageJsonObj, "page_bg_gradient_start");

        // 页面背景渐变终止色
        prop.pageBgGradientEnd = parseAndCache(prop, defaultPageJsonObj, "page_bg_gradient_end");

        // 页面背景渐变方向
        prop.pageBgGradientDirection = parseAndCache(prop, defaultPageJsonObj, "page_bg_gradient_direction");

        // 页面背景图片
        prop.pageBgImg = parseAndCache(prop, defaultPageJsonObj, "page_bg_img");

        // 页面背景色
        prop.pageBgColor = parseAndCache(prop, defaultPageJsonObj, "page_bg_color");

        // 标题文字颜色
        prop.maintitleTextColor = parseAndCache(prop, defaultPageJsonObj, "maintitle_text_color");

        // 副标题颜色
        prop.subtitleTextColor = parseAndCache(prop, defaultPageJsonObj, "subtitle_text_color");

        // 正文/主文本颜色
        prop.mainTextColor = parseAndCache(prop, defaultPageJsonObj, "main_text_color");

        // 副文本颜色
        prop.subTextColor = parseAndCache(prop, defaultPageJsonObj, "sub_text_color");

        // 焦点文字颜色
        prop.focousTextColor = parseAndCache(prop, defaultPageJsonObj, "focous_text_color");

        // 卡片背景色
        prop.cardBgColor = parseAndCache(prop, defaultPageJsonObj, "card_bg_color");

        // 卡片背景上的文字色彩
        prop.cardBgTextColor = parseAndCache(prop, defaultPageJsonObj, "card_bg_text_color");

        // 主按钮色彩
        prop.mainBtnColor = parseAndCache(prop, defaultPageJsonObj, "main_btn_color");

        // 全局默认空背景文字色彩
        prop.noDataTextColor = parseAndCache(prop, defaultPageJsonObj, "no_data_text_color");

        // 全局默认空背景图标
        prop.noDataIconImg = parseAndCache(prop, defaultPageJsonObj, "no_data_icon_img");

        // 底部浮层背景色
        prop.bottomFloatBgColor = parseAndCache(prop, defaultPageJsonObj, "bottom_float_bg_color");

        // 次按钮色彩
        prop.subBtnColor = parseAndCache(prop, defaultPageJsonObj, "sub_btn_color");

        // 头部tab文本非选中状态色彩
        prop.headTabNormalTextColor = parseAndCache(prop, defaultPageJsonObj, "head_tab_normal_text_color");

        // 头部tab文本选中状态色彩
        prop.headTabSelectTextColor = parseAndCache(prop, defaultPageJsonObj, "head_tab_select_text_color");

        // 页面标题分割线色彩
        prop.pageTitleDividerBgColor = parseAndCache(prop, defaultPageJsonObj, "page_title_divider_bg_color");
    }

    // 首页
    private static void parseHomePage(JSONObject homePageJsonObj, HomePageSkinProp prop) {
        // The home keys are read after the common ones, so if a key appeared in both, the home
        // step's value would end up in both the field and the cache. None of these seven keys
        // repeats a common key.
        Logger.d(TAG, "parseHomePageSkinProp=" + JsonHelper.getInstance().toJsonString(homePageJsonObj));

        // 先解析默认值
        parseDefaultPage(homePageJsonObj, prop);

        // 搜索按钮图标
        prop.searchBtnImgurl = parseAndCache(prop, homePageJsonObj, "search_btn_img");

        // 历史按钮图标
        prop.historyBtnImgurl = parseAndCache(prop, homePageJsonObj, "history_btn_img");

        // 下载按钮图标
        prop.downloadBtnImgurl = parseAndCache(prop, homePageJsonObj, "download_btn_img");

        // 首页搜索文字颜色
        prop.searchTextColor = parseAndCache(prop, homePageJsonObj, "search_text_color");

        // 分类浮层文字颜色
        prop.categoryFloatTextColor = parseAndCache(prop, homePageJsonObj, "category_float_text_color");

        // 沉浸式渐变开关
        prop.immersiveGradientSwitch = parseAndCache(prop, homePageJsonObj, "immersive_gradient_switch");

        // 顶部搜索栏背景色
        prop.topSearchBgColor = parseAndCache(prop, homePageJsonObj, "top_search_bg_color");
    }

    // 我的
    private static void parseMinePage(JSONObject minePageJsonObj, MinePageSkinProp prop) {
        // Mine and home both read download_btn_img, but into different property objects, so each
        // page keeps its own copy in its own map. The mine page reads its history icon from
        // mine_history_btn_img, not from history_btn_img.
        Logger.d(TAG, "parseMinePageSkinProp=" + JsonHelper.getInstance().toJsonString(minePageJsonObj));

        // 先解析默认值
        parseDefaultPage(minePageJsonObj, prop);

        // VIP 图标
        prop.vipIconImg = parseAndCache(prop, minePageJsonObj, "vip_icon_img");

        // 下载按钮图标
        prop.downloadBtnImgurl = parseAndCache(prop, minePageJsonObj, "download_btn_img");

        // 扫码按钮图标
        prop.scanBtnImgurl = parseAndCache(prop, minePageJsonObj, "scan_btn_img");

        // 消息按钮图标
        prop.messageBtnImgurl = parseAndCache(prop, minePageJsonObj, "message_btn_img");

        // 设置按钮图标
        prop.settingBtnImgurl = parseAndCache(prop, minePageJsonObj, "setting_btn_img");

        // 收藏按钮图标
        prop.collectBtnImgurl = parseAndCache(prop, minePageJsonObj, "collect_btn_img");

        // 分享按钮图标
        prop.shareBtnImgurl = parseAndCache(prop, minePageJsonObj, "share_btn_img");

        // 反馈按钮图标
        prop.feedbackBtnImgurl = parseAndCache(prop, minePageJsonObj, "feedback_btn_img");

        // 积分卡片背景图片
        prop.pointsCardBgImg = parseAndCache(prop, minePageJsonObj, "points_card_bg_img");

        // 下一步按钮图标
        prop.nextBtnImg = parseAndCache(prop, minePageJsonObj, "next_btn_img");

        // 历史按钮图标
        prop.mineHistoryBtnImg = parseAndCache(prop, minePageJsonObj, "mine_history_btn_img");

        // 积分卡片标题色彩
        prop.pointsCardTitleTextColor = parseAndCache(prop, minePageJsonObj, "points_card_title_text_color");

        // 积分卡片积分色彩
        prop.pointsCardPointsTextColor = parseAndCache(prop, minePageJsonObj, "points_card_points_text_color");

        // 积分卡片按钮背景色彩
        prop.pointsCardBtnBgColor = parseAndCache(prop, minePageJsonObj, "points_card_btn_bg_color");

        // 积分卡片按钮文字色彩
        prop.pointsCardBtnTextColor = parseAndCache(prop, minePageJsonObj, "points_card_btn_text_color");

        // VIP背景渐变起始色
        prop.vipBgGradientStart = parseAndCache(prop, minePageJsonObj, "vip_bg_gradient_start");

        // VIP背景渐变终止色
        prop.vipBgGradientEnd = parseAndCache(prop, minePageJsonObj, "vip_bg_gradient_end");
    }

    // 积分页
    private static void parsePointsPage(JSONObject pointsPageJsonObj, PointsPageSkinProp prop) {
        // bottom_float_bg_color is read a second time here, from the same section parseDefaultPage
        // already used, so the field and the cache end up holding the same string as before.
        Logger.d(TAG, "parsePointsPageSkinProp=" + JsonHelper.getInstance().toJsonString(pointsPageJsonObj));

        // 先解析默认值
        parseDefaultPage(pointsPageJsonObj, prop);

        // 奖励卡片图标
        prop.rewardCardIconImg = parseAndCache(prop, pointsPageJsonObj, "reward_card_icon_img");

        // 数字文字颜色
        prop.numTextColor = parseAndCache(prop, pointsPageJsonObj, "num_text_color");

        // 奖励卡片按钮背景色彩
        prop.rewardCardBtnBgColor = parseAndCache(prop, pointsPageJsonObj, "reward_card_btn_bg_color");

        // 奖励卡片按钮文字色彩
        prop.rewardCardBtnTextColor = parseAndCache(prop, pointsPageJsonObj, "reward_card_btn_text_color");

        // 奖励卡片小副标题文本色彩
        prop.rewardCardSubTextColor = parseAndCache(prop, pointsPageJsonObj, "reward_card_sub_text_color");

        // 奖励卡片标题文本色彩
        prop.rewardCardTitleTextColor = parseAndCache(prop, pointsPageJsonObj, "reward_card_title_text_color");

        // 底部浮层背景色
        prop.bottomFloatBgColor = parseAndCache(prop, pointsPageJsonObj, "bottom_float_bg_color");

        // 奖励图标
        prop.rewardIconImg = parseAndCache(prop, pointsPageJsonObj, "reward_icon_img");
    }

    // 播放器详情页
    private static void parsePlayDetailPage(JSONObject playDetailPageJsonObj, PlayDetailPageSkinProp prop) {
        // share_btn_img and download_btn_img have the same key names as on the mine and home
        // pages, but they are stored only in this page's object. divider_bg_color is a separate
        // key from the common page_title_divider_bg_color.
        Logger.d(TAG, "parsePlayDetailPageSkinProp=" + JsonHelper.getInstance().toJsonString(playDetailPageJsonObj));

        // 先解析默认值
        parseDefaultPage(playDetailPageJsonObj, prop);

        // 弹幕开图标
        prop.danmuOpenBtnImg = parseAndCache(prop, playDetailPageJsonObj, "danmu_open_btn_img");

        // 弹幕关图标
        prop.danmuCloseBtnImg = parseAndCache(prop, playDetailPageJsonObj, "danmu_close_btn_img");

        // 收藏没选图标
        prop.collectNormalBtnImg = parseAndCache(prop, playDetailPageJsonObj, "collect_normal_btn_img");

        // 收藏已选图标
        prop.collectSelectBtnImg = parseAndCache(prop, playDetailPageJsonObj, "collect_select_btn_img");

        // 分享图标
        prop.shareBtnImg = parseAndCache(prop, playDetailPageJsonObj, "share_btn_img");

        // 下载图标
        prop.downloadBtnImg = parseAndCache(prop, playDetailPageJsonObj, "download_btn_img");

        // 投屏图标
        prop.castingBtnImg = parseAndCache(prop, playDetailPageJsonObj, "casting_btn_img");

        // 群聊图标
        prop.roomBtnImg = parseAndCache(prop, playDetailPageJsonObj, "room_btn_img");

        // 弹幕输入框背景色彩
        prop.danmuInputBgColor = parseAndCache(prop, playDetailPageJsonObj, "danmu_input_bg_color");

        // 评论tab非选中背景色彩
        prop.commentTabNormalBgColor = parseAndCache(prop, playDetailPageJsonObj, "comment_tab_normal_bg_color");

        // 评论tab选中背景色彩
        prop.commentTabSelectBgColor = parseAndCache(prop, playDetailPageJsonObj, "comment_tab_select_bg_color");

        // 评论回复背景色彩
        prop.commentReplyBgColor = parseAndCache(prop, playDetailPageJsonObj, "comment_reply_bg_color");

        // 评论输入框背景色彩
        prop.commentInputBgColor = parseAndCache(prop, playDetailPageJsonObj, "comment_input_bg_color");

        // 评论输入框图标
        prop.commentInputIconImg = parseAndCache(prop, playDetailPageJsonObj, "comment_input_icon_img");

        // 评论回复昵称文本色彩
        prop.commentReplyNikenameTextColor = parseAndCache(prop, playDetailPageJsonObj, "comment_reply_nikename_text_color");

        // 分割线的样式
        prop.dividerBgColor = parseAndCache(prop, playDetailPageJsonObj, "divider_bg_color");
    }

    // 排行页
    private static void parseRankPage(JSONObject rankPageJsonObj, RankPageSkinProp prop) {
        // Adds only the two tag keys on top of the common page keys.
        Logger.d(TAG, "parseRankPageSkinProp=" + JsonHelper.getInstance().toJsonString(rankPageJsonObj));

        // 先解析默认值
        parseDefaultPage(rankPageJsonObj, prop);

        // 标签按钮颜色
        prop.tagBtnColor = parseAndCache(prop, rankPageJsonObj, "tag_btn_color");

        // 标签文字颜色
        prop.tagTextColor = parseAndCache(prop, rankPageJsonObj, "tag_text_color");
    }

    // 底部Tab引导栏
    private static void parseTabBar(JSONObject tabBarJsonObj, TabBarSkinProp tabBar) {
        // Unlike the page parsers, the tab bar skips parseDefaultPage. page_bg_color is its only
        // key shared with the common set, and it lands in the tab bar's own map. tabBar serves as
        // its own cache because TabBarSkinProp extends StringCache.
        Logger.d(TAG, "parseTabBarSkinProp=" + JsonHelper.getInstance().toJsonString(tabBarJsonObj));
        // 页面背景色
        tabBar.pageBgColor = parseAndCache(tabBar, tabBarJsonObj, "page_bg_color");

        // 正常状态文字颜色
        tabBar.normalTextColor = parseAndCache(tabBar, tabBarJsonObj, "normal_text_color");

        // 选中状态文字颜色
        tabBar.selectTextColor = parseAndCache(tabBar, tabBarJsonObj, "select_text_color");

        // 首页正常状态图片
        tabBar.homeNormalBtnImg = parseAndCache(tabBar, tabBarJsonObj, "home_normal_btn_img");

        // 首页选中状态图片
        tabBar.homeSelectBtnImg = parseAndCache(tabBar, tabBarJsonObj, "home_select_btn_img");

        // 发现页正常状态图片
        tabBar.discoverNormalBtnImg = parseAndCache(tabBar, tabBarJsonObj, "discover_normal_btn_img");

        // 发现页选中状态图片
        tabBar.discoverSelectBtnImg = parseAndCache(tabBar, tabBarJsonObj, "discover_select_btn_img");

        // 排行页正常状态图片
        tabBar.rankNormalBtnImg = parseAndCache(tabBar, tabBarJsonObj, "rank_normal_btn_img");

        // 排行页选中状态图片
        tabBar.rankSelectBtnImg = parseAndCache(tabBar, tabBarJsonObj, "rank_select_btn_img");

        // 直播页正常状态图片
        tabBar.roomNormalBtnImg = parseAndCache(tabBar, tabBarJsonObj, "room_normal_btn_img");

        // 直播页选中状态图片
        tabBar.roomSelectBtnImg = parseAndCache(tabBar, tabBarJsonObj, "room_select_btn_img");

        // 我的页面正常状态图片
        tabBar.mineNormalBtnImg = parseAndCache(tabBar, tabBarJsonObj, "mine_normal_btn_img");

        // 我的页面选中状态图片
        tabBar.mineSelectBtnImg = parseAndCache(tabBar, tabBarJsonObj, "mine_select_btn_img");
    }
}
