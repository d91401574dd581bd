/*
 * Runs a DanmuContainer in an 800 by 400 box on fake time. runFor advances the main looper clock
 * and draws one frame onto a bitmap. setUp wires a callback that starts the view once it is
 * prepared and records each item as it is shown, so tests can check both the showing count and the
 * items' text, color, size and line. The tests cover items parsed from an XML string, a line limit
 * with overlap off, and a speed factor that changes how long items stay.
 */
package danmu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.Danmaku;
import danmu.core.DanmakuItem;
import danmu.impl.StreamDanmuParser;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DanmuContainerTest {
    private DanmuContainer view;
    /**
     * Items in the order onDanmakuShown reported them, so tests index them by show order.
     */
    private final List<DanmakuItem> shown = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new DanmuContainer(activity);
        // The view is measured and laid out by hand because it is never attached to a window,
        // which gives it a size to place items in.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 400);
        view.setCallback(new DanmuDrawHandler.Callback() {
            @Override
            public void onPrepared() {
                // Playback starts only after prepare completes, so tests run the looper before
                // expecting anything to show.
                view.start();
            }

            @Override
            public void onDanmakuShown(DanmakuItem danmaku) {
                shown.add(danmaku);
            }

            @Override
            public void onTimerUpdated(danmu.core.DanmuTimer timer) {
            }

            @Override
            public void onDrawingFinished() {
            }
        });
    }

    private void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // A frame is drawn after each time step so the view works out what is on screen at the new
        // time.
        view.draw(new Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void itemsOfALoadedFileShowAtTheirTimeAndLeaveAfterTheirDuration() {
        StreamDanmuParser parser = new StreamDanmuParser();
        // Two items whose first p values, 1.0 and 2.5, match show times of 1 s and 2.5 s, as the
        // counts at 0.5 s and 3 s check.
        parser.setDataSource("<i><d p=\"1.0,1,25,16777215\">first</d><d p=\"2.5,5,25,16711680\">top</d></i>");
        view.prepare(parser, DanmakuContext.OooO00o());
        runFor(500);
        assertEquals(0, view.getShowingCount());
        runFor(2500);
        // By 3 s of run time both items are due and showing.
        assertEquals(2, view.getShowingCount());
        assertEquals("first", shown.get(0).text.toString());
        // The decimal 16711680 from the file is 0xFF0000, and it comes back with full alpha as
        // 0xFFFF0000.
        assertEquals(0xFFFF0000, shown.get(1).textColor);
        runFor(5000);
        // By 8 s both items have left the screen.
        assertEquals(0, view.getShowingCount());
    }

    @Test
    public void withOverlapOffTheLineLimitDropsWhatDoesNotFit() {
        Map<Integer, Integer> lines = new HashMap<>();
        // Key 1 gets a limit of 2 with overlap off. The items below are created with the same 1,
        // so at most two of the four can show together.
        lines.put(1, 2);
        Map<Integer, Boolean> overlap = new HashMap<>();
        overlap.put(1, false);
        DanmakuContext context = DanmakuContext.OooO00o().OooOo0O(lines).OooO(overlap);
        view.prepare(new StreamDanmuParser(), context);
        runFor(100);
        for (int i = 0; i < 4; i++) {
            Danmaku danmaku = context.OooOoo.OooO0O0(1);
            danmaku.text = "sent " + i;
            danmaku.width = 30;
            // All four are due 200 ms from now, so they compete for the same lines at once.
            danmaku.setTime(view.getCurrentTime() + 200);
            view.addDanmaku(danmaku);
        }
        runFor(400);
        assertEquals(2, view.getShowingCount());
        assertEquals(30f, shown.get(0).textSize, 0f);
        // The two items shown sit on different lines.
        assertTrue(shown.get(0).line != shown.get(1).line);
    }

    @Test
    public void aSlowerSpeedFactorKeepsItemsLonger() {
        // A factor of 2 keeps the item on screen longer: still showing at 5 s and gone by 8 s.
        DanmakuContext context = DanmakuContext.OooO00o().OooOoO0(2f);
        view.prepare(new StreamDanmuParser(), context);
        runFor(100);
        Danmaku danmaku = context.OooOoo.OooO0O0(1);
        danmaku.text = "slow";
        // Due at the current time, so it shows on the next frame.
        danmaku.setTime(view.getCurrentTime());
        view.addDanmaku(danmaku);
        runFor(5000);
        assertEquals(1, view.getShowingCount());
        runFor(3000);
        assertEquals(0, view.getShowingCount());
    }
}
