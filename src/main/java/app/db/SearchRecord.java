/*
 * Holds a search key with a count, an integer id and a last-update Date as a DBFlow BaseModel.
 * SearchRecordAdapter maps these four fields to the SearchRecord table columns.
 */
package app.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class SearchRecord extends BaseModel {

    /**
     * Stays 0 until the adapter writes back the generated id after an insert. The adapter treats
     * an id of 0 or less as not yet stored.
     */
    private int id;

    private String key;

    private int count;

    private Date updateTime;

    public int getCount() {
        return count;
    }

    public String getKey() {
        return key;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setKey(String key) {
        this.key = key;
    }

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
