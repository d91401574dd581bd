/*
 * updatePagerTag sets the drama, marks its first video as playing and loads that drama's Aria
 * tasks on a worker thread. Only completed tasks whose extend JSON parses to a drama with at least
 * one video are kept. entities and dramas are parallel lists, index for index one episode's task
 * and its parsed drama, and parseCards and postPlayEvent rely on that. playingVideoId follows
 * DramaEntry events while the fragment is started, and postPlayEvent advances from it.
 */
package com.galvivo.module.download.aria;

import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.download.DownloadEntity;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseListHelper;
import com.galvivo.download.aria.AriaDownloadHandler;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.views.fragment.PagerListFragment;
import com.galvivo.views.fragment.PagerTag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.data.DramaEntry;
import app.format.JsonHelper;
import app.ui3.CardFactories;

/**
 * The offline player's episode list: the finished downloads of the drama the tag carries (its obj),
 * one task per episode with that episode first in the drama JSON of its extend field. A row posts
 * DramaEntry, which CachePlayerFragment plays; postPlayEvent does the same for the next episode.
 */
public class FragmentVideoListPager extends PagerListFragment {
    private List<DownloadEntity> entities = new ArrayList<>();
    private List<DramaBean> dramas = new ArrayList<>();
    /**
     * -1 is also what firstVideoId returns for a drama with no videos, and loadContent filters
     * such episodes out.
     */
    private int playingVideoId = -1;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Shows the finished episodes of the tag's drama, whose first video is the one playing. */
    public void updatePagerTag(PagerTag tag) {
        // Set directly, so drama() and loadContent below read the new tag.
        pagerTag = tag;
        playingVideoId = firstVideoId(drama());
        loadContent();
    }

    private DramaBean drama() {
        PagerTag tag = getPagerTag();
        return tag != null && tag.obj instanceof DramaBean ? (DramaBean) tag.obj : null;
    }

    private static int firstVideoId(DramaBean drama) {
        if (drama == null || drama.getVideos() == null || drama.getVideos().isEmpty()) {
            return -1;
        }
        return drama.getVideos().get(0).getId();
    }

    @Override
    public void loadContent() {
        DramaBean drama = drama();
        // With no drama in the tag nothing loads, and the list keeps its previous contents.
        if (drama == null) {
            return;
        }
        new Thread(() -> {
            List<DownloadEntity> done = new ArrayList<>();
            List<DramaBean> episodes = new ArrayList<>();
            List<DownloadEntity> list = AriaDownloadHandler.getInstance().getDramaTasks(1, 1000, drama.getId());
            if (list != null) {
                for (DownloadEntity entity : list) {
                    DramaBean episode = null;
                    try {
                        episode = JsonHelper.getInstance().fromJson(entity.getStr(), DramaBean.class);
                    } catch (Exception ignored) {
                    }
                    // Unfinished tasks and tasks whose JSON has no video are skipped from both
                    // lists together, which keeps them aligned.
                    if (entity.isComplete() && firstVideoId(episode) != -1) {
                        done.add(entity);
                        episodes.add(episode);
                    }
                }
            }
            mainHandler.post(() -> {
                // Both lists are replaced together on the main thread, so the index pairing always
                // holds when parseCards or postPlayEvent reads them.
                entities = done;
                dramas = episodes;
                if (helper != null) {
                    helper.renderCache(null, true);
                }
            });
        }).start();
    }

    /** Plays the finished episode after the one playing; nothing after the last one. */
    public void postPlayEvent() {
        // If the playing id isn't found, next stays 0 and the first episode plays. With three
        // episodes and the playing one at index 1, next is 2; with it at index 2, next is 3 and
        // nothing is posted.
        int next = 0;
        for (int i = 0; i < dramas.size(); i++) {
            if (firstVideoId(dramas.get(i)) == playingVideoId) {
                next = i + 1;
                break;
            }
        }
        if (next < entities.size()) {
            // This fragment's own subscriber also receives the entry while started, which moves
            // playingVideoId to the episode now playing.
            EventBus.getDefault().post(new DramaEntry(dramas.get(next), entities.get(next).getFilePath()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoItemClickEvent(DramaEntry entry) {
        playingVideoId = firstVideoId(entry.getDrama());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop: while stopped, played episodes aren't
        // tracked, and postPlayEvent counts from the last one seen.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public List<CardItemData> parseCards(String json) {
        List<CardItemData> cards = new ArrayList<>();
        // Index i of entities and dramas is the same episode, so each card gets its task together
        // with its drama.
        for (int i = 0; i < entities.size(); i++) {
            // 58: the drama card that posts DramaEntry for its finished file
            cards.add(new CardItemData(58, entities.get(i), dramas.get(i)));
        }
        return cards;
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getFactory();
    }

    @Override
    public BaseListHelper.RequestType getRequestType() {
        return BaseListHelper.RequestType.REQUEST_LOCAL;
    }

    @Override
    public String getRequestUrl() {
        return null;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }
}
