/*
 * Sends log messages to the platform logger and, when file logging is switched on, also appends
 * each one to a text file named by the current day in the app's external files directory. log uses
 * an empty tag and hands off to logWithTag, which writes the file line first and then prints. The
 * static enableFileLog flag is the only shared state; setEnableFileLog toggles it. getLogFilePath
 * builds the same path that writeToFile uses, so callers can find the current day's file.
 */
package com.galvivo.engineer;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.player2.AppContext;
import app.log.Logger;

public class LogUtil {

    /**
     * Starts false, so nothing reaches a file until setEnableFileLog(true) is called.
     */
    private static boolean enableFileLog = false;

    public static void log(String msg) {
        logWithTag("", msg);
    }

    public static void logWithTag(String tag, String msg) {

        if (enableFileLog) {
            writeToFile(tag, msg);
        }

        // TextUtils.isEmpty also treats null as empty, so both "" and null print under "==>".
        Logger.print(TextUtils.isEmpty(tag)?"==>" : tag, msg);
    }



    /**
     * 获取当前时间戳
     */
    private static String currentTimestamp() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(calendar.getTime());
    }

    /**
     * 日志文件名称
     * @return 包含日期的文件名
     */
    private static String logFileName() {
        Calendar calendar = Calendar.getInstance();
        // A new formatter per call, using the default locale and time zone, so the file name
        // changes at local midnight and each day gets its own file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = dateFormat.format(calendar.getTime());
        return "maxLog_" + dateStr + ".txt";
    }


    public static void setEnableFileLog(boolean enableFileLog) {
        LogUtil.enableFileLog = enableFileLog;
        Logger.print("LogUtil", "setEnableFileLog : " + LogUtil.enableFileLog);
    }

    /**
     * 获取当前的日志文件存储地址
     */
    public static String getLogFilePath() {
        try {
            // Any exception while resolving the directory falls through to the empty string below.
            File cacheDir = AppContext.getApplication().getExternalFilesDir(null);
            return new File(cacheDir, logFileName()).getAbsolutePath();
        } catch (Exception exception) {
        }
        return "";
    }

    private static void writeToFile(String tag, String msg) {

        BufferedWriter bufferedWriter = null;
        try {
            File cacheDir = AppContext.getApplication().getExternalFilesDir(null);
            File file = new File(cacheDir, logFileName()); // 日志文件路径


            // The file is created on the first write of the day; if creation fails, the message is
            // kept out of the file but is still printed by logWithTag.
            if(!file.exists()) {
                boolean result = file.createNewFile();
                if(!result) {
                    Logger.print("LogUtil", "日志文件创建失败");
                    return;
                }
            }

            // The writer is opened and closed for every message, and append mode keeps the day's
            // earlier lines.
            bufferedWriter = new BufferedWriter(new FileWriter(file, true)); // true表示追加模式

            // Example: tag "Net" and msg "ok" give a line of the timestamp, then ": Net==>ok".
            String line = currentTimestamp() + ": " + tag + "==>" + msg + "\n";
            bufferedWriter.write(line);
            bufferedWriter.close();

            Logger.print("LogUtil", "日志写入成功");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.print("LogUtil", "日志写入失败");
        } finally {
            // Closes the writer when an exception is thrown before the close inside the try.
            try {
                if(bufferedWriter != null) {
                    bufferedWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
