/*
 * Keeps the offset between the device clock and a server timestamp in static fields, recomputed on
 * every valid sync, and writes only the process's first offset to SpStore.
 */
package app.http;

import hardware.SpStore;

import app.log.Logger;

import java.util.Date;

public class ServerTimeSync {

    private static volatile long serverTimeSeconds = 0;      // 服务器时间戳（秒级）
    private static volatile long timeGapSeconds = 0;         // 本地时间与服务器时间差（秒级）
    private static volatile long timeGapMillis = 0;          // 本地时间与服务器时间差（毫秒级）
    private static volatile boolean syncedOnce = false;      // 是否已经同步过一次（用于持久化）
    private static volatile boolean syncPending = false;     // 是否正在同步中

    /**
     * 接收到服务器时间后的回调：更新内存并持久化
     */
    public static void syncServerTime(long serverTimeMillis) {
        // 校验服务器返回的时间戳是否合法（至少 10 位数）
        if (serverTimeMillis < 1_000_000_000L) return;

        // 更新服务器时间戳（秒）
        serverTimeSeconds = serverTimeMillis / 1000;

        // 计算和本地时间的差值
        timeGapSeconds = System.currentTimeMillis() / 1000 - serverTimeSeconds;
        // Both gaps are local minus server, so a positive value means the device is ahead, and the
        // millisecond gap uses whole server seconds. Example: server 2_000_000_900 ms and local
        // 2_000_005_500 ms give serverTimeSeconds 2_000_000, a gap of 5 s and a gap of 5500 ms.
        timeGapMillis = System.currentTimeMillis() - serverTimeSeconds * 1000;

        // 持久化同步信息（只在第一次调用时写入）
        if (!syncedOnce) {
            syncedOnce = true;
            SpStore.getInstance().putLongAsync("spKeyTimeSyncGap", timeGapSeconds);
            SpStore.getInstance().putLongAsync("spKeyTimeSyncServerTime", serverTimeSeconds);
            SpStore.getInstance().putLongAsync("spKeyTimeMilliSecondSyncGap", timeGapMillis);
        }

        syncPending = false;

        if (Logger.isEnabled()){
            Logger.log("updateServerTime", new Date(serverTimeSeconds* 1000).toString());
        }
    }
}
