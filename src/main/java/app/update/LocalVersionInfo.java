/*
 * Records the version name, code and MD5 of a downloaded update APK, persisted through
 * StorageHelper under the key "LocalVersionInfo". UpdateHelper saves it after a verified download,
 * loads it to decide what to reuse, and clears it together with the APK file at the fixed path
 * from getApkPath.
 */
package app.update;

import app.player2.AppContext;

import app.format.StorageHelper;

import app.log.Logger;

public class LocalVersionInfo {


    /**
     * 版本名
     */
    private String verName;
    /**
     * 版本号
     */
    private long verCode;
    /**
     * 安装包md5值
     */
    private String md5;

    public static synchronized void clear() {
        StorageHelper.remove(AppContext.appContext, "LocalVersionInfo");
    }

    /**
     * 读取保存的LocalVersionInfo对象
     */
    public static synchronized LocalVersionInfo load() {
        // Passes null as the fallback, and callers treat a null result as nothing saved.
        return StorageHelper.get(AppContext.appContext, "LocalVersionInfo", LocalVersionInfo.class, null);
    }

    public static String getApkPath() {
        // Fixed file name in the app cache directory, e.g. <cacheDir>/update.apk.
        return AppContext.appContext.getCacheDir() + "/" + "update.apk";
    }

    public long getVerCode() {
        return verCode;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public synchronized void save() {
        StorageHelper.put(AppContext.appContext, "LocalVersionInfo", this, null);
        Logger.print(this);
    }

    public void setVerCode(long verCode) {
        this.verCode = verCode;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    @Override
    public String toString() {
        return "LocalVersionInfo{" +
                "verName='" + verName + '\'' +
                ", verCode=" + verCode +
                ", md5='" + md5 + '\'' +
                '}';
    }
}
