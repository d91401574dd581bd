/*
 * Read-only task record holding a name, URLs, an owner, three long timestamps, status, category,
 * summary and progress. Nothing in the class assigns the fields, so a plain new instance returns
 * null strings and zero numbers.
 */
package app.task;

public class TaskRecord {
  private String name;
  private String coverUrl;
  private String ownerName;
  private String url;
  private long createTime;
  private long updateTime;
  private long deadline;

  /**
   * status is a raw int whose values are not defined here.
   */
  private int status;
  private String category;
  private String summary;

  private int progress;



  public int getStatus() {
    return status;
  }

  public long getUpdateTime() {
    return updateTime;
  }

  public String getCategory() {
    return category;
  }

  public String getName() {
    return name;
  }

  public String getSummary() {
    return summary;
  }

  public String getUrl() {
    return url;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public long getDeadline() {
    return deadline;
  }

  public int getProgress() {
    return progress;
  }

  public long getCreateTime() {
    return createTime;
  }

  public String getOwnerName() {
    return ownerName;
  }
}
