/*
 * Supplies built-in defaults and a few config-driven lists. Getters backed by the public JSON
 * string fields parse them through JsonHelper on each call, so assigning a new string changes what
 * later calls return. The hard-coded lists are rebuilt as new ArrayLists on every call. The home
 * tabs and UI style are read from GlobalConfigManager and fall back to built-in values. Apart from
 * those fields, only isNewStyle keeps state between calls, in cachedStyle.
 */
package com.galvivo.request.utils;

import com.galvivo.request.net.data.ConfigRoomPluginInfo;
import com.galvivo.request.net.data.BtDownloadConfig;
import com.galvivo.request.net.data.HomeTabResp;
import com.galvivo.request.net.data.MenuEntry;
import com.galvivo.request.net.data.PlayDownloadLimit;
import com.galvivo.request.net.data.PluginEntry;
import com.galvivo.request.net.data.RoleSignInfo;
import com.galvivo.request.net.data.SelectableMenuEntry;

import java.util.ArrayList;
import java.util.List;

import build.BuildDefaults;

import app.config.GlobalConfigManager;

import app.format.JsonHelper;

import app.http.UrlConfig;

import app.url.UrlManager;

import hardware.MmkvStore;

public class AppConfig {
    public static String placeholder = "";
    public static int bufferSize = 64000;
    /**
     * Built once, when the class initialises, from the server URL that UrlManager reports at that
     * moment; a later change to the server URL does not update it.
     */
    public static String userRoleUrl = UrlManager.getInstance().getServerUrl() + "/static/user_role_v2.html";
    public static String downloadBaseUrl = "http://download.example:8081/";
    /**
     * Four announce URLs joined by '|': two hosts, each listed once over HTTP and once over UDP on
     * the same port.
     */
    public static String trackerUrls = "http://tk1.tracker.example:8160/announce|udp://tk1.tracker.example:8160/announce|http://tk2.tracker.example:8160/announce|udp://tk2.tracker.example:8160/announce";
    public static String dialogConfigJson = "{\"dialogContent\":\"官方提示\",\"dialogTitle\":\"提示\",\"dialogOpen\":0,\"dialogType\":0,\"btnUrl\":\"./static/index.html\",\"btnText\":\"点击邀请\"}";
    /**
     * Three tiers with roleType 0, 1 and 2; limit rises 10, 100, 200 and signReward 4, 8, 20.
     */
    public static String vipRolesJson = "[{\"name\":\"初级会员\",\"roleType\":0,\"limit\":10,\"signReward\":4},{\"name\":\"中级会员\",\"roleType\":1,\"limit\":100,\"signReward\":8},{\"name\":\"终极会员\",\"roleType\":2,\"limit\":200,\"signReward\":20}]";
    public static String playConfigJson = "{ \"normalPlay\": 1, \"normalDownload\": 1, \"vipPlay\": 2, \"vipDownload\": 2 }";
    /**
     * A one-element JSON array built at class load by wrapping the share URL in quotes;
     * getClientIds parses it back into a list holding that one string.
     */
    public static String clientIdJson = "[\"" + UrlConfig.getShareUrl() + "\"]";
    private static int cachedStyle = -1;

    public static List<RoleSignInfo> getDefaultUserLevels() {
        return getVipRoles();
    }

    public static List<RoleSignInfo> getVipRoles() {
        return JsonHelper.getInstance().fromJsonList(vipRolesJson, RoleSignInfo.class);
    }

    /**
     * Builds a new object on each call, so a caller may change it without affecting later
     * defaults: minimum size 10240, play time 60, torrent time 30 and priority play 0, with the
     * boolean switch on.
     */
    public static BtDownloadConfig createDefaultBtDownloadConfig() {
        BtDownloadConfig config = new BtDownloadConfig();
        config.setMinSize(10240);
        config.setPlayTime(60);
        config.setTorrentTime(30);
        config.setThunderEnable(true);
        config.setPriorityPlay(0);
        return config;
    }

    public static PlayDownloadLimit getPlayConfig() {
        return JsonHelper.getInstance().fromJson(playConfigJson, PlayDownloadLimit.class);
    }

