package com.galvivo.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.dao.CounterStore;
import app.data.TextDramaItem;
import app.player2.AppContext;

@RunWith(RobolectricTestRunner.class)
// the manifest's MaxApplication is not in the build yet (build/left-out.txt)
@Config(application = Application.class)
public class SearchHistoryCardImplTest {

    @Before
    public void setUp() {
        FlowManager.init(RuntimeEnvironment.getApplication());
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        FlowManager.destroy();
    }

    /** J17: the search page's history card shows the stored keywords, 12 until expanded. */
    @Test
    public void showsStoredKeywordsCollapsedThenAll() throws Exception {
        for (int i = 0; i < 14; i++) {
            CounterStore.incrementCount("word" + i);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchHistoryCardImpl card = new SearchHistoryCardImpl(activity);
        ViewGroup flow = card.findViewById(R.id.flow_layout);
        // the card reads the store on a worker thread and binds through its handler
        for (int i = 0; i < 200 && flow.getChildCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(12, flow.getChildCount());
        View open = card.findViewById(R.id.tv_open);
        assertEquals(View.VISIBLE, open.getVisibility());

        open.performClick();
        assertEquals(14, flow.getChildCount());
        boolean found = false;
        for (int i = 0; i < flow.getChildCount(); i++) {
            TextView tag = flow.getChildAt(i).findViewById(R.id.tv_name);
            found |= "word13".equals(tag.getText().toString());
        }
        assertTrue(found);

        // tapping a tag starts a search for its keyword
        Keywords keywords = new Keywords();
        EventBus.getDefault().register(keywords);
        try {
            flow.getChildAt(0).performClick();
        } finally {
            EventBus.getDefault().unregister(keywords);
        }
        TextView first = flow.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals(List.of(first.getText().toString()), keywords.texts);
    }

    public static class Keywords {
        final List<String> texts = new ArrayList<>();

        @Subscribe
        public void onKeyword(TextDramaItem item) {
            texts.add(item.text);
        }
    }
}
