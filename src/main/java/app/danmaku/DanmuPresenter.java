/*
 * Drives a danmaku overlay for video playback: it configures the rendering context, fetches
 * comments from a backend cache loader and optionally from third-party URLs, groups them by
 * timestamp, and draws the ones due as playback advances. request() creates a CountDownLatch sized
 * to the number of pending fetches. Each fetch callback or cache hit counts it down, and a pool
 * task blocked on the latch then runs dispatchCachedDanmu, which fills danmuByTime on the main
 * handler. seek() reads danmuByTime at the player's position and passes entries to drawDanmu.
 * EventBus events change the source config, seek state and playback rate, and destroy()
 * unregisters the instance and releases the player.
 */
package app.danmaku;

import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.galvivo.danmu.model.DanmuNetConfig;
import com.galvivo.danmu.model.OtherDanmuResp;
import com.galvivo.plugin.provider.IDanmuManagerProvider;
import com.galvivo.views.widgets.ToastHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

import adapter.CallbackAdapter;

import danmu.api.DanmakuController;

import danmu.model.DanmuStyle;
import danmu.model.DanmuLayout;
import danmu.model.DanmuEntity;

import cache.SharedCache;

import app.config.GlobalConfigManager;

import app.http.ApiServiceProvider;
import app.http.BaseResult;
import app.http.RxTransformers;
import app.http.UrlUtils;

import app.module.ModuleRegistry;

import app.player.DanmuSettings;

import app.player2.AppContext;
import app.player2.WeakSubscriber;

import app.thread.MainHandler;
import app.thread.ThreadPoolManager;

import app.format.JsonHelper;

import app.model.value.SeekToEvent;
import app.model.value.FloatValue;

import app.device2.DeviceInfo;

import danmu.view.DanmuContainer;
import view.DanmuCallbacks;

import source.DanmuDataSource;

import factory.DanmakuLoaderFactory;

import loader.DanmakuLoader;

import collection.EmptyDataSource;

import core.Danmaku;
import core.DanmakuTimer;

import okhttp3.CacheControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscription;

public class DanmuPresenter implements DanmakuController {
    /**
     * Comment buckets keyed by comment time, filled by addDanmuItem and read by seek(); stop() and
     * destroy() clear it, and setSwitch(true) fetches again when it is empty.
     */
    public Map<Long, List<DanmuLayout>> danmuByTime = new HashMap<>();
    /**
     * Set by request() to time plus movie.timeoutMs and sent as the danmuEnd parameter of the
     * local fetch.
     */
    private long danmuEnd;

    /**
     * Index into movie.thirdPartyUrls of the source being tried; it advances on a failed or empty
     * third-party response and returns to 0 on a config event or after the last source comes back
     * empty.
     */
    private int sourceIndex;
    /**
     * Pixels per dp, set in the constructor; comment width is scale * 18.
     */
    private int scale = 1;
    // 第三方弹幕数据源配置
    private DanmuNetConfig netConfig;
    // 当前集数数据网址
    private String thirdPartyUrl;
    /**
     * Comma-joined third-party URLs, built only in server-fetch mode and sent with the local
     * request.
     */
    private String exDanmuUrl;
    /**
     * Recreated on every request(); each finished fetch or cache hit counts it down once.
     */
    private CountDownLatch latch;
    /**
     * Set by a SeekToEvent and consumed by the next seek(), which clears the screen and switches
     * to exact-time drawing.
     */
    private boolean seekPending;
    private DanmuContainer player;
    private final DanmuSettings movie;
    private DanmuDataSource dataSource;
    private DanmakuContext danmakuContext;
    private long currentTime = 0;
    /**
     * Once true, seek() draws only the bucket at the exact new time instead of scanning forward.
     */
    private boolean seeked;
    private boolean enabled = true;
    /**
     * Longer local text is cut to this many characters; the limit is also passed to computeOffset.
     */
    private int maxLength = 10;

