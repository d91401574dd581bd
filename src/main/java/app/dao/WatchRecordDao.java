/*
 * Stores each searched keyword with its engine in the WebSearchHistory table, one row per keyword,
 * and lists the rows by update time. Saving a keyword again refreshes its time and engine instead
 * of adding a second row.
 */
package app.dao;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;
import java.util.List;

import app.db.WebSearchHistoryAdapter;
import app.db.WebSearchHistory;

//关键字和引擎的记录
public class WatchRecordDao {

    //保存关键字
    public static void saveWatchRecord(String keyword,String engine){
        if (TextUtils.isEmpty(keyword)) return;
        //选择已存在的记录进行更新
        WebSearchHistory webSearchHistory= SQLite.select().from(WebSearchHistory.class).where(WebSearchHistoryAdapter.KEYWORD.eq(keyword)).querySingle();
        // Both branches set the same values; they differ only in calling save for a new row and
        // update for an existing one.
        if (webSearchHistory==null){
            webSearchHistory=new WebSearchHistory();   //不存在时新建对象
            //插入更新值
            webSearchHistory.setUpdateTime(new Date());
            webSearchHistory.setKeyword(keyword);
            webSearchHistory.setEngine(engine);
            webSearchHistory.save();
        }else{
            //更新更新值
            webSearchHistory.setUpdateTime(new Date());
            webSearchHistory.setKeyword(keyword);
            webSearchHistory.setEngine(engine);
            webSearchHistory.update();
        }
    }

    //获取最近的keyword
    public static List<WebSearchHistory> listRecent(int limit){
        return SQLite.select().from(WebSearchHistory.class).orderBy(OrderBy.fromNameAlias(WebSearchHistoryAdapter.UPDATE_TIME.getNameAlias())).limit(limit).queryList();
    }
}
