/*
 * Tests CardAdPresenter on a recording view fed a JSON slot list that Gson parses. The view takes
 * the open slot whose pos equals its position and shows only that slot's open ads that pass the
 * device filter. The slot then rotates through them every interval seconds on the main looper,
 * until stopRotation or a reload that closes the slot. Closed slots and positions with no slot
 * hide the view.
 */
package ad.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galvivo.adv.model.AdvItemModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.slot.AdSlot;
import app.adv.AdvListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The own ad slots' rules: which slot and ads a view shows, and how the card slot rotates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPresenterTest {
    /**
     * Three slots. Pos 2 is open, has interval 3 and four ads: a open, b closed, c open with
     * adDevice 2, and d open. Pos 1 is open with one ad. Pos 3 is closed. They are listed out of
     * pos order, so choosing by list index would pick the wrong slot.
     */
    private static final String SLOTS = "["
            + "{\"pos\":2,\"open\":true,\"interval\":3,\"ads\":["
            + "{\"adOpen\":true,\"adPic\":\"a\"},{\"adOpen\":false,\"adPic\":\"b\"},"
            + "{\"adOpen\":true,\"adDevice\":2,\"adPic\":\"c\"},{\"adOpen\":true,\"adPic\":\"d\"}]},"
            + "{\"pos\":1,\"open\":true,\"ads\":[{\"adOpen\":true,\"adPic\":\"x\"}]},"
            + "{\"pos\":3,\"open\":false,\"ads\":[{\"adOpen\":true,\"adPic\":\"y\"}]}]";

    /**
     * Records the last visibility the presenter sets and, in order, the adPic of every ad pushed
     * to it. setAdvList is ignored.
     */
    static class SlotView implements AdvListView {
        final int position;
        /**
         * Boxed, so it stays null until setVisible runs, and assertTrue or assertFalse on it then
         * throws instead of passing.
         */
        Boolean visible;
        final List<String> shown = new ArrayList<>();

        SlotView(int position) {
            this.position = position;
        }

        @Override
        public int getAdvPosition() {
            return position;
        }

        @Override
        public void setAdvList(List<AdSlot> list) {
        }

        @Override
        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Override
        public void updateAdvItem(int index, AdvItemModel model) {
            shown.add(model.getAdPic());
        }
    }

    private static List<AdSlot> slots() {
        return slots(SLOTS);
    }

    private static List<AdSlot> slots(String json) {
        // The anonymous TypeToken subclass keeps the List<AdSlot> element type that erasure would
        // drop, so Gson builds AdSlot objects rather than maps.
        return new Gson().fromJson(json, new TypeToken<List<AdSlot>>() {}.getType());
    }

    /** A card presenter on the view, loaded with the sample slots. */
    private static CardAdPresenter loaded(SlotView view) {
        CardAdPresenter presenter = new CardAdPresenter();
        // init binds the context and view before loadSlots, which picks the slot for that view.
        presenter.init(RuntimeEnvironment.getApplication(), view);
        presenter.loadSlots(slots());
        return presenter;
    }

    @Test
    public void aViewShowsTheOpenAdsOfTheOpenSlotAtItsPositionAndTheCardRotatesThemOnItsInterval() {
        SlotView view = new SlotView(2);
        CardAdPresenter presenter = loaded(view);
        // Runs the posted main-thread work without moving the clock forward, so the first fill
        // happens but no rotation step does.
        ShadowLooper.idleMainLooper();
        assertTrue(view.visible);
        // Of a, b, c and d only a and d remain: b is closed, and c differs from them only by
        // adDevice 2.
        assertEquals(2, presenter.getCurrentSlot().getAds().size());
        // The JSON carries no key field, so this key is expected to be assigned by the presenter
        // for the card slot.
        assertEquals("config.ad.card.v2", presenter.getCurrentSlot().getAds().get(0).getAdKey());
        // Each kept ad is pushed once, in slot order.
        assertEquals(List.of("a", "d"), view.shown);

        // Advancing 3 seconds, the slot's interval, gives one rotation step that pushes a again:
        // [a, d] becomes [a, d, a].
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(List.of("a", "d", "a"), view.shown);
        presenter.stopRotation();
        // Ten more seconds, over three intervals, add nothing after stopRotation, so the count
        // stays at 3.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(3, view.shown.size());
    }

    @Test
    public void aClosedSlotOrAPositionWithoutASlotHidesTheView() {
        // A slot exists at pos 3 but is closed.
        SlotView closed = new SlotView(3);
        loaded(closed);
        assertFalse(closed.visible);

        // No slot has pos 7, so the view is hidden and receives no ads.
        SlotView none = new SlotView(7);
        loaded(none);
        assertFalse(none.visible);
        assertTrue(none.shown.isEmpty());
    }

    @Test
    public void aReloadWhoseSlotAtThePositionIsClosedHidesTheViewAndStopsTheRotation() {
        SlotView view = new SlotView(2);
        CardAdPresenter presenter = loaded(view);
        ShadowLooper.idleMainLooper();
        assertTrue(view.visible);

        // The replace flips only slot 2's open flag and leaves everything else equal, so any
        // change comes from the reload alone.
        presenter.loadSlots(slots(SLOTS.replace("\"pos\":2,\"open\":true", "\"pos\":2,\"open\":false")));
        // Hidden at once, with no looper idle needed.
        assertFalse(view.visible);
        int shown = view.shown.size();
        // Ten seconds span more than three 3-second intervals, so an unchanged count shows the
        // rotation has stopped.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(shown, view.shown.size());
    }
}
