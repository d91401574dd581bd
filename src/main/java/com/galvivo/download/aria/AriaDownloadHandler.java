/*
 * Runs the Aria download engine as one lazily built instance: getInstance creates it, and init
 * registers a receiver and configures a shared M3U8 option with URL converters. Public task
 * methods create, resume, retry, stop or cancel tasks, and getTaskType picks the m3u8, FTP or
 * plain HTTP call chain for each. Query methods read Aria's task lists or page its database.
 * Aria's callbacks reach the dispatch methods, and each one posts a DownloadTaskInfo on the
 * default EventBus before calling every TaskStatusListener in the order it was added. useTsFormat
 * and the converter fields are read in init, so set them before the first getInstance.
 */
package com.galvivo.download.aria;

import android.text.TextUtils;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.AriaConfig;
import com.arialyy.aria.core.AriaManager;
import com.arialyy.aria.core.common.HttpOption;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadReceiver;
import com.arialyy.aria.core.download.m3u8.M3U8VodOption;
import com.arialyy.aria.core.processor.IBandWidthUrlConverter;
import com.arialyy.aria.core.processor.IKeyUrlConverter;
import com.arialyy.aria.core.processor.IVodTsUrlConverter;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.orm.DbEntity;
import com.arialyy.aria.util.CheckUtil;
import com.galvivo.downloader.R;
import com.galvivo.views.widgets.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.download.task.DownloadTaskInfo;

import app.player2.StoragePaths;
import app.player2.AppContext;

import app.hash.HashUtils;

import app.fileutil.FileUtils;

import app.format.TimeFormatter;

import app.device2.DeviceInfo;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.greenrobot.eventbus.EventBus;

public class AriaDownloadHandler {

	/**
	 * Gets every status change of a task, called after the same change has been posted on
	 * EventBus.
	 */
	public interface TaskStatusListener {
		void onStatus(AriaTaskStatus status, DownloadTask task);
	}

	/**
	 * notifyListeners applies one action per listener. Each dispatch method passes a lambda that
	 * calls one notify helper.
	 */
	public interface ListenerVisitor {
		void visit(TaskStatusListener listener);
	}

	/**
	 * The names match the Aria callback methods one to one, and each value is used both in
	 * EventBus events and in listener calls.
	 */
	public enum AriaTaskStatus {
		onWait, onPre, onTaskStart, onTaskRunning, onTaskResume, onTaskStop, onTaskCancel, onTaskFail, onTaskComplete,
	}

	/**
	 * Shared by every m3u8 create, cancel, resume, retry and stop call. init sets its converters
	 * and merge or index settings once, and startDownloadWithHeaders turns off default conversion
	 * before each m3u8 create.
	 */
	private static M3U8VodOption m3u8Option = new M3U8VodOption();

	// 使用ts 下载还是 m3u8下载
	public static boolean useTsFormat = false;
	/**
	 * init passes whichever function these static fields hold at that moment to m3u8Option.
	 * Assigning a field later does not change what m3u8Option already holds.
	 */
	public static IBandWidthUrlConverter bandWidthUrlConverter = AriaDownloadHandler::convertBandWidthUrl;
	public static IKeyUrlConverter keyUrlConverter = AriaDownloadHandler::convertKeyUrl;
	public static IVodTsUrlConverter vodTsUrlConverter = AriaDownloadHandler::convertTsUrls;
	/**
	 * addListener does not check for duplicates, so a listener added twice is called twice per
	 * event.
	 */
	private List<TaskStatusListener> listeners = new ArrayList<>();
    private String tag = "AriaDownloadHandler";
	public AriaManager ariaManager;
	private String currentKey;
	private static AriaDownloadHandler instance;

	/**
	 * Assigned in init. Every task and query method dereferences it, so getInstance has to run
	 * first.
	 */
	private DownloadReceiver downloadReceiver;

	// 0: http, 1: m3u8, 2: ftp
	private int getTaskType(long taskId) {
		String url = downloadReceiver.load(taskId).getEntity().getUrl();
		if (url == null) {
		    return 0;
        }
		if (url.toLowerCase().startsWith("ftp")) {
		    return 2;
        }
		boolean mediaUrl = DeviceInfo.isMediaUrl(url);
		if (mediaUrl) {
		    return 1;
        }
        return 0;
	}

