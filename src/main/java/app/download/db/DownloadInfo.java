/*
 * Holds one row of the XDownloadInfo table as a DBFlow model; DownloadInfoAdapter reads and writes
 * every public field plus the private id, which serves as the autoincrement primary key.
 */
package app.download.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class DownloadInfo extends BaseModel {
    private int id;
    public String name;
    public String url;
    public String urlPath;
    public int id1;
    public String des;
    public int type;
    public int status;
    public long size;
    public long curSize;
    public String parentId;
    public String taskId;
    public String groupId;
    public int order;
    public String cover;
    public String saveName;
    public long updTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
