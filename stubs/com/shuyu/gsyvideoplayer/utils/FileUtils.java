// Stand-in for GSYVideoPlayer's FileUtils (not served): deletes a file or a folder with all it holds.
package com.shuyu.gsyvideoplayer.utils;

import java.io.File;

public class FileUtils {
    public static void deleteFiles(File root) {
        if (root == null || !root.exists()) {
            return;
        }
        File[] files = root.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFiles(f);
            }
        }
        root.delete();
    }
}
