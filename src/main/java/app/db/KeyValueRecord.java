/*
 * Holds one key/value row with an extra text field, an integer id and a last-update Date. It is a
 * DBFlow BaseModel with plain accessors and no logic of its own.
 */
package app.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class KeyValueRecord extends BaseModel {

    /**
     * Stays 0 until it is set, because nothing in this class assigns or validates it.
     */
    private int id;

    private String key;

    private String value;

    private String extra;

    private Date updateTime;

    public String getExtra() {
        return extra;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setValue(String value) {
        this.value = value;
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
