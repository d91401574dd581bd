/*
 * Supplies a per-process identifier string through getCuid, which builds a record once via
 * fetchInfo and keeps it in the static cachedInfo. fetchInfo tries cuidStore, then a file in the
 * app's files directory, then ssid-based lookups through cuidStore and cacheStore, and queues
 * whichever record it settles on for persistence. Saves and uploads run on one executor that has
 * at most one thread and a FIFO queue, so they run one at a time in submission order. The uploader
 * is cleared once the cached record has nothing to upload.
 */
package app.cuid;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.mobstat.o000O0O0_2;
import com.baidu.mobstat.o00O0000_2;
import com.baidu.mobstat.o00O000o_2;
import com.baidu.mobstat.o00O00O_2;
import com.baidu.mobstat.o00O00_2;
import com.baidu.mobstat.o0O0ooO;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Cuid 管理器
 *
 * <p>负责 Cuid 的获取、加载与持久化
 */
public final class CuidManager {

    /**
     * 默认为开启
     */
    public static boolean enabled = true;

    /**
     * cuid 信息回调通知接口
     */
    public interface CuidCallback {

    }
    /**
     * cuid 信息数据上传接口，在内部线程池中被调用
     */
    public interface CuidUploader {
        void upload(String data, String cuidV270Cache, CuidCallback cuidCallback);
    }

    /**
     * cuid 数据上传接口，为 null 时不上传
     */
    private static CuidUploader uploader;

    private static volatile CuidManager instance;

    /**
     * The application context is kept, so the singleton does not hold on to the caller's Activity.
     */
    private final Context appContext;

    private o000O0O0_2 store;

    private o00O00O_2 cuidStore;

    private o00O00_2 cacheStore;

    /**
     * 用于标记缓存的 cuid 信息
     */
    private static o00O00O_2.OooO00o_2 cachedInfo;

    /**
     * 执行保存与上传 cuid 相关信息的任务的线程池
     */
    private Executor executor = new ThreadPoolExecutor(0, 1, 0, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * A single o000O0O0_2 is passed to both cuidStore and cacheStore, so the two share one
     * instance.
     */
    private CuidManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.store = new o000O0O0_2();
        o00O0000_2 loader = new o00O0000_2(appContext);
        this.cuidStore = new o00O00O_2(appContext, loader, store);
        this.cacheStore = new o00O00_2(appContext, store);
    }

    /**
     * 获取实例
     */
    static CuidManager getInstance(Context context) {
        // This locks the same monitor as loadInfo. Monitors are reentrant, so loadInfo can call
        // this while already holding the lock.
        synchronized (o0O0ooO.class) {
            if (instance == null) {
                instance = new CuidManager(context);
            }
            return instance;
        }
    }

    /**
     * 从缓存仓库中查找 cuid，与 ssid 相同时返回 null
     */
    private o00O00O_2.OooO00o_2 resolveInfo(String cache, String ssid) {
        // The result is null when the cache lookup misses, or when the found entry's OooO00o
        // equals ssid. TextUtils.equals treats two nulls as equal, so a null ssid with a null
        // OooO00o also gives null.
        o0O0ooO cuid = cacheStore.OooO0O0(cache);
        if (cuid != null) {
            if (TextUtils.equals(ssid, cuid.OooO00o)) {
                return null;
            }
            return cuidStore.OooO0O0(cuid);
        }
        return null;
    }

    private o00O00O_2.OooO00o_2 loadCachedInfo(String cache) {
        return cuidStore.OooOO0(cache);
    }

    /**
     * The cuidStore lookup by ssid comes first, and the cacheStore path is used only when it
     * returns null.
     */
    private o00O00O_2.OooO00o_2 findInfo(String cache, String ssid) {
        o00O00O_2.OooO00o_2 info = cuidStore.OooOO0o(ssid);
        if (info == null) {
            info = resolveInfo(cache, ssid);
        }
        return info;
    }

    /**
     * A record counts as valid only if it is non-null, OooOOOo() is true, and OooOOo0() is
     * non-empty and differs from o00O00O_2.OooOO0O().
     */
    private boolean isValid(o00O00O_2.OooO00o_2 info) {
        return info != null && info.OooOOOo() && !TextUtils.isEmpty(info.OooOOo0()) &&
                !TextUtils.equals(info.OooOOo0(), o00O00O_2.OooOO0O());
    }

    /**
     * This is a double-checked fill. If fetchInfo throws, cachedInfo stays null and the next call
     * tries again. uploadPending runs on every call, including calls after the record is cached.
     */
    private static o00O00O_2.OooO00o_2 loadInfo(Context context) {
        if (cachedInfo == null) {
            synchronized (o0O0ooO.class) {
                if (cachedInfo == null) {
                    SystemClock.uptimeMillis();
                    cachedInfo = getInstance(context).fetchInfo();
                    SystemClock.uptimeMillis();
                }
            }
        }
        getInstance(context).uploadPending();
        return cachedInfo;
    }