	/**
	 * Builds the handler and runs init on the first call only. Later calls return the same object.
	 */
	public static AriaDownloadHandler getInstance() {
		if (instance == null) {
			instance = new AriaDownloadHandler();
			instance.init();
		}
		return instance;
	}

	private static void notifyWait(DownloadTask task, TaskStatusListener listener) {
		listener.onStatus(AriaTaskStatus.onWait, task);
	}

	private static void notifyPre(DownloadTask task, TaskStatusListener listener) {
		listener.onStatus(AriaTaskStatus.onPre, task);
	}

	private static void notifyRunning(DownloadTask task, TaskStatusListener listener) {
		listener.onStatus(AriaTaskStatus.onTaskRunning, task);
	}

	private static String convertBandWidthUrl(String originUrl, String url) {
		if (TextUtils.isEmpty(url) || url.startsWith("http")) {
			return url;
		}

		String baseUrl = TimeFormatter.getBaseUrl(originUrl);
		if (!TextUtils.isEmpty(baseUrl) && url.startsWith("/")) {
			url = baseUrl + url;
		} else {
			// If originUrl has no slash, lastIndexOf returns -1, the prefix is empty, and url
			// comes back unchanged.
			url = originUrl.substring(0, originUrl.lastIndexOf("/") + 1) + url;
		}
		return url;
	}

	private static void notifyComplete(DownloadTask task, TaskStatusListener listener) {
		listener.onStatus(AriaTaskStatus.onTaskComplete, task);
	}

	/**
	 * Resolves an encryption key URL by the same rules as convertBandWidthUrl, with originUrl as
	 * the only base.
	 */
	private static String convertKeyUrl(String originUrl, String newUrl, String url) {
		if (TextUtils.isEmpty(url) || url.startsWith("http")) {
			return url;
		}
		String baseUrl = TimeFormatter.getBaseUrl(originUrl);
		if (!TextUtils.isEmpty(baseUrl) && url.startsWith("/")) {
			url = baseUrl + url;
		} else {
			url = originUrl.substring(0, originUrl.lastIndexOf("/") + 1) + url;
		}
		return url;
	}

	/**
	 * Resolves each segment URL by the same rules against one base computed once, keeping order
	 * and count. An empty entry is not passed through here: it becomes the directory prefix of
	 * originUrl. A non-String element fails the cast.
	 */
	private static List convertTsUrls(String originUrl, List urls) {
		List<String> list = new ArrayList<>();
		String item;
		String baseUrl = TimeFormatter.getBaseUrl(originUrl);
		for (Object url : urls) {
			item = (String) url;
			if (!item.startsWith("http")) {
                if (!TextUtils.isEmpty(baseUrl) && item.startsWith("/")) {
                    item = baseUrl + item;
                } else {
                    item = originUrl.substring(0, originUrl.lastIndexOf("/") + 1) + item;
                }
            }
			list.add(item);
		}
		return list;
	}

	private static void notifyCancel(DownloadTask task, TaskStatusListener listener) {
		listener.onStatus(AriaTaskStatus.onTaskCancel, task);
	}

	private static void notifyFail(DownloadTask task, TaskStatusListener listener) {
		listener.onStatus(AriaTaskStatus.onTaskFail, task);
	}

	private static void notifyResume(DownloadTask task, TaskStatusListener listener) {
		listener.onStatus(AriaTaskStatus.onTaskResume, task);
	}

	private static void notifyStop(DownloadTask task, TaskStatusListener listener) {
		listener.onStatus(AriaTaskStatus.onTaskStop, task);
	}

	private static void notifyStart(DownloadTask task, TaskStatusListener listener) {
		listener.onStatus(AriaTaskStatus.onTaskStart, task);
	}

	/**
	 * Cancels each listed task through cancelTask, so each one gets its type-specific call. A null
	 * list cancels nothing.
	 */
	public void cancelAllTasks() {
	    List<DownloadEntity> taskList = downloadReceiver.getTaskList();
	    if (taskList == null) {
	        return;
        }
	    for (int i = 0; i < taskList.size(); i++) {
            DownloadEntity entity = taskList.get(i);
            cancelTask(entity.getId());
        }
    }

