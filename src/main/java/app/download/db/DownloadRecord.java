/*
 * Holds one download's details as a DBFlow BaseModel: identity, name, addresses, file details,
 * sizes, progress and times. Each sits behind a plain getter and setter with no checks or
 * conversions. Nothing in the class ties the fields together, so callers must keep currentSize,
 * totalSize and progress consistent themselves.
 */
package app.download.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

//下载记录
public class DownloadRecord extends BaseModel {


    //创建时间
    private long createTime;

    //当前下载的大小
    private long currentSize;

    //总大小
     private long totalSize;

    //ID
    private int id;

    /**
     * Set independently of createTime; this class never changes it when other fields change.
     */
    private  long updateTime;
    //资源名称
     private String name;

    //网络地址
     private String url;

    /**
     * Stored as given; nothing here computes or verifies it.
     */
    private String checksum;

    //简短描述信息
     private String description;

    //文件扩展名
     private String extension;

    //略缩图URL
     private String thumbnail;

     private String cover;

     private String source;

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getExtension() {
        return extension;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public String getUrl() {
        return url;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Returns the stored int as is; it is not derived from currentSize and totalSize.
     */
    public int getProgress() {
        return progress;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Accepts any int; no range is enforced here.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    //保存的路径
     private String savePath;

    public String getCover() {
        return cover;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getSource() {
        return source;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Nothing here assigns an id automatically; it stays 0 until this is called.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Declared at the end of the class but read and written by getProgress and setProgress above.
     */
    private int progress;
}
