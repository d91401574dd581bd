/*
 * Plain mutable record for one media entry; every field is public and unset until assigned.
 */
package app.model;

public class MediaItem {
    /**
     * 媒体文件名称
     */
    public String name;
    /**
     * 媒体文件路径
     */
    public String path;
    /**
     * 媒体文件指向的文件夹的文件数量
     */
    public int count;
    /**
     * 媒体文件指向的文件夹在全部媒体文件夹列表中的index
     */
    public int index;
    /**
     * 标题
     */
    public String label;
}
