/*
 * Turns ad clicks and ad impressions into analytics events. reportAd and reportShow map an ad's
 * key and position to readable Chinese labels, then send them to StatsReporter as "ad_click" or
 * "ad_show" with a string parameter map. getAdTypeName and getAdPosName share the same config.ad.*
 * keys. A key or position they do not recognise falls back to the raw key or to the position
 * number as text.
 */
package app.player2;

import com.galvivo.adv.model.AdvItemModel;

import java.util.HashMap;
import java.util.Map;

import ad.slot.AdSlot;
import app.analytics.StatsReporter;
import ad.cache.AdEventListener;

public class AdEventReporter
        implements AdEventListener {
    /**
     * An unknown key returns the key itself. A null adKey throws NullPointerException because
     * equals is called on it.
     */
    private String getAdTypeName(String adKey) {
        if (adKey.equals("config.ad.player.pause"))
            return "播放器-暂停广告";
        if (adKey.equals("config.ad.player.doRealPlay"))
            return "播放器-播放广告";
        if (adKey.equals("config.ad.player.free"))
            return "播放器-试看广告";
        if (adKey.equals("config.ad.float"))
            return "漂浮广告";
        if (adKey.equals("config.ad.notification"))
            return "通知栏广告";
        if (adKey.equals("config.ad.card"))
            return "信息流广告";
        if (adKey.equals("config.ad.interstitial"))
            return "插屏广告";
        if (adKey.equals("config.ad.splash"))
            return "开屏广告";
        return adKey;
    }

    /**
     * Each key branch returns only for the positions it knows, and any other position falls
     * through the later checks to the final fallback. For example, config.ad.card with position 7
     * matches no branch and yields "7".
     */
    private String getAdPosName(String adKey, int position) {
        if (adKey.equals("config.ad.float"))
            switch (position) {
                // default is listed first but only breaks out of the switch, so an unknown float
                // position, such as 9, still reaches the final "" + position and yields "9".
                default:
                    break;
                case 0:
                    return "未知";
                case 1:
                    return "下载页面";
                case 2:
                    return "历史页面";
                case 3:
                    return "搜索页面";
                case 4:
                    return "播放详情页";
                case 5:
                    return "首页-主页";
                case 6:
                    return "首页-影视星球";
                case 7:
                    return "首页-VIP页面";
                case 8:
                    return "首页-个人设置";
            }
        if (adKey.equals("config.ad.card"))
            if (position == 0)
                return "首页-主页";
            else if (position == 1)
                return "播放详情页";
            else if (position == 2)
                return "首页-VIP";
            else if (position == 3)
                return "首页-个人设置";
        if (adKey.equals("config.ad.interstitial"))
            if (position == 0)
                return "首页";
            else if (position == 1)
                return "视频详情页";
            else if (position == 2)
                return "下载页面";
            else if (position == 3)
                return "历史页面";
            else if (position == 4)
                return "搜索页面";
        if (adKey.equals("config.ad.notification"))
            return "通知栏";
        if (adKey.equals("config.ad.player.pause"))
            return "播放器";
        if (adKey.equals("config.ad.player.doRealPlay"))
            return "播放器";
        if (adKey.equals("config.ad.splash"))
            return "初次进入";
        return "" + position;
    }

    /**
     * 0 maps to the web-page jump label, 1 to the download-install label, and any other value to
     * its number as text, e.g. 4 becomes "4".
     */
    private String getAdClickTypeName(int clickType) {
        if (clickType != 0) {
            if (clickType != 1)
                return "" + clickType;
            return "下载安装";
        }
        return "跳转网页";
    }

    @Override
    public void reportAd(AdvItemModel item) {
        Map<String, String> params = new HashMap<>();
        params.put("ad_type", getAdTypeName(item.getAdKey()));
        params.put("ad_pos", getAdPosName(item.getAdKey(), item.getAdPosition()));
        // The click-type label is taken from the item's ad type, not from a separate click field.
        params.put("ad_click_type", getAdClickTypeName(item.getAdType()));
        params.put("ad_pic_url", item.getAdPic());
        params.put("ad_jump_url", item.getAdUrl());
        StatsReporter.getInstance().onEvent("ad_click", params);
    }

    @Override
    public void reportShow(AdSlot slot) {
        // Impressions carry only the type and position labels, built from the slot's key and
        // position through the same tables used for clicks.
        Map<String, String> params = new HashMap<>();
        params.put("ad_type", getAdTypeName(slot.getKey()));
        params.put("ad_pos", getAdPosName(slot.getKey(), slot.getPos()));
        StatsReporter.getInstance().onEvent("ad_show", params);
    }
}