    /**
     * Fetched lists keyed by third-party URL or by currentDanmuKey(); they persist across
     * request() calls, so a repeat request counts down without a network call until destroy()
     * clears them.
     */
    private HashMap<String, ArrayList<DanmuEntity>> cachedDanmu = new HashMap<>();

    /**
     * Last speed pushed to the context; updateDanmakuConfig pushes a DanmuSettings value only when
     * it differs from the stored one.
     */
    private float danmakuSpeed;
    /**
     * Starts at -1, so on the first update any alpha setting other than -1 is pushed.
     */
    private float alpha = -1;
    private int fontSize;
    /**
     * Starts at -1, so on the first update any show-area setting other than -1 is pushed.
     */
    private int showArea = -1;
    /**
     * Playback rate, capped at 4 by onSpeedUpPressedEvent; any value other than 1 makes
     * onTimerUpdate add delay.
     */
    private float danmakuRate = 1;
    private boolean landscape;
    /**
     * Created lazily by randomColor on first use.
     */
    private Random random;
    ///////////////////////////////////////////////////////////////////////////
    // 初始化
    ///////////////////////////////////////////////////////////////////////////

    public DanmuPresenter(DanmuContainer player) {
        // Registered first so seek, rate and config events arrive from construction on; destroy()
        // unregisters.
        EventBus.getDefault().register(this);
        this.player = player;
        this.initDanmaku();
        this.scale = DeviceInfo.dp2px(AppContext.getContext(), 1);
        // The provider's config becomes movie, whose key, id and URL list every request uses.
        IDanmuManagerProvider provider = ModuleRegistry.getInstance().findModule(IDanmuManagerProvider.class);
        this.movie = provider.getConfig();
        // Null is passed as the fallback, and every use of netConfig below checks for null.
        this.netConfig = GlobalConfigManager.getInstance().getConfig("app.config.danmu", DanmuNetConfig.class, null);
    }

    /**
     * A positive ttl gives max-age of ttl * 1000, so ttl 60 yields "max-age=60000"; zero or less
     * sends OkHttp's force-network cache header.
     */
    private HashMap<String, String> buildCacheHeaders(int ttl) {
        HashMap<String, String> headers = new HashMap<>();
        if (ttl > 0) {
            headers.put("Cache-Control", "max-age=" + (ttl * 1000));
        } else {
            headers.put("Cache-Control", CacheControl.FORCE_NETWORK.toString());
        }
        return headers;
    }