    /**
     * 从 cuid 仓库或文件中加载 info，必要时再从缓存仓库中获取，并异步保存到本地数据仓库。
     */
    private o00O00O_2.OooO00o_2 fetchInfo() {
        // Each OooOOO0() here is paired with one OooOOOO(): the catch block calls it on failure,
        // and the save task's finally block calls it on success.
        cuidStore.OooOOO0();
        o00O00O_2.OooO00o_2 info = null;
        try {
            info = loadInfoFallback();
            // For an invalid or missing record, the code falls back to findInfo(null, null) and
            // then loadCachedInfo(null), and saves whatever comes back.
            if (!isValid(info)) {
                if (info == null) {
                    info = findInfo(null, null);
                }
                if (info == null) {
                    info = loadCachedInfo(null);
                }

                scheduleSave(info);
                return info;
            }

            // For a valid loaded record, the code returns the stored record found by the loaded
            // record's OooO0OO(). That stored record takes the loaded OooOoO0() value and has
            // OooO0oO(false) set on it.
            String existSsid = info.OooO0OO();
            o00O00O_2.OooO00o_2 storedInfo = findInfo(null, existSsid);
            if (storedInfo == null) {
                storedInfo = loadCachedInfo(null);
            }
            storedInfo.OooO0oO(false);
            storedInfo.OooO0o(info.OooOoO0());

            info = storedInfo;

            scheduleSave(storedInfo);
            return info;
        } catch (Throwable e) {
            cuidStore.OooOOOO();
            throw e;
        }
    }

    /**
     * 通过 executor 线程池内开启线程异步保存 info
     *
     * @param info 需要数据持久化的 {@link o00O00O_2.OooO00o_2 }
     */
    private synchronized void scheduleSave(o00O00O_2.OooO00o_2 info) {
        executor.execute(createSaveTask(info));
    }

    /**
     * 若存在待上传的数据，则在线程池中通过 uploader 上传，否则清空 uploader
     */
    private void uploadPending() {
        // The record is read once and captured, so the task checks and uploads the same record
        // seen here.
        final o00O00O_2.OooO00o_2 infoRes = this.cachedInfo;
        if (uploader == null) {
            return;
        }

        // The same test is repeated inside the task because the static uploader may have been
        // cleared before the task runs.
        if (infoRes == null || infoRes.OooOo00() || TextUtils.isEmpty(infoRes.OooOo0())) {
            uploader = null;
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (uploader == null) {
                    return;
                }

                if (infoRes == null || infoRes.OooOo00() || TextUtils.isEmpty(infoRes.OooOo0())) {
                    uploader = null;
                    return;
                }
                // The upload sends the value that getCuid returns together with OooOo0(), and
                // passes an empty callback.
                uploader.upload(infoRes.OooOoO0(), infoRes.OooOo0(), new CuidCallback() {
                });

            }
        });
    }

    /**
     * The finally block releases cuidStore even when persistInfo throws, for example on a null
     * info.
     */
    private Runnable createSaveTask(o00O00O_2.OooO00o_2 info) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    persistInfo(info);
                } finally {
                    cuidStore.OooOOOO();
                }
            }
        };
    }

    private o00O00O_2.OooO00o_2 loadInfoFallback() {
        o00O00O_2.OooO00o_2 info = loadFromStore();
        if (info == null) {
            info = loadFromFile();
        }
        return info;
    }

    private void persistInfo(o00O00O_2.OooO00o_2 info) {
        Objects.requireNonNull(info, "cuidV270Info should not be null");
        // cuid is read before OooOo0O() may run, so cacheStore receives the value from before that
        // call.
        o0O0ooO cuid = info.OooOo0o();

        if (!info.OooOOOo() || TextUtils.isEmpty(info.OooOOo0())) {
            info.OooOo0O();
        }
        // The record is written to cuidStore first, then the cuid goes to cacheStore, and then
        // OooO0oo runs.
        cuidStore.OooO(info, true, false);
        cacheStore.OooO0OO(cuid);
        cuidStore.OooO0oo(info);
    }

    private o00O00O_2.OooO00o_2 loadFromFile() {
        // The result is null when the file is absent or its contents do not parse into an o0O0ooO.
        File file = new File(appContext.getFilesDir(), "libcuid.so");
        if (file.exists()) {
            String dat = o00O000o_2.OooO00o(file);
            o0O0ooO cuid = o0O0ooO.OooO0o0(dat);

            if (cuid != null) {
                return cuidStore.OooO0O0(cuid);
            }
        }
        return null;
    }

    private o00O00O_2.OooO00o_2 loadFromStore() {
        return cuidStore.OooO00o();
    }

    /**
     * The first call blocks while fetchInfo runs, and later calls return the cached record's
     * OooOoO0().
     */
    public static String getCuid(Context context) {
        return loadInfo(context).OooOoO0();
    }

}
