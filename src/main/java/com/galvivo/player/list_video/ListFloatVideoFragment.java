/*
 * Plays one list video in a container that moves between three hosts: a float container layered
 * over the list, a list item container, and the activity's content root for fullscreen.
 * bindFloatAnchor resolves the item's float provider and anchor, then updateFloatPosition, driven
 * by RecyclerView scrolls, copies the anchor's bounds into floatRect, and attachToFloat moves and
 * sizes the container to match. A landscape configuration change moves the video to fullscreen;
 * portrait returns it to the parent recorded on entry. dismissFloat stops and hides playback when
 * the anchor leaves the list, scrolls out of view, no longer matches the current URL, or the
 * fragment stops or becomes invisible.
 */
package com.galvivo.player.list_video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galvivo.base.BaseFragment;
import com.galvivo.player.R;

import app.norlalio.FloatWindowHandler;
import app.view.FloatProvider;
import app.view.ViewFinder;
import app.view.VisibilityTarget;
import app.log.Logger;

/**
 * listView 飞窗浮动播放
 */
public class ListFloatVideoFragment extends BaseFragment
{
    private View sourceView;//源控件
    private ViewPositionAnimator viewAnimator;
    private ViewGroup videoContainer;//视频窗口
    private ViewGroup floatContainer;//飞窗容器
    private ViewGroup listItemContainer;//可附着的item容器
    private ViewGroup fullscreenContainer;//全屏容器
    private FloatProvider floatVideo;//提供播放地址和锚点
    /**
     * Float bounds, refreshed by updateFloatPosition and applied by attachToFloat as translation
     * plus width and height.
     */
    private RectF floatRect=new RectF();//飞窗位置
    /**
     * System UI flags captured in loadData before any fullscreen change; setFullScreen(false)
     * restores them.
     */
    private int savedUiVisibility;
    /**
     * Parent the container had before entering fullscreen; the portrait change uses it to choose
     * between going back to float or to the list.
     */
    private ViewParent savedParent;
    private VisibilityTarget bottomBar;
    private Object extra;
    private View anchorProxyView;//锚点所在的列表item

    private BaseSampleVideoPlayer player;
    private View floatAnchorView;//自由浮动锚点

