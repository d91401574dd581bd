/*
 * Seeds fourteen keywords in CounterStore once the app has settled on its main screen. It then
 * opens the search screen by tapping the last child of the home screen's ScrollTextView and checks
 * the history card. The card shows twelve tags before expanding and fourteen after tv_open is
 * tapped. Tapping a tag then fills edit_search and shows search_result_layout. The card loads its
 * tags off the main thread, so the test alternates short sleeps with idling the main looper until
 * tags appear.
 */
package com.galvivo.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.views.scroll_text.ScrollTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import app.dao.CounterStore;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchHistoryCardImplTest {

    /** The search screen's history card shows the searched keywords, 12 until expanded. */
    @Test
    public void showsStoredKeywordsCollapsedThenAll() throws Exception {
        AppRun run = AppRun.start();
        run.launch(AppRun.launcherIntent());
        Activity main = run.settle(20_000);
        // each search keeps its keyword (FragmentSearchHost.performSearch)
        for (int i = 0; i < 14; i++) {
            // Stores word0 to word13 before the search screen opens, so the card finds all
            // fourteen when it reads the store.
            CounterStore.incrementCount("word" + i);
        }
        ScrollTextView hint = main.findViewById(R.id.scroll_text_view);
        hint.getChildAt(hint.getChildCount() - 1).performClick();
        Activity search = run.settle(10_000);
        SearchHistoryCardImpl card = search.findViewById(R.id.search_history_card);
        ViewGroup flow = card.findViewById(R.id.flow_layout);
        // the card reads the store on a worker thread and binds through its handler
        for (int i = 0; i < 200 && flow.getChildCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Fourteen keywords are stored but only twelve are shown collapsed, and tv_open is visible
        // because more remain.
        assertEquals(12, flow.getChildCount());
        View open = card.findViewById(R.id.tv_open);
        assertEquals(View.VISIBLE, open.getVisibility());

        open.performClick();
        assertEquals(14, flow.getChildCount());
        boolean found = false;
        for (int i = 0; i < flow.getChildCount(); i++) {
            TextView tag = flow.getChildAt(i).findViewById(R.id.tv_name);
            // Every tag is scanned, so the check does not depend on the order the card sorts
            // keywords in.
            found |= "word13".equals(tag.getText().toString());
        }
        assertTrue(found);

        // tapping a tag searches for its keyword
        String word = ((TextView) flow.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        flow.getChildAt(0).performClick();
        run.settle(5_000);
        assertEquals(word, ((EditText) search.findViewById(R.id.edit_search)).getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_result_layout).getVisibility());
    }
}
