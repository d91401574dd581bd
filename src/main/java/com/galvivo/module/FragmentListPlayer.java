/*
 * A drama list whose cards start playback through a child ListFloatVideoFragment. clearData
 * creates that child, places it in layout_float_player and looks up float_detail in the activity.
 * Card event 1001 anchors the floating player to the tapped card, shows the cover and resets the
 * URL and danmu settings. Event 1002 dismisses the float and opens the detail activity. Visibility
 * changes and back presses are passed on to the child fragment.
 */
package com.galvivo.module;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseListFragment;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.player.list_video.ListFloatVideoFragment;
import com.galvivo.plugin.provider.IDanmuManagerProvider;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaListResp;
import com.galvivo.request.utils.DramaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui3.CardFactories;
import app.ui3.FunctionRepository;

import app.lifecycle.BackPressHandler;

import app.module.ModuleRegistry;

import app.data.ExtraCode;

import app.player2.ImageLoader;
import app.player2.AppContext;

import app.device2.ScreenMetrics;

import app.norlalio.FloatWindowHandler;

import app.player.DanmuSettings;

import app.holder.ValueHolder;

import app.format.JsonHelper;

/**
 * 列表播放器
 */
public class FragmentListPlayer extends BaseListFragment implements BackPressHandler {

    /**
     * Found through the activity's view hierarchy in clearData, not through this fragment's view.
     */
    private FrameLayout floatDetailLayout;

    /**
     * Null until clearData first runs, which is why the visibility callbacks check it. Each
     * clearData call replaces it with a new instance.
     */
    private ListFloatVideoFragment floatVideoFragment;

    private FragmentManager childFragmentManager;