    private RecyclerView recyclerView;
    /**
     * True until the listeners are registered; bindFloatAnchor sets it to false, so the scroll
     * listener and adapter observer are added at most once.
     */
    private boolean listenersAttached=true;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_list_float_video;
    }

    @Override
    protected void loadData()
    {
        // Animation is disabled here, so animateTo returns at once without moving the view or
        // calling its end listener.
        viewAnimator = new ViewPositionAnimator(getActivity());
        viewAnimator.setAdjustSize(false);
        viewAnimator.setAnimationEnabled(false);

        videoContainer =getView().findViewById(R.id.video_container);
        // The float container is the fragment view's own parent, so the floating video sits in the
        // same container that hosts the fragment.
        floatContainer = (ViewGroup) getView().getParent();
        fullscreenContainer = getContentContainer();

        savedUiVisibility =  getActivity().getWindow().getDecorView().getSystemUiVisibility();

        // The player starts hidden; showPlayer reveals it once an anchor is bound or a host is
        // attached.
        player = new BaseSampleVideoPlayer(getActivity());
        videoContainer.addView(player, new ViewGroup.LayoutParams(-1,-1));

        player.setVisibility(View.GONE);
    }

    /**
     * Puts the video back in float mode over its source item: the floating-window handler releases
     * the player, the container is floated, the bottom bar is hidden and the anchor is rebound to
     * sourceView so its position is recomputed.
     */
    public void returnToList()
    {
        boolean listItem= isInListContainer();
        videoContainer.getY();
        FloatWindowHandler.getInstance().detachPlayer();
        attachToFloat();
        if(bottomBar!=null) {
            bottomBar.setVisible(View.GONE);
        }
        bindFloatAnchor(sourceView);

        if(listItem)
        {
            // Posted so the animation reads the container after the pending layout; with animation
            // disabled in loadData, animateTo returns without effect.
            videoContainer.post(new Runnable() {
                @Override
                public void run() {
                    viewAnimator.animateTo(videoContainer, new ViewPositionAnimator.AnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            attachToFloat();
                        }
                    });
                }
            });
        }
    }

    /**
     * Fullscreen host is the first child of android.R.id.content, the root view of the activity's
     * content layout.
     */
    protected ViewGroup getContentContainer(){
        ViewGroup contentParent = getActivity().findViewById(android.R.id.content);
        ViewGroup content = (ViewGroup) contentParent.getChildAt(0);
        return content;
    }

    /**
     * 获取附加数据
     * @return
     */
    public Object getExtra() {
        return extra;
    }

    public View getForegroundMask(){
        return player.getForegroundMaskView();
    }

    public void dismissFloat(){
        // The early returns leave an already hidden player untouched and keep playback going while
        // the fullscreen controller (type 2) is shown.
        if(player.getVisibility()==View.GONE)
        {
            //已经隐藏
            return;
        }

        if(isInFullscreenController()){
            return;
        }

        stop();

        // Clearing the provider and anchors makes updatePlayUrl return early and the adapter
        // observer skip its check until bindFloatAnchor runs again.
        floatVideo =null;

        floatAnchorView=null;
        anchorProxyView=null;

        player.releaseUrl();
        player.setVisibility(View.GONE);
        Logger.error("停止播放");
    }

    public void updatePlayUrl(Uri url){

        if(floatVideo==null){
            //需要绑定，不然找不到视频播放链接
            return;
        }

        // A null url means the provider's own URI; either way a URL is only chosen when it differs
        // from player.getCurrentPlayUrl(), so repeated calls don't restart the same stream.
        // Example: current URL equals the provider URI and url is null, so newUrl stays null and
        // only the controller check runs.
        String newUrl=null;
        if(url==null && !TextUtils.equals(player.getCurrentPlayUrl(),floatVideo.getFloatPlayUri().toString())){
            //切换到对应的播放链接
            newUrl=(floatVideo!=null?floatVideo.getFloatPlayUri().toString():null);
        }else if(url!=null && !TextUtils.equals(player.getCurrentPlayUrl(),url.toString())){
            //切换到对应的播放链接
            newUrl=url.toString();
        }

        // Controller type 1 is the one attachToFloat sets up; it is rebuilt here only when missing
        // or of another type.
        if(player.getController()==null || player.getController().getControllerType()!=1)
        {
            player.setupController(1);
        }

        if(!TextUtils.isEmpty(newUrl))
        {
            player.playUrlOnUiThread(newUrl);
        }
    }

    /**
     * 显示播放器
     */
    public void showPlayer(){
        if(player.getVisibility()==View.VISIBLE)
        {
            return;
        }

        player.setVisibility(View.VISIBLE);
    }

    /**
     * 附加到列表
     */
    protected void attachToList() {

        // Reparenting and controller setup happen only on the move into the list; translation and
        // layout are reset on every call to undo float offsets.
        if (!isInListContainer()) {
            detachFromParent();

            listItemContainer.addView(videoContainer);

            videoContainer.setClickable(true);
            player.setupController(0);

            bottomBar.setVisible(View.VISIBLE);
        }
        videoContainer.setTranslationX(0);
        videoContainer.setTranslationY(0);

        ViewGroup.LayoutParams layoutParams =createLayoutParamsFor(listItemContainer);
        videoContainer.setLayoutParams(layoutParams);

        showPlayer();
    }

    /**
     * 显示浮动布局
     */
    protected void attachToFloat() {

        // Reparents only when coming from another host. floatRect is then applied as translation,
        // and layout params are replaced only when the size differs: a 0x0 container and a 360x200
        // rect gets new 360x200 params, while an equal size skips both the layout change and
        // showPlayer.
        if (!isInFloatContainer()) {
            videoContainer.setClickable(false);
            player.setupController(1);
            detachFromParent();

            floatContainer.addView(videoContainer);
        }

        videoContainer.setTranslationX(floatRect.left);
        videoContainer.setTranslationY(floatRect.top);

        int w = videoContainer.getWidth();
        int h = videoContainer.getHeight();
        if (w != floatRect.width() || floatRect.height() != h) {

            ViewGroup.LayoutParams layoutParams = createLayoutParamsFor(floatContainer);

            layoutParams.width = (int) floatRect.width();
            layoutParams.height = (int) floatRect.height();

            videoContainer.setLayoutParams(layoutParams);
            showPlayer();
        }
    }

    public void setExtra(Object extra){
        this.extra=extra;
    }

    /**
     * Each scroll re-derives the float position, which also dismisses the float once the anchor
     * item leaves the list.
     */
    private RecyclerView.OnScrollListener scrollListener=new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);
            updateFloatPosition();
        }
    };

    private RecyclerView.AdapterDataObserver adapterObserver=new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            // Posted so the URL comparison runs after the current onChanged dispatch returns; a
            // mismatch means the bound item now offers another video, so the float is dismissed.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    //刷新Item,检查当前的FLoat地址和current地址对不对
                    if(floatVideo!=null && !TextUtils.isEmpty(player.getCurrentPlayUrl()))
                    {
                        if(!TextUtils.equals(floatVideo.getFloatPlayUri().toString(),player.getCurrentPlayUrl())) {
                            dismissFloat();
                        }
                    }
                }
            });
        }
    };

    /**
     * 绑定锚点
     * @param listItemView
     */
    public void bindFloatAnchor(View listItemView) {
        // Resolves, in order, the float provider from the item view, its anchor, the list item
        // hosting the anchor and the enclosing RecyclerView; a view with no provider only updates
        // sourceView and leaves the player as it was.
        this.sourceView=listItemView;

        this.floatVideo = ViewFinder.getInstance().findFloatProvider(this.sourceView,0);
        if(floatVideo==null)
        {
            return;
        }
        floatAnchorView=floatVideo.getFloatAnchorView();
        anchorProxyView =ViewFinder.getInstance().findRecyclerHost(floatAnchorView,0);
        recyclerView= (RecyclerView) ViewFinder.getInstance().findRecyclerParent(floatAnchorView,0);
        showPlayer();
        attachToFloat();
        updateFloatPosition();

        if(recyclerView!=null && listenersAttached) {
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.getAdapter().registerAdapterDataObserver(adapterObserver);
            listenersAttached=false;
        }
    }

    /**
     * savedParent is taken before detaching and only on the move into fullscreen, so repeated
     * calls keep the original host.
     */
    protected void attachToFullscreen() {
        if (!isInFullscreenContainer()) {

            savedParent = videoContainer.getParent();
            detachFromParent();
            fullscreenContainer.addView(videoContainer);

            videoContainer.setClickable(true);
            player.setupController(0);
        }

        videoContainer.setTranslationX(0);
        videoContainer.setTranslationY(0);

        ViewGroup.LayoutParams layoutParams = createLayoutParamsFor(fullscreenContainer);
        videoContainer.setLayoutParams(layoutParams);

        // The player inside the container is also forced to MATCH_PARENT (-1) in both directions.
        ViewGroup.LayoutParams playerParams = player.getLayoutParams();
        playerParams.width=-1;
        playerParams.height=-1;
        player.setLayoutParams(playerParams);
        showPlayer();
    }

    /**
     * 设置系统全屏
     * @param fullScreen
     */
    private void setFullScreen(boolean fullScreen){
        // Fullscreen sets FLAG_FULLSCREEN, FLAG_LAYOUT_NO_LIMITS and immersive flags that hide the
        // status and navigation bars; the other branch clears both window flags and restores the
        // UI flags saved in loadData.
        if (fullScreen) {
            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else {
            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getActivity().getWindow().getDecorView().setSystemUiVisibility(savedUiVisibility);
        }
    }

    /**
     * 如果在全屏播放就返回，退出播放
     * @return
     */
    public boolean onBackPressed()
    {
        // Leaving fullscreen only requests portrait; the resulting onConfigurationChanged moves
        // the video back to its saved parent.
        if(isInFullscreenContainer()){
            //退出全屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        if(isInListContainer()){
            returnToList();
            return true;
        }else {
            return false;
        }
    }

    /**
     * 是不是在全屏展示播放控制器
     * @return
     */
    private boolean isInFullscreenController(){
        return player.getController().getControllerType() == 2;
    }

    /**
     * 是不是在全屏容器
     * @return
     */
    private boolean isInFullscreenContainer(){
        return videoContainer.getParent() ==fullscreenContainer;
    }

    /**
     * 有没有在列表容器
     * @return
     */
    private boolean isInListContainer(){
        return videoContainer.getParent() == listItemContainer;
    }

    /**
     * 有没有在浮动容器
     * @return
     */
    private boolean isInFloatContainer(){
        return videoContainer.getParent() == floatContainer;
    }

    /**
     * 从父容器移除播放器
     */
    private void detachFromParent(){

        // Releases the floating-window handler's hold on the player, then removes the container,
        // because addView into a new host throws if the view still has a parent.
        FloatWindowHandler.getInstance().detachPlayer();

        //把播放器从原来的容器移除
        if(videoContainer.getParent()!=null){
           ((ViewGroup) videoContainer.getParent()).removeView(videoContainer);
        }
    }

    /**
     * 屏幕方向变化时进入或退出全屏
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Landscape enters fullscreen; attachToFullscreen records the previous parent for the
        // later portrait change.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            //横屏
            setFullScreen(true);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            attachToFullscreen();
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){//退出全屏切换
            setFullScreen(false);

            // Returning to float re-applies the last floatRect, then posts a rebind so the anchor
            // position is recomputed after the portrait layout; without a RecyclerView the float
            // is dismissed instead.
            if(savedParent==floatContainer){
                attachToFloat();

                videoContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if(recyclerView!=null){
                            bindFloatAnchor(sourceView);
                        }else {
                            dismissFloat();
                        }
                    }
                });
            }
            if(savedParent!=null && savedParent==listItemContainer){//退出全屏切换
                attachToList();
            }
        }
    }

    /**
     * Picks the LayoutParams class matching the host so its layout reads them correctly, all
     * MATCH_PARENT (-1); a FrameLayout host gets FrameLayout.LayoutParams(-1, -1), any other
     * ViewGroup plain ViewGroup.LayoutParams.
     */
    private ViewGroup.LayoutParams createLayoutParamsFor(View view){
        if (view instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(-1, -1);
        } else if(view instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(-1, -1);
        }else if(view instanceof LinearLayout){
            return new LinearLayout.LayoutParams(-1, -1);
        }
        else if(view instanceof RecyclerView){
            return new RecyclerView.LayoutParams(-1, -1);
        }
        else
        {
            return new ViewGroup.LayoutParams(-1, -1);
        }
    }

    @Override
    public void onStop() {
        // Stopping while floating, a false onVisibilityChanged and a false user-visible hint all
        // dismiss the float; dismissFloat itself ignores a hidden player or fullscreen controller.
        super.onStop();
        if (isInFloatContainer()) {
            //停止退出
            dismissFloat();
        }
    }

    public void onVisibilityChanged(boolean viewVisible)
    {
        if(!viewVisible)
        {
            dismissFloat();
        }
    }

    public void updateFloatPosition() {

        // Runs only while floating; a missing anchor or an anchor item that is no longer a child
        // of the RecyclerView dismisses the float.
        if(isInFloatContainer())
        {
            if(floatAnchorView==null || videoContainer==null){
                dismissFloat();
                return;
            }

            if(anchorProxyView==null){
                dismissFloat();
                return;
            }

            if (!ViewFinder.getInstance().hasChild(recyclerView, anchorProxyView)) {
                dismissFloat();
                return;
            }

            int[] lstLocation = new int[2];
            int[] posLocation = new int[2];
            anchorProxyView.getLocationInWindow(lstLocation);//列表item在窗口中的坐标
            floatAnchorView.getLocationInWindow(posLocation);//锚点在窗口中的坐标

            // Anchor offset inside its item, taken from window coordinates, is added to the item's
            // position and translation in its parent. Example: item y=300, item window y=500,
            // anchor window y=520 gives top=320; a 360x200 anchor then gives bottom=520 and
            // right=left+360.
            floatRect.left = anchorProxyView.getX() + anchorProxyView.getTranslationX() + posLocation[0] - lstLocation[0];
            floatRect.top = anchorProxyView.getY() + anchorProxyView.getTranslationY() + posLocation[1] - lstLocation[1];
            floatRect.right = floatRect.left + floatAnchorView.getWidth();
            floatRect.bottom = floatRect.top + floatAnchorView.getHeight();

            attachToFloat();
            //判断视频是否可见
            if(!ViewFinder.getInstance().isOverlapping(recyclerView,videoContainer))
            {
                Logger.error("不可见");
                dismissFloat();
            }
        }
    }

    public BaseSampleVideoPlayer getPlayer(){
        return player;
    }

    /**
     * 不可见时停止浮动播放
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(!isVisibleToUser)
        {
            dismissFloat();
        }
    }

    public void stop() {
        player.stop();
    }
}
