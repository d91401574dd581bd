/*
 * Tests the DBFlow-backed stores against a database set up fresh for each test: FlowManager is
 * initialised before and destroyed after every test. It covers view history (one row per url,
 * newest first, updated and deleted by url) and a per-key counter beside a key-value store. It
 * also covers SearchHistoryDao's favourite rows, one per url and updated by url, and
 * WatchRecordDao's search rows, one per keyword with the latest engine kept.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.db.SearchRecord;
import app.db.WebFavorite;
import app.db.WebHistory;
import app.db.WebSearchHistory;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryDaoTest {

    @Before
    public void setUp() {
        FlowManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        FlowManager.destroy();
    }

    @Test
    public void viewHistoryKeepsOneRowPerUrlNewestFirstAndDeletes() throws Exception {
        ViewHistoryDao.recordView("http://a");
        // The sleeps keep view times apart, so newest-first ordering is well defined.
        Thread.sleep(5);
        ViewHistoryDao.recordView("http://b");
        Thread.sleep(5);
        ViewHistoryDao.recordView("http://c");
        Thread.sleep(5);
        ViewHistoryDao.recordView("http://a");
        // Expected order afterwards is b, a, c: the name update puts b ahead of a's revisit.
        ViewHistoryDao.updateViewValue("http://b", "Site B");

        List<WebHistory> recent = ViewHistoryDao.listRecent(2);
        assertEquals(2, recent.size());
        assertEquals("http://b", recent.get(0).getSiteUrl());
        assertEquals("Site B", recent.get(0).getSiteName());
        assertEquals("http://a", recent.get(1).getSiteUrl());
        // Three rows for four visits, since a's revisit did not add a row.
        assertEquals(3, ViewHistoryDao.listRecent(10).size());

        ViewHistoryDao.deleteByKey("http://b");
        assertEquals(2, ViewHistoryDao.listRecent(10).size());
        // Updating a url with no row does not create one.
        ViewHistoryDao.updateViewValue("http://b", "gone");
        assertEquals(2, ViewHistoryDao.listRecent(10).size());
    }

    @Test
    public void counterStoreCountsPerKeyAndClears() {
        CounterStore.incrementCount("tea");
        CounterStore.incrementCount("tea");
        CounterStore.incrementCount("milk");
        List<SearchRecord> all = CounterStore.getAll();
        assertEquals(2, all.size());
        // The order of getAll is not relied on; tea's count is read from whichever row holds it.
        int tea = all.get(0).getKey().equals("tea") ? all.get(0).getCount() : all.get(1).getCount();
        assertEquals(2, tea);
        // An unset key reads as null, and a second put replaces the first value.
        assertNull(KeyValueStore.getValue("k"));
        KeyValueStore.putValue("k", "v1");
        KeyValueStore.putValue("k", "v2");
        assertEquals("v2", KeyValueStore.getValue("k"));
        CounterStore.deleteAll();
        assertEquals(0, CounterStore.getAll().size());
    }

    @Test
    public void webFavoritesKeepOneRowPerUrlAndSearchesOnePerKeyword() {
        // Updating before any save creates nothing.
        SearchHistoryDao.updateKeyword("http://a", "not saved");
        assertNull(SearchHistoryDao.findByKeyword("http://a"));
        SearchHistoryDao.saveKeyword("http://a");
        SearchHistoryDao.saveKeyword("http://a");
        // Saving a twice keeps one row, and the empty keyword adds none, as the later count of 1
        // shows.
        SearchHistoryDao.saveKeyword("");
        SearchHistoryDao.updateKeyword("http://a", "Site A");
        SearchHistoryDao.updateExtra("http://a", "http://a/favicon.ico");
        // An empty extra leaves the saved icon unchanged.
        SearchHistoryDao.updateExtra("http://a", "");
        List<WebFavorite> favorites = SearchHistoryDao.listRecent(10);
        assertEquals(1, favorites.size());
        assertEquals("Site A", favorites.get(0).getSiteName());
        assertEquals("http://a/favicon.ico", favorites.get(0).getSiteIcon());
        SearchHistoryDao.deleteByKeyword("http://a");
        assertNull(SearchHistoryDao.findByKeyword("http://a"));

        WatchRecordDao.saveWatchRecord("tea", "http://one/{keyword}");
        WatchRecordDao.saveWatchRecord("milk", "http://one/{keyword}");
        WatchRecordDao.saveWatchRecord("tea", "http://two/{keyword}");
        // tea saved under two engines keeps one row with the later engine, and a null keyword is
        // not saved, so two rows remain.
        WatchRecordDao.saveWatchRecord(null, "http://two/{keyword}");
        List<WebSearchHistory> searches = WatchRecordDao.listRecent(10);
        assertEquals(2, searches.size());
        WebSearchHistory tea = searches.get(0).getKeyword().equals("tea") ? searches.get(0) : searches.get(1);
        assertEquals("http://two/{keyword}", tea.getEngine());
    }
}