    public static List<SelectableMenuEntry> getSearchSites() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new SelectableMenuEntry("BT蚂蚁", "http://www.bteat.com/search/{keyword}-first-asc-1", "", 1));
        arrayList.add(new SelectableMenuEntry("宅男BT", "http://zhainanbt.co/{keyword}/1-0-0.html", "", 1));
        arrayList.add(new SelectableMenuEntry("百度", "https://www.baidu.com/s?wd={keyword}", "", 1));
        ((SelectableMenuEntry) arrayList.get(0)).setDefaultFlag(1);
        return arrayList;
    }

    /**
     * Fallback for getHomeTabs: tags f0, f7 and f1, all enabled, with only f0 open and f7 carrying
     * obj "0".
     */
    private static List<PluginEntry> getDefaultTabs() {
        return JsonHelper.getInstance().fromJsonList("[{\"name\":\"首页\",\"tag\":\"f0\",\"enable\":true,\"open\":true},{\"name\":\"排行榜\",\"tag\":\"f7\",\"enable\":true,\"open\":false,\"obj\":\"0\"},{\"name\":\"我的\",\"tag\":\"f1\",\"enable\":true,\"open\":false}]", PluginEntry.class);
    }

    public static List<MenuEntry> getSiteList() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new MenuEntry("百度", "http://www.baidu.com", "", 1));
        arrayList.add(new MenuEntry("电影天堂", "https://www.dy2018.com", "", 1));
        arrayList.add(new MenuEntry("BT站", "https://btstation.com/", "", 1));
        arrayList.add(new MenuEntry("磁力猫", "https://www.cilimao.cc/", "", 1));
        arrayList.add(new MenuEntry("种子猫", "http://www.zhongzimao.com/", "", 1));
        arrayList.add(new MenuEntry("BT蚂蚁", "http://www.bteat.com", "", 1));
        arrayList.add(new MenuEntry("Cili5", "https://2.cilimm.com/", "", 1));
        arrayList.add(new MenuEntry("Monova", "https://monova.org/", "", 1));
        return arrayList;
    }

    /**
     * A missing cached config gives the three built-in tabs. A present one gives its non-null tabs
     * in a fixed order: index, rank, discover to discover4, room, mine. A config whose tabs are
     * all null therefore gives an empty list, not the defaults.
     */
    public static List<PluginEntry> getHomeTabs() {
        HomeTabResp cacheConfig = GlobalConfigManager.getInstance().getConfig("config.home.tabs.v4", HomeTabResp.class, null);
        if (cacheConfig == null) {
            return getDefaultTabs();
        }
        ArrayList arrayList = new ArrayList();
        if (cacheConfig.getIndex() != null) {
            arrayList.add(cacheConfig.getIndex());
        }
        if (cacheConfig.getRank() != null) {
            arrayList.add(cacheConfig.getRank());
        }
        if (cacheConfig.getDiscover() != null) {
            arrayList.add(cacheConfig.getDiscover());
        }
        if (cacheConfig.getDiscover2() != null) {
            arrayList.add(cacheConfig.getDiscover2());
        }
        if (cacheConfig.getDiscover3() != null) {
            arrayList.add(cacheConfig.getDiscover3());
        }
        if (cacheConfig.getDiscover4() != null) {
            arrayList.add(cacheConfig.getDiscover4());
        }
        if (cacheConfig.getRoom() != null) {
            // The room tab also needs a local switch: it is added only when a ConfigRoomPluginInfo
            // stored under "watchTogether" exists and reports enabled.
            ConfigRoomPluginInfo room = MmkvStore.getInstance().getObject(ConfigRoomPluginInfo.class, "watchTogether");
            if (room != null && room.enable()) {
                arrayList.add(cacheConfig.getRoom());
            }
        }
        if (cacheConfig.getMine() != null) {
            arrayList.add(cacheConfig.getMine());
        }
        return arrayList;
    }

    public static List<String> getClientIds() {
        return JsonHelper.getInstance().fromJsonList(clientIdJson, String.class);
    }

    /**
     * Three fixed ports, each below 32767, so the short casts keep their values.
     */
    public static List<Short> getPorts() {
        ArrayList arrayList = new ArrayList();
        arrayList.add((short) 8777);
        arrayList.add((short) 7010);
        arrayList.add((short) 7020);
        return arrayList;
    }

    public static List<String> getGenres() {
        ArrayList arrayList = new ArrayList();
        arrayList.add("流浪星球");
        arrayList.add("风驰人生");
        arrayList.add("激情片");
        arrayList.add("日韩电影");
        return arrayList;
    }

    /**
     * Resolves the style once: first the remote "config.app.style", then BuildDefaults.appStyle.
     * The result is true only for 1; 0 or 2 give false. Once cachedStyle holds anything other than
     * -1, later remote changes are not seen.
     */
    public static boolean isNewStyle() {
        if (cachedStyle == -1) {
            cachedStyle = GlobalConfigManager.getInstance().getInt("config.app.style", -1);
        }
        // Fall back to the built-in style when no remote config is set
        if (cachedStyle == -1) {
            cachedStyle = BuildDefaults.appStyle;
        }
        return cachedStyle == 1;
    }
}
