/*
 * Each tab keeps its DownloadEntity list in entities, fills it off the main thread and renders it
 * through the list helper as a local request; parseCards builds the cards from entities and
 * ignores its json argument. EventBus registration spans onCreate to onDestroy, so tabs that are
 * out of view also get task events. A progress event patches the matching rows in place; any other
 * status, or having no items yet, triggers a full reload. Edit mode is stored, so cards made by
 * later loads inherit it.
 */
package com.galvivo.module.download.aria;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.download.DownloadEntity;
import com.galvivo.adapter.core.AbsCardItemView;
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

import app.download.task.DownloadTaskInfo;
import app.format.JsonHelper;
import app.ui3.CardFactories;

/**
 * One tab of the download screen: the Aria tasks still running, the finished ones, or those of one
 * drama (the tag's obj is then its id). A task started for an episode carries the drama as JSON in
 * its extend field and shows as a drama card; any other link shows as a plain file card. A running
 * task's row follows its progress; a task added, finished or deleted reloads the tab.
 */
public class FragmentDownloadPager extends PagerListFragment {
    /**
     * kind() reads these back from the tag's position; no tag, or any other value, loads the
     * running tasks.
     */
    public static final int TASKS_RUNNING = 0;
    public static final int TASKS_COMPLETED = 1;
    public static final int TASKS_DRAMA = 2;

    private List<DownloadEntity> entities = new ArrayList<>();
    /** Loads started, the newest one's number. */
    private int loads;
    private boolean editMode;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FragmentDownloadPager create(String name, int kind, int dramaId) {
        FragmentDownloadPager pager = new FragmentDownloadPager();
        pager.setPagerTag(new PagerTag(name, kind, dramaId));
        return pager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskEvent(DownloadTaskInfo info) {
        // Progress only changes a row's figures; any other status (added, finished, cancelled) can
        // change which tasks belong in this tab, so the tab reloads.
        if (info.getStatus() != AriaDownloadHandler.AriaTaskStatus.onTaskRunning || getItems() == null) {
            reload();
            return;
        }
        for (CardItemData item : getItems()) {
            // Rows are matched by entity id, so a task that isn't shown here changes nothing; each
            // matching row redraws the whole list.
            if (item.data instanceof DownloadEntity && ((DownloadEntity) item.data).getId() == info.getTask().getEntity().getId()) {
                item.setData(info.getTask().getEntity());
                helper.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /** A row's delete (event 1, with its task): the task is cancelled, and its cancel event reloads the tab. */
    @Override
    public void onCardEvent(int actionType, Object data, AbsCardItemView itemView) {
        if (actionType == 1 && data instanceof DownloadEntity) {
            AriaDownloadHandler.getInstance().cancelTask(((DownloadEntity) data).getId());
        }
    }

    private int kind() {
        return getPagerTag() == null ? TASKS_RUNNING : getPagerTag().position;
    }

    @Override
    public void loadContent() {
        // only the newest load is shown: an older one (a task event's) may end after it
        int load = ++loads;
        // Aria's store is read on a worker thread; the result comes back through mainHandler, so
        // entities and the helper are only touched on the main thread.
        new Thread(() -> {
            List<DownloadEntity> list;
            AriaDownloadHandler handler = AriaDownloadHandler.getInstance();
            if (kind() == TASKS_COMPLETED) {
                list = handler.getCompletedTasks();
            } else if (kind() == TASKS_DRAMA) {
                // The tag's obj is unboxed as the drama id that create stored.
                list = handler.getDramaTasks(1, 1000, (Integer) getPagerTag().obj);
            } else {
                list = handler.getNotCompleteTasks();
            }
            mainHandler.post(() -> {
                // For example, with loads 3 and 4 both in flight and 3 finishing last, loads is
                // already 4, so the stale result of 3 is dropped.
                if (load != loads) {
                    return;
                }
                // A null result is shown as an empty tab.
                entities = list == null ? new ArrayList<>() : list;
                // Without a list helper nothing is drawn, but entities still keeps the result.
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
                // Parse failures are swallowed and leave drama null, so the task falls back to a
                // plain file card.
                drama = JsonHelper.getInstance().fromJson(entity.getStr(), DramaBean.class);
            } catch (Exception ignored) {
            }
            CardItemData card;
            // A drama with no videos is treated like a plain link: JSON without a videos list
            // gives a card of type 54.
            if (drama != null && drama.getVideos() != null && !drama.getVideos().isEmpty()) {
                // 53: the drama card that plays the finished file (58 only posts it to an open player)
                card = new CardItemData(53, entity, drama);
            } else {
                card = new CardItemData(54, entity);
            }
            // Cards built during edit mode show their switches at once, so a reload while editing
            // keeps the mode.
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
                // Leaving edit mode also clears every selection, so no hidden selection carries
                // over into the next edit.
                if (!editMode) {
                    item.setSelected(false);
                }
            }
            helper.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void reload() {
        // A reload is only a new load, and the load counter makes it win over any load still in
        // flight.
        loadContent();
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getFactory();
    }

    @Override
    public BaseListHelper.RequestType getRequestType() {
        // A local request with a null URL and refresh off: the list comes only from loadContent,
        // never from the network or a pull-to-refresh.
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
