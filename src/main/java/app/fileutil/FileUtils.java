/*
 * Static helpers for external-storage size, recursive deletion, byte-count formatting and
 * string-based path splitting. Size queries read StatFs for the external storage directory and
 * multiply block size by block count. The rename-first deletion helpers move a target to its path
 * plus the current millisecond time before deleting it, which frees the original name at once.
 * Path helpers split on the last File.separator, and mkdirsForFile builds on getParentPath.
 */
package app.fileutil;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.text.DecimalFormat;

import app.format.TimeFormatter;

import app.device2.CommonUtils;

public class FileUtils {

    /**
     * 获取SDCard总容量
     */
    public static long getTotalStorageSize() {
        File sdDir = Environment.getExternalStorageDirectory();
        StatFs fs = new StatFs(sdDir.getPath());
        long blockSize = fs.getBlockSize();
        long totalBlocks = fs.getBlockCount();
        // StatFs returns int block values here; they are widened to long on assignment, so the
        // multiplication is done in long arithmetic.
        return blockSize * totalBlocks;
    }

    /**
     * 由于文件的路径可以为文件夹路径，也可以为文件路径，
     * 所以这里需要分2种情况进行删除，
     * 首先要把文件重命名，再进行删除。
     * <p>
     * 注意：这里先进行了重命名，再进行的递归删除。
     */
    public static void deleteFile(File path) {
        if (path == null) {
            return;
        }
        // If renameTo fails, deletion continues on the original path rather than stopping.
        File to = new File(path.getAbsolutePath() + System.currentTimeMillis());
        if (path.renameTo(to)) {
            path = to;
        }
        if (path.isDirectory()) {
            // 如果是目录，则获取所有的子文件再进行递归删除，最后删除目录自身
            File[] files = path.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        // Subdirectories recurse through deleteFile, so each one is also renamed
                        // before its contents are removed.
                        deleteFile(files[i]);
                    } else if (files[i].isFile()) {
                        files[i].delete();
                    }
                }
            }
            // The directory is deleted last because File.delete does not remove a directory that
            // still has entries.
            path.delete();
        } else if (path.isFile()) {
            path.delete();
        }
    }

    /**
     * 遍历文件目录
     *
     * @param path            文件或目录
     * @param isDeleteCurPath 是否删除当前path
     */
    public static boolean deleteTree(File path, boolean isDeleteCurPath) {
        if (path == null || !path.exists()) {
            return true;
        }
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Children are always deleted with isDeleteCurPath true, and their results are
                    // not checked, so the return value reflects only path itself.
                    deleteTree(file, true);
                }
            }
        }
        if (isDeleteCurPath) {
            // 如果是文件目录，则最后会删除自身；如果是文件，则直接删除
            return path.delete();
        }

        // Reached when only the contents were to be cleared; for example, deleteTree(cacheDir,
        // false) empties cacheDir but keeps it.
        return true;
    }

    /**
     * 先重命名，再删除
     */
    public static boolean renameAndDelete(File path) {
        // Returns true only when the rename succeeds; the results of the delete calls do not
        // affect it.
        if (path != null && path.exists()) {
            File to = new File(path.getAbsolutePath() + System.currentTimeMillis());
            if (path.renameTo(to)) {
                // 删除重命名后的文件
                to.delete();
                return true;
            } else {
                // 如果重命名失败就直接删除
                path.delete();
            }
        }
        return false;
    }

    public static boolean mkdirsForFile(String filePath) {
        String parentPath = getParentPath(filePath);
        // A file at the root such as /a.txt yields an empty parent, so this returns false and
        // creates nothing.
        if (TimeFormatter.isEmpty(parentPath)) {
            return false;
        }
        File folder = new File(parentPath);
        // 先判断文件夹是否存在
        if (folder.exists() && folder.isDirectory()) {
            return true;
        }
        // 如果文件夹不存在则创建
        return folder.mkdirs();
    }


    public static long getAvailableStorageSize() {
        File sdDir = Environment.getExternalStorageDirectory();
        StatFs fs = new StatFs(sdDir.getPath());
        long availBlocks = fs.getAvailableBlocks();
        long blockSize = fs.getBlockSize();
        return blockSize * availBlocks;
    }

    public static String formatFileSize(double length) {
        String size = "";
        if (length < 0) {
            length = -length;
        }
        double kiloByte = length / 1024;
        if (kiloByte < 1024) {
            // The pattern forces no integer digit, so 512 bytes formats as .5 and the prefix turns
            // it into 0.5KB, while 1536 bytes gives 1.5KB.
            size = new DecimalFormat("####.0").format(kiloByte);
            return (kiloByte <= 1 ? "0" : "") + size + "KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            size = new DecimalFormat("####.0").format(megaByte);
            return (megaByte <= 1 ? "0" : "") + size + "MB";
        }
        double gigaByte = megaByte / 1024;
        size = new DecimalFormat("####.0").format(gigaByte);
        return (gigaByte <= 1 ? "0" : "") + size + "GB";
    }

    /**** 文件操作 *****/

    public static String getFileName(String path) {
        if (TimeFormatter.isEmpty(path)) {
            return path;
        }
        int index = path.lastIndexOf(File.separator);
        // For example, /a/b.txt gives b.txt, and a path with no separator is returned whole.
        return index != -1 ? path.substring(index + 1) : path;
    }

    public static String getParentPath(String path) {
        if (TimeFormatter.isEmpty(path)) {
            return path;
        }
        int index = path.lastIndexOf(File.separator);
        // For example, /a/b.txt gives /a, while b.txt and /b.txt both give an empty string.
        return index == -1 ? "" : path.substring(0, index);
    }

    public static boolean isExistingFile(String path) {
        if (!isAbsolutePath(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    public static boolean isAbsolutePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Only a leading File.separator counts, so relative paths return false, and so do null or
        // empty input.
        if (path.startsWith(File.separator)) {
            return true;
        }
        return false;
    }

    public static String getFileExtension(String fileName) {
        // Matches .mp4 anywhere in the name, ignoring case, so clip.MP4.part also reports mp4;
        // fileName must be non-null because toLowerCase is called on it first.
        if (fileName.toLowerCase().contains(".mp4")) {
            return "mp4";
        }

        // Other names go through CommonUtils.encodePath before MimeTypeMap extracts the extension
        // from that URL form.
        return MimeTypeMap.getFileExtensionFromUrl(CommonUtils.encodePath(fileName));
    }
}