    /**
     * No latch is made for a count of zero or less. The pool task stays blocked until every
     * expected count-down arrives, then dispatches the cached lists.
     */
    private void waitForRequests(int totalRequests) {
        if (totalRequests <= 0) return;
        latch = new CountDownLatch(totalRequests);
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // 等待所有请求完成
                    latch.await();
                    // 从缓存中获取弹幕显示
                    dispatchCachedDanmu();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * @brief 根据时间将弹幕缓存
     */
    private void addDanmuItem(DanmuEntity item) {
        long time = item.getTime();
        DanmuStyle danmuStyle = DanmuStyle.fromJson(item.getAttrs());
        List<DanmuLayout> danmuLayouts = danmuByTime.get(time);
        if (danmuLayouts == null) {
            danmuLayouts = new ArrayList<>();
        }
        if (!containsDanmu(danmuLayouts, item)) {
            DanmuLayout danmuLayout = new DanmuLayout();
            // mode holds the item id, and containsDanmu compares against it to drop duplicates.
            danmuLayout.mode = item.getId();
            danmuLayout.speed = danmuStyle.level;
            CharSequence text = item.getContent();
            danmuLayout.text = text;
            danmuLayout.scale = 0.f;
            danmuLayout.computeOffset(text.length(),  maxLength, movie.maxCount);
            danmuLayout.timeMillis = time;

            try {
                danmuLayout.height = Color.parseColor(danmuStyle.color);
                // Color.parseColor returns -1 for opaque white, so white comments get a random
                // configured colour; randomColor may itself return -1, which keeps white.
                if (danmuLayout.height == -1) {
                    danmuLayout.height = randomColor();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // An unparseable colour string falls back to this light grey.
                danmuLayout.height = 0xffebebeb;
            }
            danmuLayout.left = 0xff383838;
            danmuLayout.width = (scale * 18);
            danmuLayout.visible = movie.scrollEnabled;
            danmuLayouts.add(danmuLayout);
            // Re-putting a bucket that was already present is harmless; the put matters only for a
            // newly created list.
            danmuByTime.put(time, danmuLayouts);
        }
    }

    /**
     * A null stream yields a source backed by an EmptyDataSource. Otherwise the loader parses the
     * stream, and on IllegalDataException the error is printed and the adapter still wraps the
     * loader's data source.
     */
    private DanmuDataSource createDataSource(InputStream source) {
        if (source == null) {
            return new DanmuDataSource() {
                @Override
                protected EmptyDataSource createSource() {
                    return new EmptyDataSource();
                }
            };
        }
        DanmakuLoader loader = DanmakuLoaderFactory.createLoader(DanmakuLoaderFactory.loaderType);
        try {
            loader.load(source);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }

        CallbackAdapter parser = new CallbackAdapter();
        parser.setDataSource(loader.getDataSource());
        return parser;
    }

    private boolean hasThirdPartyUrls() {
        return movie != null && movie.thirdPartyUrls != null && !movie.thirdPartyUrls.isEmpty();
    }

    /**
     * 获取随机颜色
     */
    private int randomColor() {
        if (netConfig != null) {
            ArrayList<String> colorList = netConfig.getColorList();
            if (colorList != null && colorList.size() > 1) {
                if (random == null) {
                    random = new Random();
                }
                int randomIndex = random.nextInt(colorList.size());
                return Color.parseColor(colorList.get(randomIndex));
            }
        }
        return -1;
    }

    /**
     * In server-fetch mode with a third-party URL, that URL keys the cache. Otherwise
     * movie.movieKey does. Requests and dispatch both use this same key, so the two must stay
     * consistent.
     */
    private String currentDanmuKey() {
        // 服务端拉取模式下以三方地址为缓存键，否则使用影片 key
        if (netConfig != null && !TextUtils.isEmpty(thirdPartyUrl) && netConfig.getServerFetch()) {
            return thirdPartyUrl;
        }
        return movie.movieKey;
    }

    /**
     * Does nothing without a player. It builds the context with a 12-line limit for type 1 and
     * overlap disabled for types 1 and 5, attaches an empty data source and callbacks, then
     * prepares the player.
     */
    private void initDanmaku() {
        if (this.player == null) return;
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        // 滚动弹幕最大显示12行
        maxLinesPair.put(1, 12);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, false);
        overlappingEnablePair.put(5, false);
        danmakuContext = DanmakuContext.OooO00o()
                .OooOOOO(2, 3)
                .OooOOo(false)
                .OooOoO0(DanmuSettings.danmuSpeed)
                .OooOo(1).OooOOO0(false)
                .OooOo0O(maxLinesPair)
                .OooO(overlappingEnablePair)
                .OooOOO(0);
        if (this.player != null) {
            this.dataSource = createDataSource(null);
            this.player.setCallback(new DanmuCallbacks.Listener() {

                @Override
                public void onStart() {
                    // The player starts only once its prepare callback reports ready.
                    DanmuPresenter.this.player.start();
                }

                @Override
                public void onDanmakuDrawn(Danmaku drawable) {

                }

                @Override
                public void onTimerUpdate(DanmakuTimer timer) {
                    // At normal rate, or while the timer is paused, no timing adjustment is made.
                    if (danmakuRate == 1 || timer.paused) {
                        return;
                    }
                    long interval = timer.getInterval();
                    // A non-positive interval is replaced by 16 ms so the delay below stays
                    // proportional to a frame.
                    if (interval <= 0) {
                        Log.d("lxc", "interval 容错处理");
                        interval = 16;
                    }
                    // The extra delay is interval * (rate - 1): a 16 ms frame at rate 2 gives 16,
                    // at 1.5 gives 8, and at 0.5 gives -8.
                    long t = (long) (interval * (danmakuRate - 1));
                    Log.d("lxc", "interval=" + interval + " danmakuRate=" + danmakuRate + " t=" + t);
                    Log.d("lxc", "interval2=" + timer.getInterval());
                    timer.addDelay(t);
                }

                @Override
                public void onStop() {

                }
            });
            this.player.prepare(dataSource, danmakuContext);
            this.player.setDrawCacheEnabled(false);
            this.player.setSyncEnabled(true);
        }
    }

    /**
     * Linear scan of one time bucket, matching the item id against each layout's mode.
     */
    private boolean containsDanmu(List<DanmuLayout> danmus, DanmuEntity item) {
        for (int i = 0; i < danmus.size(); i++) {
            if (danmus.get(i).mode == item.getId()) {
                return true;
            }
        }
        return false;
    }

    private boolean isLandscape() {
        Configuration config = AppContext.getResources().getConfiguration();
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        return config.orientation == 2;
    }

    /**
     * Expects thirdPartyUrls to be non-null. With an empty list, the size minus 1 is -1, so index 0
     * already counts as last.
     */
    private boolean isLastSource() {
        return this.sourceIndex >= this.movie.thirdPartyUrls.size() - 1;
    }
    ///////////////////////////////////////////////////////////////////////////
    // 业务处理
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 处理弹幕数据
     */
    private void dispatchCachedDanmu() {
        Log.d("DanmuPresenter", "处理弹幕数据------");
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (cachedDanmu == null) return;
                ArrayList<DanmuEntity> otherDanmuList = cachedDanmu.get(thirdPartyUrl);
                if (otherDanmuList != null) {
                    Log.d("DanmuPresenter", "otherDanmuList size=" + otherDanmuList.size());
                    // maxTime is only logged.
                    int maxTime = 0;
                    for (DanmuEntity item : otherDanmuList) {
                        if (maxTime < item.getTime()) {
                            maxTime =  item.getTime();
                        }
                        addDanmuItem(item);
                    }
                    Log.d("DanmuPresenter", "otherDanmuList maxTime=" + maxTime);
                }
                ArrayList<DanmuEntity> localDanmuList = cachedDanmu.get(currentDanmuKey());
                if (localDanmuList != null) {
                    for (DanmuEntity item : localDanmuList) {
                        addDanmuItem(item);
                    }
                }
            }
        });
    }

    /**
     * 本地生成一个弹幕
     */
    private void addLocalDanmu(CharSequence text, int speed, int color) {
        if (text.length() > maxLength) {
            if (text instanceof String) {
                // Only String text is cut: a 15-character string becomes its first 10 characters
                // plus "…"; other CharSequence types keep full length.
                text = ((String) text).substring(0, maxLength) + "…";
            }
        }
        long current = currentTime + (currentTime != 0 ? 1 : 0);
        List<DanmuLayout> danmus = danmuByTime.get(current);
        if (danmus == null) {
            danmus = new ArrayList<>();
        }
        DanmuLayout danmuLayout = new DanmuLayout();
        danmuLayout.speed = speed;
        danmuLayout.text = text;
        danmuLayout.scale = 0.f;
        danmuLayout.computeOffset(text.length(),  maxLength, movie.maxCount);
        danmuLayout.timeMillis = current;
        danmuLayout.height = color;
        danmuLayout.left = 0xff383838;
        danmuLayout.locked = true;
        danmuLayout.width = (scale * 18);
        // Pushes any changed settings so the new comment uses the current speed, alpha and size.
        updateDanmakuConfig();
        drawDanmu(danmuLayout);
    }

    /**
     * Returns silently if the context's factory gives no object or the player is gone. Each
     * comment is a fixed-top entry scheduled 1000 ms after the player's current time.
     */
    private void drawDanmu(DanmuLayout danmuLayout) {
        Danmaku danmaku = danmakuContext.OooOoo.OooO0O0(1);
        if (danmaku == null) {
            return;
        }
        DanmuContainer containerView = player;
        if (containerView == null) {
            return;
        }
        danmaku.text = danmuLayout.text;
        danmaku.type = Danmaku.TYPE_FIX_TOP;
        danmaku.lockedFlag = (byte)(danmuLayout.locked ? 1 : 0);
        danmaku.isLive = true;
        danmaku.setTime(containerView.getCurrentTime() + 1000);
        danmaku.width = danmuLayout.width;
        // The layout's height field carries the text colour set by addDanmuItem or addLocalDanmu.
        danmaku.textColor =danmuLayout.height;
        danmaku.shadowColor = 0xff444444;
        if (danmuLayout.locked) {
            // Locked (user-sent) comments use their own colour as highlight.
            danmaku.highlightColor = danmuLayout.height;
        }
        containerView.addDanmaku(danmaku);
    }

    /**
     * 本地弹幕请求
     */
    private void requestLocalDanmu(long start) {
        Log.d("DanmuPresenter", "请求本地弹幕--- ");
        // 数据拉取
        Map<String, Object> params = new HashMap<>();
        params.put("movieId", movie.movieId);
        params.put("movieKey", movie.movieKey);
        params.put("danmuStart", start);
        params.put("danmuEnd", danmuEnd);
        // Set only in server-fetch mode by onDanmuConfigUpdateEvent, so the backend also pulls the
        // third-party sources.
        if (!TextUtils.isEmpty(exDanmuUrl)) {
            // 需要后台拉取数据要外部地址拼接
            params.put("exDanmuUrl", exDanmuUrl);
        }
        SharedCache.getDefaultValue().load(params)
            .compose(RxTransformers.unwrapResult())
            .subscribe(new WeakSubscriber<ArrayList<DanmuEntity>>(){
                @Override
                public boolean onCustomError(Throwable e) {
                    if (latch != null) {
                        latch.countDown();
                    }
                    return true;
                }

                @Override
                public void onResult(ArrayList<DanmuEntity> result) throws Throwable {
                    if (result != null) {
                        // Stored under the key at callback time, which dispatchCachedDanmu reads
                        // back with the same call.
                        cachedDanmu.put(currentDanmuKey(), result);
                    }
                    if (latch != null) {
                        Log.d("DanmuPresenter", "返回本地弹幕---");
                        latch.countDown();
                    }
                }
            });
    }

    /**
     * 三方弹幕请求
     */
    private void requestThirdPartyDanmu(String url) {
        if (!url.equals(this.thirdPartyUrl)) {
            this.thirdPartyUrl = url;
        }
        Log.d("DanmuPresenter", "请求三方弹幕--- url=" + url);
        if (netConfig == null || TextUtils.isEmpty(netConfig.getUrl())) {
            return;
        }
        // 组合pathUrl
        String pathUrl = netConfig.getUrl()+url;
        HashMap<String, String> headers = buildCacheHeaders(netConfig.getCacheTime());
        ApiServiceProvider.getPlainService().get(pathUrl, headers, new HashMap<>())
            .compose(RxTransformers.bodyToString())
            .subscribe(new WeakSubscriber<String>() {
                // Fails over to the next source. With three URLs, a failure at index 0 requests
                // index 1; only a failure of the last source counts the latch down, so the wait
                // ends once per chain.
                @Override
                public boolean onCustomError(Throwable e) {
                    super.onCustomError(e);
                    boolean isLast = isLastSource();
                    // 最后一个数据源失败时结束等待
                    if (latch != null && isLast) {
                        Log.d("DanmuPresenter", "返回三方弹幕 fail---");
                        latch.countDown();
                    }
                    // 无需更多处理
                    if (isLast) {
                        return true;
                    }
                    ++ sourceIndex;
                    requestThirdPartyDanmu(movie.thirdPartyUrls.get(sourceIndex));

                    return true;
                }

                @Override
                public void onSubscribe(Subscription s) {
                    super.onSubscribe(s);
                }

                @Override
                public void onResult(String result) throws Throwable {
                    // A non-empty parsed list is cached under url and counts the latch down, since
                    // isLast stays true.
                    boolean isEmpty = false;
                    if (!TextUtils.isEmpty(result)) {
                        // The JSON body is parsed into OtherDanmuResp, and formatData uses
                        // netConfig to produce the entity list.
                        OtherDanmuResp resp = new JsonHelper().fromJson(result, OtherDanmuResp.class);
                        ArrayList<DanmuEntity> dataList = resp.formatData(netConfig);
                        Log.d("DanmuPresenter", "返回三方弹幕---=" + JsonHelper.getInstance().toJson(dataList));
                        if (dataList != null && !dataList.isEmpty()) {
                            cachedDanmu.put(url, dataList);
                        } else {
                            isEmpty = true;
                        }
                    } else {
                        isEmpty = true;
                    }
                    boolean isLast = true;
                    // An empty result on the last source resets sourceIndex to 0 without issuing
                    // another request, and isLast counts the latch down here once.
                    if (isEmpty) {
                        isLast = isLastSource();
                        // 下⼀个数据源
                        if (!isLast) {
                            ++ sourceIndex;
                            requestThirdPartyDanmu(movie.thirdPartyUrls.get(sourceIndex));
                        } else {
                            sourceIndex = 0;
                        }
                    }
                    if (latch != null && isLast) {
                        Log.d("DanmuPresenter", "返回三方弹幕---");
                        latch.countDown();
                    }
                }
            });
    }

    /**
     * Compares each DanmuSettings value with the copy last pushed and updates only changed context
     * settings, so it is cheap enough to call on every seek.
     */
    private void updateDanmakuConfig() {
        if (danmakuContext == null) {
            return;
        }
        if (danmakuSpeed != DanmuSettings.danmuSpeed) {
            danmakuSpeed = DanmuSettings.danmuSpeed;
            danmakuContext.OooOoO0(danmakuSpeed);
        }

        if (alpha != DanmuSettings.danmuAlpha) {
            alpha = DanmuSettings.danmuAlpha;
            danmakuContext.OooOOo0(alpha);
        }
        boolean isL = isLandscape();
        if (fontSize != DanmuSettings.danmuFontSize || landscape != isL) {
            fontSize = DanmuSettings.danmuFontSize;
            landscape = isL;

            float size = fontSize;
            // Portrait shrinks the size by 2, not below 0: fontSize 5 gives scale 1.3 in portrait
            // and 1.5 in landscape.
            if (!landscape) {
                size = Math.max(size - 2, 0);
            }

            danmakuContext.OooOo(1.0f + size * 0.1f);
        }

        if (showArea != DanmuSettings.danmuShowArea) {
            showArea = DanmuSettings.danmuShowArea;
            HashMap<Integer, Integer> maxNumMap = new HashMap<>();
            // showArea 5 gives (0.5 * 22 + 1) = 12 lines and (0.5 * 30 + 10) = 25 for the second
            // setting; showArea 10 gives 23 and 40.
            maxNumMap.put(1, (int)((showArea/10.f) * 22 + 1));
            danmakuContext.OooOo0O(maxNumMap);
            danmakuContext.OooOo0o((int)((showArea/10.f) * 30 + 10));
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 数据事件回调
    ///////////////////////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDanmuConfigUpdateEvent(DanmuConfigUpdateEvent event) {
        Log.d("DanmuPresenter", "更新三方弹幕配置 ---------- ");
        // 更新弹幕配置
        ArrayList<String> urls = movie.thirdPartyUrls;
        sourceIndex = 0;
        if (urls != null && !urls.isEmpty()) {
            thirdPartyUrl = urls.get(0);
            // 服务端拉取的时候，获取组合字段
            if (netConfig != null && netConfig.getServerFetch()) {
                StringBuilder builder = new StringBuilder();
                int index = 0;
                for (String url : urls) {
                    builder.append(url);
                    if (index < urls.size()-1) {
                        builder.append(",");
                    }
                    ++index;
                }
                exDanmuUrl = builder.toString();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeekToEvent(SeekToEvent event) {
        // Only flags the seek; the next seek() call clears the screen.
        seekPending = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeedUpPressedEvent(FloatValue event) {
        Log.d("DanmuPresenter", "onSpeedUpPressedEvent ... speed=" + event.value);
        // 倍速支持4倍
        danmakuRate = event.value;
        // There is no lower bound; only values above 4 are clamped, so 6 becomes 4.
        danmakuRate = danmakuRate > 4 ? 4 : danmakuRate;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 数据拉取
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void request(long time) {
        Log.d("DanmuPresenter", "弹幕请求 -------------- movieId=" + movie.movieId + " movieKey=" + movie.movieKey);
        if (netConfig != null) {
            Log.d("DanmuPresenter", "弹幕请求 -------------- server mode=" + netConfig.getServerFetch());
        }
        this.currentTime = time;
        this.danmuEnd = time + movie.timeoutMs;
        if (TextUtils.isEmpty(movie.movieKey) || movie.movieId == -1) {
            return;
        }

        if (!enabled) {
            return;
        }
        // 规则：非服务端拉取模式下，配置了第三方地址则额外请求第三方弹幕；本地弹幕总是请求
        int totalRequests = 1;

        if (netConfig != null && !netConfig.getServerFetch()) {
            totalRequests += hasThirdPartyUrls() ? 1 : 0;
            waitForRequests(totalRequests);
            // 缓存弹幕统一处理
            if (hasThirdPartyUrls()) {
                ArrayList<DanmuEntity> otherDanmuList = cachedDanmu.get(thirdPartyUrl);
                if (otherDanmuList != null && !otherDanmuList.isEmpty()) {
                    Log.d("DanmuPresenter", "缓存获取三方弹幕-----------");
                    // A cached third-party list counts down immediately without a network call.
                    latch.countDown();
                } else {
                    Log.d("DanmuPresenter", "在线请求三方弹幕-----------");
                    requestThirdPartyDanmu(thirdPartyUrl);
                }
            }
        } else {
            waitForRequests(totalRequests);
        }
        // 数据拉取
        ArrayList<DanmuEntity> localDanmuList = cachedDanmu.get(currentDanmuKey());
        if (localDanmuList != null && !localDanmuList.isEmpty()) {
            Log.d("DanmuPresenter", "缓存获取本地弹幕-----------");
            // A cached local list likewise counts down without fetching.
            latch.countDown();
        } else {
            Log.d("DanmuPresenter", "在线请求本地弹幕-----------");
            requestLocalDanmu(0);
        }
    }

    @Override
    public void destroy() {
        // Returns early on a second call because player is set to null below.
        if (this.player == null) return;

        this.player.release();
        this.player = null;
        if (this.danmuByTime != null) {
            this.danmuByTime.clear();
        }
        if (this.cachedDanmu != null) {
            this.cachedDanmu.clear();
        }
        Log.d("DanmuPresenter", "destroy .... ");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void seek(long time) {
        // 弹幕开关
        if (danmuByTime == null || player == null || !enabled) {
            if (player != null && !enabled) {
                player.pause();
                player.clearDanmaku();
            }
            return;
        }
        if (player.isPaused()) {
            resume();
        }
        if (seekPending) {
            seekPending = false;
            seeked = true;
            player.clearDanmaku();
        }
        long interval = time - currentTime;
        // The same time twice draws nothing, which keeps a repeated tick from duplicating
        // comments.
        if (currentTime == time) { // No change
            return;
        }
        currentTime = time;
        updateDanmakuConfig();
        if (!seeked) {
            // Before any seek, it draws buckets from time up to time + interval - 1 and stops at
            // the first empty one. From 1000 to 1003 it checks 1003, 1004 and 1005; a backward
            // jump gives a negative interval and draws nothing.
            for (int i = 0; i < interval; i++) {
                List<DanmuLayout> danmus = danmuByTime.get(i + time);
                if (danmus == null || danmus.isEmpty()) {
                    break;
                }
                int count = danmus.size();
                for (int j = 0; j < count; j++) {
                    drawDanmu(danmus.get(j));
                }
            }
            return;
        }
        List<DanmuLayout> danmus = danmuByTime.get(time);
        if (danmus == null || danmus.isEmpty()) {
            return;
        }
        int count = danmus.size();
        for (int i=0; i < count; i++) {
            drawDanmu(danmus.get(i));
        }
    }

    @Override
    public void sendDanmu(CharSequence text, int color, String style) {
        if (TextUtils.isEmpty(movie.movieKey)) {
            return;
        }
        DanmuStyle danmuStyle = new DanmuStyle(style);

        Map<String, Object> params = new HashMap<>();
        int movieId = movie.movieId;
        if (movieId == -1) {
            return;
        }
        params.put("movieId", movieId);
        params.put("movieKey", movie.movieKey);
        params.put("danmuContent", text);
        // The color argument is sent under the danmuTime key.
        params.put("danmuTime", color);
        params.put("danmuAttrs", danmuStyle.toJson());
        params.put("movieEpisode", movie.movieEpisode);
        params.put("movieName", movie.movieName);
        Log.d("DanmuPresenter", "movieEpisode=" + movie.movieEpisode);
        Log.d("DanmuPresenter", "movieName=" + movie.movieName);
        Log.d("DanmuPresenter", "danmuContent=" + text);

        SharedCache.getDefaultValue().send(UrlUtils.toJsonBody(params))
            .compose(RxTransformers.ioToMainFlowable)
            .subscribe(new WeakSubscriber<BaseResult<String>>() {
                @Override
                public boolean onCustomError(Throwable e) {
                    ToastHelper.showTextToast("发送失败，请稍后重试！");
                    return super.onCustomError(e);
                }

                @Override
                public void onResult(BaseResult<String> result) throws Throwable {
                    if (result.getCode() == 200) {
                        ToastHelper.showTextToast("发送成功！");
                        // style is parsed again as a colour for the local copy, so it must be a
                        // string Color.parseColor accepts or it throws inside this callback.
                        addLocalDanmu(text, danmuStyle.level, Color.parseColor(style));
                    } else {
                        ToastHelper.showTextToast(result.getMsg());
                    }
                }
            });
    }

    @Override
    public void pause() {
        // Only a prepared, running player is paused, so repeated calls are no-ops.
        if (player != null && player.isPrepared() && !player.isPaused()) {
            Log.d("DanmuPresenter", "pause ...............");
            player.pause();
        }
    }

    @Override
    public void addText(CharSequence text, int color) {
        // 速度取 1 到 10 之间的随机值
        Random random = new Random();
        int length = random.nextInt(10) + 1;
        addLocalDanmu(text, length, color);
    }

    @Override
    public void resume() {
        Log.d("DanmuPresenter", "resume ...............");
        // Mirrors pause(): only a prepared, paused player is resumed and shown.
        if (player != null && player.isPrepared() && player.isPaused()) {
            player.resume();
            player.show();
        }
    }

    @Override
    public void setSwitch(boolean enabled) {
        // The flag is stored before the player check so that request() and seek() honour it even
        // without a player.
        this.enabled = enabled;
        if (player == null) {
            return;
        }
        if (!enabled) {
            player.pause();
            player.hide();
        } else {
            player.resume();
            player.show();
            // 为空的时候需要拉取
            if (danmuByTime != null && danmuByTime.isEmpty()) {
                request(currentTime);
            }
        }
    }

    @Override
    public void stop() {
        Log.d("DanmuPresenter", "stop ...............");
        if (player == null) {
            return;
        }
        if (danmuByTime != null) {
            // 重置数据
            Log.d("DanmuPresenter", "清空当前选集的弹幕集合");
            danmuByTime.clear();
        }
        player.clearDanmaku();
        player.pause();
        player.hide();
    }

    @Override
    public boolean getSwitch() {
        return enabled;
    }
}