    /**
     * Reuses the container's first child as the cover, so that child must be an ImageView.
     * Otherwise it adds a full-size, center-cropped ImageView. A null container gives null.
     */
    private ImageView ensureCoverImage(View container) {
        if (container == null) {
            return null;
        }
        ViewGroup parent = (ViewGroup) container;
        if (parent.getChildCount() > 0) {
            return (ImageView) parent.getChildAt(0);
        }

        ImageView img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        parent.addView(img, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return img;
    }

    /**
     * 播放视频
     */
    private void playItem(AbsCardItemView cardItemView, DramaBean dramaBean, boolean
            fullScreen) {
        // Detaches whatever player FloatWindowHandler holds before the new playback is set up.
        FloatWindowHandler.getInstance()
                .detachPlayer();
        // handlePlay is queued on the player view's message queue, so it runs after the current
        // call returns rather than inside it.
        floatVideoFragment.getPlayer().post(() -> handlePlay(fullScreen, dramaBean,
                cardItemView));
    }

    private void handlePlay(boolean fullScreen, DramaBean dramaBean, AbsCardItemView
            cardItemView) {

        // Full screen ignores the card: it dismisses the float and opens the detail page by drama
        // id.
        if (fullScreen) {
            floatVideoFragment.dismissFloat();
            PlayDetailActvity.start(getActivity(), dramaBean.getId());
        } else {
            // The anchor is rebound even when the same drama is tapped again; only the reload
            // below is skipped.
            floatVideoFragment.bindFloatAnchor(cardItemView);

            // Compares by reference, so only the same bean instance skips the reload. An equal
            // bean from a reloaded list loads again.
            if (floatVideoFragment.getExtra() == dramaBean) {
                return;
            }

            floatVideoFragment.setExtra(dramaBean);

            // With no foreground mask, the cover step is skipped and playback setup continues.
            if (floatVideoFragment.getForegroundMask() != null) {
                ImageView imageView = ensureCoverImage(floatVideoFragment.getForegroundMask());
                if (imageView != null) {
                    ImageLoader.loadImageWithPlaceholder(imageView, dramaBean.getCoverImage()
                                    .getThumbnailPath(),
                            R.color.color_black);
                }

            }

            floatVideoFragment.updatePlayUrl(null);
            updateDanmuConfig(dramaBean);
        }

    }

    /**
     * Takes the movie id and key from the first video, so the drama must have at least one. It
     * then clears existing danmu and rewinds the view to 0, so the new drama's comments start from
     * the beginning. Nothing happens when no danmu module is registered.
     */
    private void updateDanmuConfig(DramaBean dramaBean) {
        IDanmuManagerProvider danmuProvider = ModuleRegistry.getInstance().findModule(IDanmuManagerProvider.class);
        if (danmuProvider != null) {
            DanmuSettings danmuSettings = danmuProvider.getConfig();
            danmuSettings.movieId = dramaBean.getVideos().get(0)
                    .getDramaId();
            danmuSettings.movieKey = dramaBean.getVideos().get(0)
                    .getTitle();

            danmuProvider.clear();
            if (danmuProvider.getDanmuView() != null) {
                danmuProvider.getDanmuView().seekTo(0);
            }
        }
    }


    /**
     * Cards here use type 30. A null list inside non-null data yields no cards.
     */
    @Override
    public List<CardItemData> parseCards(String responseBody) {
        List<CardItemData> cards = new ArrayList<>();
        DramaListResp responseData = JsonHelper.getInstance()
                .fromJson(responseBody, DramaListResp.class);

        if (responseData != null && responseData.getData()!=null
                && responseData.getData().getDramas() != null) {
            for (int i = 0; i < responseData.getData().getDramas().size(); i++) {
                CardItemData cardItemData = new CardItemData(30,
                        responseData.getData().getDramas().get(i));
                cards.add(cardItemData);
            }
        }

        return cards;
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getInstance();
    }

    @Override
    public Map<String, String> getHeaderParams() {
        Map<String, String> headers = new HashMap<>();
        // The header value is built by string concatenation: if getCacheHeaders returned 60, the
        // header would read "max-age=60".
        headers.put("Cache-Control", "max-age=" + DramaUtils.getCacheHeaders());
        return headers;
    }

    @Override
    public void onLoadFailed(int retCode, Throwable throwable) {
        // A failed load shows the content layer, keeping any cards already on screen, instead of
        // an error state.
        views.statefulLayout.showContent();
    }

    @Override
    public void setHolder(ValueHolder param) {

    }

    @Override
    public void setExtra(ExtraCode newCode) {
    }

    /**
     * The params object is cast to DramaBean for both events, so cards must send one. Other event
     * types are ignored.
     */
    @Override
    public void onCardEvent(int eventType, Object params, AbsCardItemView cardItemView) {
        // 播放视频
        if (eventType == 1001) {
            playItem(cardItemView, (DramaBean) params, false);
        }

        // 全屏播放视频
        if (eventType == 1002) {
            playItem(cardItemView, (DramaBean) params, true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setPadding(0, ScreenMetrics.getStatusBarHeight(AppContext.getContext()), 0,
                FunctionRepository.getNavigationBarHeight(getActivity()));
    }

    @Override
    public String getRequestUrl() {
        // Unlike the filter pages, this path has no leading slash and carries page, randomEnable
        // and brief in its own query string.
        return "api/v3/drama/list?page=1&randomEnable=true&brief=false";
    }

    @Override
    public int getLoadMoreLastCount() {
        return 5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_player;
    }

    @Override
    public void clearData() {
        // Every call builds a new child player and replaces the old one in the container. commit()
        // is asynchronous, so the new fragment is attached later even though the field points to
        // it at once.
        floatVideoFragment = new ListFloatVideoFragment();
        childFragmentManager = getChildFragmentManager();
        childFragmentManager.beginTransaction()
                .replace(R.id.layout_float_player, floatVideoFragment)
                .commit();
        // Resolved against the activity's layout; it is null if float_detail is not there.
        floatDetailLayout = getActivity().findViewById(R.id.float_detail);
    }


    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        if (floatVideoFragment != null) {
            floatVideoFragment.onVisibilityChanged(false);
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (floatVideoFragment != null) {
            floatVideoFragment.onVisibilityChanged(true);
        }
    }

    @Override
    public boolean onBackPressed() {
        return floatVideoFragment.onBackPressed();
    }
}
