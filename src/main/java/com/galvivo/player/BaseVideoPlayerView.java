/*
 * Wires an inflated stack of view layers to a PlayerAdapter, which owns the core player and does
 * most of the work; most public methods forward to it. Once the layout is inflated,
 * onLayoutInflated builds the layer holder and adapter. It then adds the danmu overlay, the DLNA
 * bar and the cache provider as far as ModuleRegistry supplies their modules. setupController
 * picks a controller view by type code and hands it to the adapter. playUrl records and loads a
 * URL, and PlayerCallbacks lets the adapter call back into this view.
 */
package com.galvivo.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import app.norlalio.FloatWindowController;
import app.norlalio.FloatWindowHandler;
import app.module.ModuleRegistry;
import app.player.PlaybackController;
import app.log.Logger;

import com.galvivo.base.BaseLayout;
import com.galvivo.player.views.DLNAControllerView;
import com.galvivo.player.views.PlayerControllerFloatImpl;
import com.galvivo.player.views.PlayerControllerImpl;
import com.galvivo.player.views.PlayerControllerLiveImpl;
import com.galvivo.player.views.PlayerControllerSampleImpl;
import com.galvivo.player.views.PlayerMenuImpl;
import com.galvivo.plugin.provider.ICastProvider;
import com.galvivo.plugin.provider.IDanmuManagerProvider;
import com.galvivo.plugin.provider.IVideoCacheProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import host.PlayerHost;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BaseVideoPlayerView extends BaseLayout implements PlayerControl, PlayerHost {
    /**
     * True when initCast found an ICastProvider; setupController uses it for the cast button's
     * visibility and enabled state.
     */
    private boolean castAvailable;
    /**
     * Overlay created by the danmu provider; stays null when the provider is missing, danmu is
     * disabled, or the provider returns no view.
     */
    public PlaybackController danmuView;
    private boolean danmuEnabled;
    public DLNAControllerView dlnaController;
    private IVideoCacheProvider videoCacheProvider;
    /**
     * Changed only through setDlnaVisibility, and only when a DLNA controller exists; the hosting
     * activity checks it before pausing, resuming or destroying.
     */
    public boolean dlnaVisible;
    public PlayerController controller;
    /**
     * Selected only when setupController receives type code 4.
     */
    public PlayerController customController;
    /**
     * The controllers are created lazily by setupController and kept in these fields, so switching
     * back to a type reuses the earlier instance.
     */
    public PlayerControllerImpl normalController;
    public PlayerControllerSampleImpl sampleController;
    public PlayerControllerFloatImpl floatController;
    public PlayerControllerLiveImpl liveController;
    public PlayerLayers layers;
    /**
     * Seeded from getDefaultFloatHandler on inflation and re-applied to the adapter at the end of
     * every setupController.
     */
    private FloatWindowController floatHandler;
    /**
     * Weak reference, so holding it does not keep the activity reachable; get() returns null once
     * the activity is collected.
     */
    private WeakReference<Activity> attachedActivity;
    /**
     * The URL last passed to playUrl; cleared by releaseUrl but not by stop.
     */
    protected String currentPlayUrl;
    protected PlayerAdapter playerAdapter;
    private UrlChangeListener playerListener;
    
    public BaseVideoPlayerView(Context context) {
        super(context);
        danmuEnabled = true;
        dlnaVisible = false;
    }
    
    public BaseVideoPlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        danmuEnabled = true;
        dlnaVisible = false;
    }
    
    public BaseVideoPlayerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        danmuEnabled = true;
        dlnaVisible = false;
    }
    
    private void initVideoCacheProvider() {
        videoCacheProvider = ModuleRegistry.getInstance().findModule(IVideoCacheProvider.class);
    }
    
    private void bindMenu() {
        playerAdapter.setMenuView(layers.menuView);
    }
    
    @Override
    protected void onReadAttributes(AttributeSet attributeSet) {
        super.onReadAttributes(attributeSet);
        // A missing danmuEnabled attribute leaves danmu enabled.
        final TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.BaseVideoPlayerView);
        danmuEnabled = obtainStyledAttributes.getBoolean(R.styleable.BaseVideoPlayerView_danmuEnabled, true);
    }
    
    /**
     * Order matters: the layers must be found before the adapter can take the core player.
     * bindMenu and initDanmuView need both the layers and the adapter, and initCast needs the DLNA
     * stub from the layers.
     */
    @Override
    protected void onLayoutInflated(View view) {
        layers = new PlayerLayers(view);
        PlayerCallbacks callbacks = new PlayerCallbacks();
        playerAdapter = new PlayerAdapter(getContext(), callbacks, layers.getCorePlayer());
        playerAdapter.getPlayer().setKeepScreenOn(true);
        floatHandler = getDefaultFloatHandler();
        bindMenu();
        if (isDanmuEnabled()) {
            initDanmuView();
        }
        initCast();
        initVideoCacheProvider();
    }
    
    /**
     * Forgets the URL on both the adapter and this view without stopping the core player; stop
     * does the opposite.
     */
    public void releaseUrl() {
        if (playerAdapter != null) {
            playerAdapter.playUrl = null;
        }
        currentPlayUrl = null;
    }
    
    protected void notifyPlayUrlChanged(String s) {
        if (playerListener != null) {
            playerListener.onUrlChanged(s);
        }
    }
    
    public boolean isDanmuEnabled() {
        return danmuEnabled;
    }
    
    public boolean isDlnaVisible() {
        return dlnaVisible;
    }
    
    /**
     * Type code 2 is the float case in setupController; returns false before any controller has
     * been set.
     */
    public boolean isFloatController() {
        if (getController() == null) {
            return false;
        }
        return getController().getControllerType() == 2;
    }
    
    /**
     * Only resets the adapter's playback UI; loading a source goes through playUrl.
     */
    public void play() {
        playerAdapter.resetPlaybackUi();
    }
    
    /**
     * Releases the adapter, drops the activity reference and the adapter's event listener, and
     * clears the shared danmu manager if one is registered.
     */
    public void destroy() {
        playerAdapter.release();
        attachedActivity = null;
        setOnControllerListener(null);
        final IDanmuManagerProvider danmuManagerProvider = ModuleRegistry.getInstance().findModule(IDanmuManagerProvider.class);
        if (danmuManagerProvider != null) {
            danmuManagerProvider.clear();
        }
        Logger.d("-----------player has been destroyed---------");
    }
    
    public Activity getAttachedActivity() {
        return attachedActivity.get();
    }
    
    @Nullable
    public View getContentView() {
        return this;
    }
    
    public PlayerController getController() {
        return controller;
    }
    
    public CoreVideoPlayer getCorePlayer() {
        return playerAdapter.getPlayer();
    }
    
    public String getCurrentPlayUrl() {
        return currentPlayUrl;
    }
    
    public IDanmuManagerProvider getDanmuManagerProvider() {
        return ModuleRegistry.getInstance().findModule(IDanmuManagerProvider.class);
    }
    
    /**
     * Overridable; onLayoutInflated calls it once to seed floatHandler.
     */
    protected FloatWindowController getDefaultFloatHandler() {
        return FloatWindowHandler.getInstance();
    }
    
    public long getFreeTime() {
        return playerAdapter.getFreeTimeSeconds();
    }
    
    public ViewGroup getFrontMaskView() {
        return layers.frontMaskContainer;
    }
    
    @NotNull
    public BaseVideoPlayerView getHivePlayer() {
        return this;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.view_base_video_player;
    }
    
    public View getMaskView() {
        return getMaskContainer();
    }
    
    public PlayerControllerImpl getNormalController() {
        return normalController;
    }
    
    public CoreVideoPlayer getPlayer() {
        return playerAdapter.getPlayer();
    }
    
    @Override
    public PlayerAdapter getPlayerAdapter() {
        return playerAdapter;
    }
    
    /**
     * Reported to the adapter through PlayerCallbacks.getScreenType; subclasses override it to
     * start in another screen type.
     */
    protected ScreenType getPlayerScreenType() {
        return ScreenType.MIN_SCREEN_PORTRAIT;
    }
    
    /**
     * Prefers the view's own context when it is an Activity, otherwise asks TopActivityProvider,
     * which may return null.
     */
    @Nullable
    public Activity getTopActivity() {
        if (getContext() instanceof Activity) {
            return (Activity)getContext();
        }
        return TopActivityProvider.INSTANCE.getTopActivity();
    }
    
    public void prepareCorePlayer() {
        playerAdapter.getPlayer().resetSeekTo();
    }
    
    /**
     * Hook reached when the adapter calls PlayerCallbacks.setScreenType.
     */
    protected void onScreenTypeChanged(ScreenType screenType) {
    }
    
    /**
     * Hook run at the start of every playUrl, before the URL is stored.
     */
    protected void onViewReady() {
    }
    
    public void setCoreProgress(int n) {
        playerAdapter.getPlayer().safeSeekTo(n);
    }
    
    /**
     * The DLNA stub is inflated only when a cast provider is registered. The controller found
     * afterwards is linked to this view and then hidden. Any exception is printed and swallowed,
     * leaving castAvailable as already set.
     */
    public void initCast() {
        try {
            final ICastProvider castProvider = ModuleRegistry.getInstance().findModule(ICastProvider.class);
            this.castAvailable = (castProvider != null);
            if (castProvider != null) {
                this.layers.dlnaStub.inflate();
            }
            this.dlnaController = this.findViewById(R.id.dlna_controller);
            if (this.dlnaController != null) {
                this.dlnaController.setPlayer(this);
            }
            this.setDlnaVisibility(false);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Hands the flag to the adapter's startCast together with this view's context and a null
     * second argument; startCast below simply delegates here.
     */
    public void setFullscreen(boolean b) {
        this.playerAdapter.startCast(this.getContext(), null, b);
    }

    public void startCast(boolean fromMenu) {
        setFullscreen(fromMenu);
    }
    
    public void startCore() {
        this.playerAdapter.getPlayer().safeStart();
    }
    
    /**
     * Sets displayLimit to -1 on the provider's shared config before creating the view. The view
     * goes into the danmu container and is also given to the adapter as its player controller.
     * Returns early if the provider or view is missing, leaving danmuView null.
     */
    public void initDanmuView() {
        final IDanmuManagerProvider danmuManagerProvider = this.getDanmuManagerProvider();
        if (danmuManagerProvider == null) {
            return;
        }
        danmuManagerProvider.getConfig().displayLimit = -1;
        danmuView = danmuManagerProvider.createDanmuView(getContext());
        if (danmuView == null) {
            return;
        }
        layers.danmuContainer.addView((View)danmuView);
        playerAdapter.setPlayerController(danmuView);
    }
    
    /**
     * post queues the work on the view's UI thread, so this can be called from any thread; playUrl
     * and startCore then run back to back there.
     */
    public void playUrlOnUiThread(String url) {
        this.post(new Runnable() {
            @Override
            public void run() {
                BaseVideoPlayerView.this.playUrl(url);
                BaseVideoPlayerView.this.startCore();
            }
        });
    }
    
    /**
     * Reached through PlayerCallbacks.setVideoSize; the first value is handed to the DLNA bar as
     * its progress.
     */
    public void updateDlnaProgress(int n, int n2) {
        if (dlnaController != null) {
            dlnaController.setDlnaProgress(n);
        }
    }
    
    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.playerAdapter.onConfigurationChanged(configuration);
    }
    
    /**
     * Steps: the onViewReady hook runs first. The URL is then stored, set as the cast URL and
     * played through the adapter. The DLNA bar refreshes its cast visibility, and the URL listener
     * is told last.
     */
    public void playUrl(String url) {
        Logger.d("播放链接:" + url);
        this.onViewReady();
        this.currentPlayUrl = url;
        this.playerAdapter.setCastUrl(url);
        this.playerAdapter.playUrl(url);
        final DLNAControllerView dlnaController = this.dlnaController;
        if (dlnaController != null) {
            dlnaController.updateCastVisibility();
        }
        this.notifyPlayUrlChanged(url);
    }
    
    public void pause() {
        this.playerAdapter.pausePlayback();
    }

    @Override
    public void resume() {
        this.playerAdapter.resumeProgress();
    }
    
    public void setAttachedActivity(Activity activity) {
        this.attachedActivity = new WeakReference<>(activity);
    }
    
    public void setCustomController(PlayerControllerImpl playerControllerImpl) {
        this.customController = playerControllerImpl;
    }
    
    /**
     * Does nothing when no DLNA controller was found, so dlnaVisible stays false then; otherwise
     * the stub, the progress bar and the device info all follow the flag.
     */
    @Override
    public void setDlnaVisibility(boolean dlnaVisible) {
        if (dlnaController == null) {
            return;
        }
        this.dlnaVisible = dlnaVisible;
        layers.dlnaStub.setVisibility(dlnaVisible ? View.VISIBLE : View.GONE);
        dlnaController.setProgressVisibility(dlnaVisible);
        // the renderer cast to since the bar was made
        dlnaController.refreshDeviceInfo(dlnaVisible);
    }
    
    /**
     * Ignored when either the handler or the current controller is null, so it takes effect only
     * once setupController has chosen a controller. setupController re-applies the stored handler
     * at its end.
     */
    public void setFloatHandler(FloatWindowController floatController) {
        if (floatController != null && this.controller != null) {
            this.floatHandler = floatController;
            this.playerAdapter.setFloatHandler(floatController);
            this.controller.setFloatEnable(true);
        }
    }
    
    public void setFreeTime(long freeTime) {
        this.playerAdapter.setFreeTime(freeTime);
    }
    
    public void setOnControllerListener(PlayerGestureListener playerGestureListener) {
        this.playerAdapter.setEventListener(playerGestureListener);
    }
    
    public void setOnPlayerStatusListener(PlayerAdapter.StatusListener statusListener) {
        this.playerAdapter.setStatusListener(statusListener);
    }
    
    public void setPlayerHeaders(HashMap<String, String> headers) {
        this.playerAdapter.setHeaders(headers);
    }
    
    public void setPlayerListener(UrlChangeListener playerListener) {
        this.playerListener = playerListener;
    }
    
    /**
     * Checks the adapter because it exists only after the layout has been inflated.
     */
    public void setSpeedPlayEnable(boolean speedToggleEnabled) {
        if (this.playerAdapter != null) {
            this.playerAdapter.setSpeedToggleEnabled(speedToggleEnabled);
        }
    }
    
    /**
     * Empty or null names are ignored, as are calls before inflation, when layers is still null.
     */
    public void setVideoName(String videoName) {
        if (TextUtils.isEmpty(videoName) || this.layers == null) {
            return;
        }
        this.playerAdapter.setVideoName(videoName);
    }
    
    /**
     * Empties the controller container, then starts from the sample controller and picks by type
     * code. The normal controller gets the core player and the float controller gets this view; 4
     * uses the custom controller. For example, setupController(2) called twice builds one
     * PlayerControllerFloatImpl. The choice is installed in the container and the adapter, the
     * cast UI follows castAvailable, the adapter status resets, and the float handler is
     * re-applied.
     */
    public void setupController(int n) {
        this.layers.controllerContainer.removeAllViews();
        this.controller = this.sampleController;
        if (n == 0) {
            if (this.normalController == null) {
                this.normalController = new PlayerControllerImpl(this.getContext());
            }
            this.normalController.setCorePlayer(this.playerAdapter.getPlayer());
            this.controller = this.normalController;
        }
        if (n == 1) {
            if (this.sampleController == null) {
                this.sampleController = new PlayerControllerSampleImpl(this.getContext());
            }
            this.controller = this.sampleController;
        }
        if (n == 2) {
            if (this.floatController == null) {
                this.floatController = new PlayerControllerFloatImpl(this.getContext());
            }
            this.floatController.setPlayerView(this);
            this.controller = this.floatController;
        }
        if (n == 3) {
            if (this.liveController == null) {
                this.liveController = new PlayerControllerLiveImpl(this.getContext());
            }
            this.controller = this.liveController;
        }
        if (n == 4) {
            this.controller = this.customController;
        }
        this.layers.controllerContainer.addView((View)this.controller);
        this.playerAdapter.setControlView(this.controller);
        this.playerAdapter.setCastButtonVisible(this.castAvailable);
        this.playerAdapter.setCastEnabled(this.castAvailable);
        this.playerAdapter.resetStatus();
        this.setFloatHandler(this.floatHandler);
    }
    
    /**
     * Clears resume-play first, then stops the core player and clears its URL; the danmu overlay
     * is stopped too when present.
     */
    public void stop() {
        this.playerAdapter.getPlayer().setResumePlay(false);
        this.playerAdapter.getPlayer().stopAndClearUrl();
        if (this.danmuView != null) {
            this.danmuView.stop();
        }
    }
    
    public ViewGroup getMaskContainer() {
        return layers.maskContainer;
    }
    
    /**
     * Given to the adapter in onLayoutInflated. Each call is answered from the outer view: the
     * activity comes from the weak reference and the mask container serves as the video view.
     * Screen type changes go to onScreenTypeChanged and size reports go to updateDlnaProgress.
     */
    class PlayerCallbacks implements PlayerViewHost
    {
        @Override
        public Activity getActivity() {
            return BaseVideoPlayerView.this.getAttachedActivity();
        }
        
        @Override
        public PlayerHost getEventHost() {
            return BaseVideoPlayerView.this;
        }
        
        @Override
        public ScreenType getScreenType() {
            return BaseVideoPlayerView.this.getPlayerScreenType();
        }
        
        @Override
        public View getVideoView() {
            return BaseVideoPlayerView.this.getMaskContainer();
        }
        
        @Override
        public void setScreenType(ScreenType screenType) {
            BaseVideoPlayerView.this.onScreenTypeChanged(screenType);
        }
        
        @Override
        public void setVideoSize(int n, int n2) {
            BaseVideoPlayerView.this.updateDlnaProgress(n, n2);
        }
    }

    /**
     * Finds each layer of the inflated layout by id once; danmu overlays are added to the view
     * with id content_frame.
     */
    public class PlayerLayers {
        private CoreVideoPlayer corePlayer;
        public FrameLayout danmuContainer;
        public FrameLayout controllerContainer;
        public PlayerMenuImpl menuView;
        public ViewStub dlnaStub;
        public FrameLayout maskContainer;
        public FrameLayout frontMaskContainer;
        
        PlayerLayers(View view) {
            this.corePlayer = view.findViewById(R.id.core_player);
            this.controllerContainer = view.findViewById(R.id.controller_container);
            this.menuView = view.findViewById(R.id.player_menu);
            this.dlnaStub = view.findViewById(R.id.dlna_stub);
            this.danmuContainer = view.findViewById(R.id.content_frame);
            this.maskContainer = view.findViewById(R.id.mask_container);
            this.frontMaskContainer = view.findViewById(R.id.front_mask_container);
        }
        
        public CoreVideoPlayer getCorePlayer() {
            return this.corePlayer;
        }
    }
}
