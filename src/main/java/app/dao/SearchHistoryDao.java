/*
 * Keeps keywords in the WebFavorite table, one row per keyword matched on the SITE_URL column.
 * saveKeyword inserts or refreshes a row. updateKeyword and updateExtra change only a row that
 * already exists, so saveKeyword must run first. Every write resets the add time, which listRecent
 * sorts by.
 */
package app.dao;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;
import java.util.List;

import app.db.WebFavorite;
import app.db.WebFavoriteAdapter;

/**
 * 搜索数据的访问类
 */
public class SearchHistoryDao {

    //保存关键字
    public static void saveKeyword(String keyword){
        // Null or empty keywords are ignored, so no blank row is created here.
        if (TextUtils.isEmpty(keyword)) return;
        //选择已存在的记录进行更新
        WebFavorite webFavorite= SQLite.select().from(WebFavorite.class).where(WebFavoriteAdapter.SITE_URL.eq(keyword)).querySingle();
        if (webFavorite==null) webFavorite=new WebFavorite();   //不存在时新建对象
        webFavorite.setAddTime(new Date());
        webFavorite.setSiteUrl(keyword);
        webFavorite.save();
    }
    //更新关键字
    public static void updateKeyword(String keyword,String name){
        if (TextUtils.isEmpty(keyword)) return;
        //选择已存在的记录进行更新
        WebFavorite webFavorite= SQLite.select().from(WebFavorite.class).where(WebFavoriteAdapter.SITE_URL.eq(keyword)).querySingle();
        // A missing row ends the call without writing, so the name is dropped for keywords never
        // saved.
        if (webFavorite==null)  return;   //不存在时不更新
        webFavorite.setAddTime(new Date());
        webFavorite.setSiteUrl(keyword);
        webFavorite.setSiteName(name);
        webFavorite.save();
    }

    public static void updateExtra(String keyword,String icon){
        // Only the icon is checked here; an empty icon leaves the row untouched, its add time
        // included.
        if (TextUtils.isEmpty(icon)) return;
        //选择已存在的记录进行更新
        WebFavorite webFavorite= SQLite.select().from(WebFavorite.class).where(WebFavoriteAdapter.SITE_URL.eq(keyword)).querySingle();
        if (webFavorite==null)  return;   //不存在时不更新
        webFavorite.setAddTime(new Date());
        webFavorite.setSiteUrl(keyword);
        webFavorite.setSiteIcon(icon);
        webFavorite.save();
    }
    //查询关键字
    public static WebFavorite findByKeyword(String keyword){
        return SQLite.select().from(WebFavorite.class).where(WebFavoriteAdapter.SITE_URL.eq(keyword)).querySingle();
    }


    //获取最近的keyword
    public static List<WebFavorite> listRecent(int limit){
        // At most limit rows come back, sorted by add time.
        return SQLite.select().from(WebFavorite.class).orderBy(OrderBy.fromNameAlias(WebFavoriteAdapter.ADD_TIME.getNameAlias())).limit(limit).queryList();
    }
    //根据关键字删除表
    public static void deleteByKeyword(String keyword){
        // Removes every row with this keyword; no match is not an error.
        SQLite.delete().from(WebFavorite.class).where(WebFavoriteAdapter.SITE_URL.eq(keyword)).execute();
    }
}
