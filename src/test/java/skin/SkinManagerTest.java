/*
 * Tests the SkinManager singleton with skin packages built on the fly. Each package is a zip
 * holding one skin.json, written at the path getSkinPath gives for a sign, which loadSkin then
 * reads. Colours, strings and switches named in the JSON's theme sections override the app's
 * resources, anything left out falls back to them, and loading DEFAULT_SKIN restores the built-in
 * look. setUp initialises AppContext and the manager before every test, and tearDown reloads the
 * default skin so a skin never carries over to the next test.
 */
package skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;

import com.ddantxjia.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.player2.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkinManagerTest {

    private Application app;
    /**
     * One instance shared by every test, so its loaded skin outlives a test unless tearDown resets
     * it.
     */
    private final SkinManager skins = SkinManager.getInstance();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        skins.init(app);
    }

    @After
    public void tearDown() {
        skins.loadSkin(app, SkinManager.DEFAULT_SKIN);
    }

    private void storeSkin(String sign, String json) throws Exception {
        // The zip is written exactly where the manager looks for this sign, so loadSkin(app, sign)
        // finds it; the package holds a single entry named skin.json.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(skins.getSkinPath(app, sign)))) {
            zip.putNextEntry(new ZipEntry("skin.json"));
            zip.write(json.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
    }

    @Test
    public void loadedSkinOverridesNamedColoursAndTheRestComeFromResources() throws Exception {
        // Section plus key lines up with a resource name, as the asserts show: "home" with
        // "search_text_color" overrides R.color.skin_home_search_text_color. Switch values are
        // strings too ("1").
        storeSkin("blue", "{\"pkg\":\"blue\",\"theme\":{"
                + "\"home\":{\"search_text_color\":\"#0000FF\",\"page_bg_fill_mode\":\"cover\","
                + "\"immersive_gradient_switch\":\"1\",\"page_bg_color\":\"#112233\"},"
                + "\"tabbar\":{\"normal_text_color\":\"#00FF00\"}}}");
        // Read before the skin loads so the value can be compared after switching back to the
        // default.
        int builtIn = app.getColor(R.color.skin_home_search_text_color);

        assertTrue(skins.loadSkin(app, "blue"));
        assertEquals("blue", skins.getSkinProp().pkg);
        assertEquals(Color.BLUE, skins.getColor(app, R.color.skin_home_search_text_color));
        // Color.GREEN is 0xFF00FF00, the opaque form of "#00FF00".
        assertEquals(Color.GREEN, skins.getSkinColor(app, R.color.skin_tabbar_normal_text_color));
        // The six-digit "#112233" has no alpha and comes back fully opaque, as 0xFF112233.
        assertEquals(0xFF112233, skins.getColor(app, R.color.skin_home_page_bg_color));
        // a text colour the skin leaves out keeps the built-in one
        assertEquals(app.getColor(R.color.skin_default_maintitle_text_color),
                skins.getColor(app, R.color.skin_default_maintitle_text_color));
        assertEquals("cover", skins.getSkinString(R.id.skin_home_page_bg_fill_mode));
        assertTrue(skins.isSwitchOn(R.id.skin_home_immersive_gradient_switch));
        // A switch the skin does not name reads as off.
        assertFalse(skins.isSwitchOn(R.id.skin_mine_page_bg_gradient_switch));

        assertTrue(skins.loadSkin(app, SkinManager.DEFAULT_SKIN));
        assertEquals(builtIn, skins.getColor(app, R.color.skin_home_search_text_color));
        // Once the default is back, strings that came from the skin are gone and read as null.
        assertNull(skins.getSkinString(R.id.skin_home_page_bg_fill_mode));
    }

    @Test
    public void missingOrBrokenPackageFallsBackToTheBuiltInLook() throws Exception {
        // A sign with no stored package makes loadSkin fail and leaves the current skin at
        // DEFAULT_SKIN.
        assertFalse(skins.loadSkin(app, "never-downloaded"));
        assertEquals(SkinManager.DEFAULT_SKIN, skins.getCurrentSkin());

        // A readable zip whose skin.json is not valid JSON.
        storeSkin("broken", "{not json");
        assertFalse(skins.loadSkin(app, "broken"));
        // A failed load leaves no skin properties, and colours come from resources again.
        assertNull(skins.getSkinProp());
        assertEquals(app.getColor(R.color.skin_home_search_text_color),
                skins.getColor(app, R.color.skin_home_search_text_color));
    }
}
