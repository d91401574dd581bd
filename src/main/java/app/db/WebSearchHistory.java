/*
 * Plain record of one web search: its id, keyword, engine and update time. Each is read and
 * written through a getter and setter, and WebSearchHistoryAdapter maps the fields to table
 * columns.
 */
package app.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class WebSearchHistory extends BaseModel {

    /**
     * Auto-increment key that stays 0 until the adapter writes back the id generated on insert.
     */
    private int id;

    private String keyword;

    private String engine;

    public String getEngine() {
        return engine;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setEngine(String str) {
        engine = str;
    }

    public void setKeyword(String str) {
        keyword = str;
    }

    private Date updateTime;

    public int getId() {
        return id;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
