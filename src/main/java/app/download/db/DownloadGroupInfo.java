/*
 * Holds one row of the download-group table: the database key in a private id with accessors, and
 * the other columns in public fields that DownloadGroupInfoAdapter reads and writes directly.
 */
package app.download.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class DownloadGroupInfo extends BaseModel {
    /**
     * Starts at 0 until an insert through the adapter's auto-increment saver sets it.
     */
    private int id;

    public String name;

    public String groupId;

    public String des;

    public int type;

    public int status;

    public int taskSize;

    public int taskComplete;

    public String cover;

    public String savePath;

    public String parentId;

    public long updTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
