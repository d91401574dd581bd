/*
 * Records visited sites in the WebHistory table, one row per site URL. recordView creates or
 * refreshes the row for a URL. The two update methods add a name or icon only to a row recordView
 * already made, and each of these writes resets the add time that listRecent orders by.
 * deleteByKey and deleteAll remove rows.
 */
package app.dao;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;
import java.util.List;

import app.db.WebHistory;
import app.db.WebHistoryAdapter;

//使用SQL数据库
public class ViewHistoryDao {

    //获取最近的记录
    public static List<WebHistory> listRecent(int limit){
        return SQLite.select().from(WebHistory.class).orderBy(OrderBy.fromNameAlias(WebHistoryAdapter.ADD_TIME.getNameAlias())).limit(limit).queryList();
    }

    /**
     * 写入访问记录
     */
    public static void recordView(String siteUrl) {
        if (TextUtils.isEmpty(siteUrl)) return;
        //选择已存在的记录进行更新
        WebHistory webHistory= SQLite.select().from(WebHistory.class).where(WebHistoryAdapter.SITE_URL.eq(siteUrl)).querySingle();
        // A second visit to the same URL reuses its row, so this method adds no duplicate URLs.
        if (webHistory==null) webHistory=new WebHistory();   //不存在时新建对象
        webHistory.setAddTime(new Date());
        webHistory.setSiteUrl(siteUrl);
        webHistory.save();
    }
    //更新名称
    public static void updateViewValue(String siteUrl, String siteName) {
        if (TextUtils.isEmpty(siteUrl)) return;
        //选择已存在的记录进行更新
        WebHistory webHistory= SQLite.select().from(WebHistory.class).where(WebHistoryAdapter.SITE_URL.eq(siteUrl)).querySingle();
        // Without a row from recordView the name is discarded.
        if (webHistory==null) return;
        webHistory.setAddTime(new Date());
        webHistory.setSiteName(siteName);
        webHistory.setSiteUrl(siteUrl);
        webHistory.save();
    }
    //更新icon
    public static void updateViewTag(String siteUrl, String siteIcon) {
        if (TextUtils.isEmpty(siteUrl)) return;
        //选择已存在的记录进行更新
        WebHistory webHistory= SQLite.select().from(WebHistory.class).where(WebHistoryAdapter.SITE_URL.eq(siteUrl)).querySingle();
        // An unknown URL is skipped; the URL column is left as is since the row already matched
        // it.
        if (webHistory==null) return;
        webHistory.setAddTime(new Date());
        webHistory.setSiteIcon(siteIcon);
        webHistory.save();
    }

    public static void deleteByKey(String keyword){
        SQLite.delete().from(WebHistory.class).where(WebHistoryAdapter.SITE_URL.eq(keyword)).execute();
    }
    //删除全部的记录
    public static void deleteAll(){
        SQLite.delete().from(WebHistory.class).execute();
    }
}
