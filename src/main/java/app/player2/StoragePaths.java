/*
 * Builds directory paths under the app's external files and cache directories, calling
 * FileUtils.mkdirsForFile on most of them before returning.
 */
package app.player2;

import app.fileutil.FileUtils;

public class StoragePaths {
  public static String getBtDir() {
    // getDownloadDir already ends in a slash, so results contain a double slash, e.g.
    // ".../download//BT/".
    String btDir = getDownloadDir() + "/BT/";
    FileUtils.mkdirsForFile(btDir);
    return btDir;
  }

  public static String getTorrentDir() {
    String torrentDir = getDownloadDir() + "/torrent/";
    FileUtils.mkdirsForFile(torrentDir);
    return torrentDir;
  }

  public static String getExternalCacheDirPath() {
    // Unlike the other getters, this one makes no mkdirs call.
    return AppContext.appContext.getExternalCacheDir().getPath();
  }

  public static String getExternalFilesDirPath() {
    String path = AppContext.appContext.getExternalFilesDir("").getAbsolutePath();
    FileUtils.mkdirsForFile(path);
    return path;
  }

  /**
   * Builds the same path as getTorrentDir, with the same directory creation.
   */
  public static String getTorrentDirectory() {
    String torrentDirectory = getDownloadDir() + "/torrent/";
    FileUtils.mkdirsForFile(torrentDirectory);
    return torrentDirectory;
  }

  public static String getDownloadDir() {
    String downloadDir = getExternalFilesDirPath() + "/download/";
    FileUtils.mkdirsForFile(downloadDir);
    return downloadDir;
  }

  public static String getWebDir() {
    String webDir = getExternalCacheDirPath() + "/web/";
    FileUtils.mkdirsForFile(webDir);
    return webDir;
  }
}