	public void addListener(TaskStatusListener listener) {
		listeners.add(listener);
	}

	/**
	 * m3u8 tasks need the shared m3u8Option and FTP tasks must go through loadFtp. Every other
	 * task uses load.
	 */
	public void cancelTask(long taskId) {
	    int type = getTaskType(taskId);
	    if (type == 1) {
	        downloadReceiver.load(taskId).m3u8VodOption(m3u8Option).ignoreCheckPermissions().cancel(true);
        } else if (type == 2){
	        downloadReceiver.loadFtp(taskId).ignoreCheckPermissions().cancel(true);
        } else {
	        downloadReceiver.load(taskId).ignoreCheckPermissions().cancel(true);
        }
	}

	/**
	 * Same as startDownloadWithHeaders with no extra headers.
	 */
	public void startDownload(String url, String name, String extendField) {
		startDownloadWithHeaders(url, name, extendField, null);
	}

    /**
     * A task that is already complete returns at once, and an existing id is resumed. Otherwise
     * the FTP, m3u8 or plain branch creates and saves a new task. Every exception is caught and
     * printed, so callers never see an error; only a failed FTP create shows a toast.
     */
    public void startDownloadWithHeaders(String url, String name, String extendField, Map<String, String> headers) {
        currentKey = url;
        try {
            // This global Aria setting is switched on at every call and switched off only in the
            // plain HTTP branch, so it stays as the last call left it.
            AriaConfig.getInstance().getDConfig().setUseHeadRequest(true);
            HttpOption option = new HttpOption();
            if (headers != null) {
                option.addHeaders(headers);
            }
            // Slashes would add directory levels to the file paths built below. A null name throws
            // here, and the catch swallows it.
            name = name.replace("/", "-");
            DownloadEntity downloadEntity = downloadReceiver.getFirstDownloadEntity(url);
            if (downloadEntity != null && downloadEntity.isComplete()) {
                return;
            }
            // An entity whose id is -1 is treated as a task that has not been created yet.
            if (downloadEntity == null || downloadEntity.getId() == -1) {
                if (url.startsWith("ftp")) {
                    // The path is <download dir>/<name>_<hash of url>.<extension of url>, so the
                    // URL hash keeps entries with the same name but different URLs apart.
                    long taskId = downloadReceiver.loadFtp(url).setFilePath(StoragePaths.getDownloadDir() + "/" + name + "_" + HashUtils.hash(url) + "." + FileUtils.getFileExtension(url)).ignoreCheckPermissions().setExtendField(extendField).create();
                    // create() starts the task too (it sends Aria's start command), so no resume
                    // follows it here or below: a second start widens a race in Aria's queue that
                    // can stop another download. create() returns -1 on failure. Only this FTP
                    // branch checks for that; the other branches save whatever id they get.
                    if (taskId != -1) {
                        downloadReceiver.loadFtp(taskId).ignoreCheckPermissions().save();
                    } else {
                        ToastHelper.getInstance().showToastNow(AppContext.getStringRes(R.string.download_create_failed));
                    }
                } else {
                final boolean mediaUrl = DeviceInfo.isMediaUrl(url);
                if (mediaUrl) {
                    // Turns off Aria's default conversion, so the converters set in init are the
                    // ones used.
                    m3u8Option.setUseDefConvert(false);
                    // Each m3u8 download gets its own folder named after name, created before the
                    // task. The file inside is named by the URL hash, ending in .ts when
                    // useTsFormat is set and .m3u8 otherwise.
                    FileUtils.mkdirsForFile(StoragePaths.getDownloadDir() + "/" + name + "/");
                    long onlyCreateTgId = downloadReceiver.load(url).m3u8VodOption(m3u8Option).option(option).setFilePath(StoragePaths.getDownloadDir() + "/" + name + "/" + HashUtils.hash(url) + (useTsFormat ? ".ts" : ".m3u8")).setExtendField(extendField).ignoreCheckPermissions()
                            .create();
                    downloadReceiver.load(onlyCreateTgId).ignoreCheckPermissions().save();
                } else {
                    // Plain HTTP tasks start without a HEAD request.
                    AriaConfig.getInstance().getDConfig().setUseHeadRequest(false);
                    // Uses the same path pattern as the FTP branch. resetState is applied only in
                    // this branch.
                    long onlyCreateTgId = downloadReceiver.load(url).option(option).setFilePath(StoragePaths.getDownloadDir() + "/" + name + "_" + HashUtils.hash(url) + "." + FileUtils.getFileExtension(url)).resetState().setExtendField(extendField).ignoreCheckPermissions().create();
                    downloadReceiver.load(onlyCreateTgId).ignoreCheckPermissions().save();
                }
                }
            } else {
                // Resumes with breakpoint continuation instead of recreating the task, so the new
                // name, headers and extendField are not applied.
                resumeTask(downloadEntity.getId());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<DownloadEntity> getCompletedTasks() {
	    return downloadReceiver.getAllCompleteTask();
    }

    /**
     * checkPageParams checks page and pageSize first. Group children and rows with an empty
     * download path are excluded.
     */
    public List<DownloadEntity> getCompletedPage(int page, int pageSize) {
	    CheckUtil.checkPageParams(page, pageSize);
        List<DownloadEntity> result;

        // The query binds isComplete to "true", so it pages completed tasks, newest rowid first.
        String[] where = {"isGroupChild=? and downloadPath!='' and isComplete=? order by rowid desc", "false", "true" };
        result = DbEntity.findDatas(DownloadEntity.class, page, pageSize, where);

        return result;
    }

    public DownloadEntity getEntityByUrl(String url) {
	    return downloadReceiver.getFirstDownloadEntity(url);
    }

    public List<DownloadEntity> getNotCompleteTasks() {
	    return downloadReceiver.getAllNotCompleteTask();
    }

    /**
     * The trailing comma in the bound text keeps ids apart: for dramaId 4 the pattern is
     * "dramaId":4, which does not match an entry holding "dramaId":42, because the 4 there is
     * followed by 2, not a comma.
     */
    public List<DownloadEntity> getDramaTasks(int page, int pageSize, int dramaId) {
        CheckUtil.checkPageParams(page, pageSize);
        List<DownloadEntity> result;
        // Only completed, non-child tasks whose str field (the drama JSON) holds "dramaId":<id>,
        // are returned. Aria stores and binds strings URL-encoded, so the bound text matches the
        // stored one; glob keeps the encoded '%' literal.
        String[] where = {"isGroupChild=? and downloadPath!='' and str glob '*' || ? || '*' and isComplete=?", "false", "\"dramaId\":" + dramaId + ",", "true" };
        result = DbEntity.findDatas(DownloadEntity.class, page, pageSize, where);

        return result;
    }


    public List<DownloadEntity> getRunningTasks() {
	    return downloadReceiver.getDRunningTask();
    }

    /**
     * Order matters: the receiver must exist before any task call, and m3u8Option takes
     * useTsFormat and the converter fields as they are at this moment.
     */
    public void init() {
		ariaManager = Aria.get(AppContext.getContext());
		ariaManager.getAppConfig().setNetCheck(true);
		// Registering a receiver built for this object routes Aria's callbacks to the dispatch
		// methods below.
		downloadReceiver = Aria.download(this);
        downloadReceiver.register();

        // Merging follows useTsFormat, and an index file is generated only when useTsFormat is
        // false. This matches the .ts or .m3u8 file name chosen in startDownloadWithHeaders.
        m3u8Option.merge(useTsFormat);
        m3u8Option.setVodTsUrlConvert(vodTsUrlConverter);
        m3u8Option.setKeyUrlConverter(keyUrlConverter);
        m3u8Option.setBandWidthUrlConverter(bandWidthUrlConverter);
		if (!useTsFormat) {
			m3u8Option.generateIndexFile();
		}

        SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
    }

    public void resumeTask(long taskId) {
	    // A resume through this method always uses breakpoint continuation.
	    resumeDownload(taskId, true);
    }

    public void resumeAllTasks() {
	    downloadReceiver.resumeAllTask();
    }

    /**
     * Picks the retry call chain by task type, the same way cancelTask does.
     */
    public void retryTask(long taskId) {
        int type = getTaskType(taskId);
        if (type == 1) {
            downloadReceiver.load(taskId).m3u8VodOption(m3u8Option).ignoreCheckPermissions().reTry();
        } else if (type == 2){
            downloadReceiver.loadFtp(taskId).ignoreCheckPermissions().reTry();
        } else {
            downloadReceiver.load(taskId).ignoreCheckPermissions().reTry();
        }
    }

    /**
     * Passes isBreakPoint to Aria's resume for all three types. resumeTask, the only caller in
     * this class, always passes true.
     */
    public void resumeDownload(long entityId, boolean isBreakPoint) {
        int type = getTaskType(entityId);
        if (type == 1) {
            downloadReceiver.load(entityId).m3u8VodOption(m3u8Option).ignoreCheckPermissions().resume(isBreakPoint);
        } else if (type == 2){
            downloadReceiver.loadFtp(entityId).ignoreCheckPermissions().resume(isBreakPoint);
        } else{
            downloadReceiver.load(entityId).ignoreCheckPermissions().resume(isBreakPoint);
        }
    }

    /**
     * Picks the stop call chain by task type, the same way cancelTask does.
     */
    public void stopTask(long taskId) {
        int type = getTaskType(taskId);
        if (type == 1) {
            downloadReceiver.load(taskId).m3u8VodOption(m3u8Option).ignoreCheckPermissions().stop();
        } else if (type == 2){
            downloadReceiver.loadFtp(taskId).ignoreCheckPermissions().stop();
        } else{
            downloadReceiver.load(taskId).ignoreCheckPermissions().stop();
        }
    }

    /**
     * The singleton keeps this receiver after unregistering it, and getInstance does not run init
     * again.
     */
    public void unregister() {
        downloadReceiver.unRegister();
    }


    /**
     * Every dispatch method posts on EventBus first and then calls the listeners on the calling
     * thread.
     */
    protected void dispatchRunning(DownloadTask task) {
        EventBus.getDefault().post(new DownloadTaskInfo(AriaTaskStatus.onTaskRunning, task));
        AriaDownloadHandler.this.notifyListeners(listener -> notifyRunning(task, listener));
    }

    protected void dispatchPre(DownloadTask task) {
        EventBus.getDefault().post(new DownloadTaskInfo(AriaTaskStatus.onPre, task));
        AriaDownloadHandler.this.notifyListeners(listener -> notifyPre(task, listener));
    }

    void dispatchStart(DownloadTask task) {
        EventBus.getDefault().post(new DownloadTaskInfo(AriaTaskStatus.onTaskStart, task));

        AriaDownloadHandler.this.notifyListeners(listener -> notifyStart(task, listener));
    }

    void dispatchStop(DownloadTask task) {
        EventBus.getDefault().post(new DownloadTaskInfo(AriaTaskStatus.onTaskStop, task));

        AriaDownloadHandler.this.notifyListeners(listener -> notifyStop(task, listener));

    }

    void dispatchResume(DownloadTask task) {
        EventBus.getDefault().post(new DownloadTaskInfo(AriaTaskStatus.onTaskResume, task));

        AriaDownloadHandler.this.notifyListeners(listener -> notifyResume(task, listener));
    }

    void dispatchCancel(DownloadTask task) {
        EventBus.getDefault().post(new DownloadTaskInfo(AriaTaskStatus.onTaskCancel, task));
        AriaDownloadHandler.this.notifyListeners(listener -> notifyCancel(task, listener));
    }

    void dispatchFail(DownloadTask task) {
        EventBus.getDefault().post(new DownloadTaskInfo(AriaTaskStatus.onTaskFail, task));
        AriaDownloadHandler.this.notifyListeners(listener -> notifyFail(task, listener));
    }

    void dispatchComplete(DownloadTask task) {
        EventBus.getDefault().post(new DownloadTaskInfo(AriaTaskStatus.onTaskComplete, task));
        AriaDownloadHandler.this.notifyListeners(listener -> notifyComplete(task, listener));
    }

    void dispatchWait(DownloadTask task) {
        EventBus.getDefault().post(new DownloadTaskInfo(AriaTaskStatus.onWait, task));
        AriaDownloadHandler.this.notifyListeners(listener -> notifyWait(task, listener));
    }

    /**
     * The loop reads size() on every pass, so a listener added during a callback is also called in
     * the same round.
     */
    private void notifyListeners(ListenerVisitor visitor) {
        for (int i = 0; i < listeners.size(); i++) {
            visitor.visit(listeners.get(i));
        }
    }
}
