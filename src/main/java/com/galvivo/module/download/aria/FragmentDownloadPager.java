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

import java.util.ArrayList;
import java.util.List;

import app.format.JsonHelper;
import app.ui3.CardFactories;

/**
 * One tab of the download screen: the Aria tasks still running, the finished ones, or those of one
 * drama (the tag's obj is then its id). A task started for an episode carries the drama as JSON in
 * its extend field and shows as a drama card; any other link shows as a plain file card.
 */
public class FragmentDownloadPager extends PagerListFragment {
    public static final int TASKS_RUNNING = 0;
    public static final int TASKS_COMPLETED = 1;
    public static final int TASKS_DRAMA = 2;

    private List<DownloadEntity> entities = new ArrayList<>();
    private boolean editMode;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FragmentDownloadPager create(String name, int kind, int dramaId) {
        FragmentDownloadPager pager = new FragmentDownloadPager();
        pager.setPagerTag(new PagerTag(name, kind, dramaId));
        return pager;
    }

    private int kind() {
        return getPagerTag() == null ? TASKS_RUNNING : getPagerTag().position;
    }

    @Override
    public void loadContent() {
        new Thread(() -> {
            List<DownloadEntity> list;
            AriaDownloadHandler handler = AriaDownloadHandler.getInstance();
            if (kind() == TASKS_COMPLETED) {
                list = handler.getCompletedTasks();
            } else if (kind() == TASKS_DRAMA) {
                list = handler.getDramaTasks(1, 1000, (Integer) getPagerTag().obj);
            } else {
                list = handler.getNotCompleteTasks();
            }
            mainHandler.post(() -> {
                entities = list == null ? new ArrayList<>() : list;
                if (helper != null) {
                    helper.renderCache(null, true);
                }
            });
        }).start();
    }

    @Override
    public List<CardItemData> parseCards(String json) {
        List<CardItemData> cards = new ArrayList<>();
        for (DownloadEntity entity : entities) {
            DramaBean drama = null;
            try {
                drama = JsonHelper.getInstance().fromJson(entity.getStr(), DramaBean.class);
            } catch (Exception ignored) {
            }
            CardItemData card;
            if (drama != null && drama.getVideos() != null && !drama.getVideos().isEmpty()) {
                // 58: the drama card that plays the finished file
                card = new CardItemData(kind() == TASKS_COMPLETED ? 58 : 53, entity, drama);
            } else {
                card = new CardItemData(54, entity);
            }
            card.setEditMode(editMode);
            cards.add(card);
        }
        return cards;
    }

    /** Shows or hides the selection switches on every item. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (getItems() != null) {
            for (CardItemData item : getItems()) {
                item.setEditMode(editMode);
                if (!editMode) {
                    item.setSelected(false);
                }
            }
            helper.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void reload() {
        loadContent();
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
