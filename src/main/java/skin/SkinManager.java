/*
 * A process-wide singleton holds the loaded skin and answers colour, drawable, string and switch
 * lookups by resource id. loadSkin unpacks a stored package, reads its description into a SkinProp
 * and publishes it in a volatile field. Every lookup takes one snapshot of that field, turns the
 * id into its resource entry name, asks ColorSkinHandler or DrawableSkinHandler for the skin's
 * value, and falls back to the app's resource when there is none. Registered BaseSkinInflaters are
 * kept here too, for creating skin-aware views. init should run first so that lookups without a
 * context parameter have a context.
 */
package skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.log.Logger;
import app.player2.AppContext;
import app.skin.color.ColorSkinHandler;
import app.skin.drawable.DrawableSkinHandler;
import app.skin2.SkinPropParser;
import app.util2.ZipUtils;

/**
 * The app's skins (themes). The built-in look is the app's own resources, named
 * "skin_<module>_<key>" (R.color.skin_home_search_text_color …). A skin is a zip package, stored
 * at {@link #getSkinPath}, holding a JSON description (skin.json, or else the first .json file at
 * its top) that SkinPropParser reads, and its images under res/. While a skin is loaded, a lookup
 * by resource id takes the value the skin gives for that name, and the resource where the skin
 * gives none.
 */
public class SkinManager {

    private static final String TAG = "SkinManager";
    public static final String DEFAULT_SKIN = "default";

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile SkinManager instance;

    private final ColorSkinHandler colorHandler = new ColorSkinHandler();
    private final DrawableSkinHandler drawableHandler = new DrawableSkinHandler();
    /**
     * Copy-on-write so createView can iterate while another thread registers an inflater; the
     * order of registration is the order of asking.
     */
    private final List<BaseSkinInflater> inflaters = new CopyOnWriteArrayList<>();

    /**
     * The application context from init, used by lookups that take no context; context() falls
     * back to AppContext when init never ran.
     */
    private Context context;
    /**
     * null while the built-in look is active. It is written only in loadSkin, and readers copy it
     * once per lookup so a concurrent switch can't mix two skins in one answer.
     */
    private volatile SkinProp skinProp;
    private volatile String currentSkin = DEFAULT_SKIN;

    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    public static SkinManager of() {
        return getInstance();
    }

    public void init(Context context) {
        // Keeps the application context rather than an activity, so the singleton can't hold a
        // screen alive; the given context is used only when it has none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void addInflater(BaseSkinInflater inflater) {
        if (inflater != null) {
            inflaters.add(inflater);
        }
    }

    /** The first skinnable view an inflater makes for the tag, or null. */
    public View createView(Context context, String name, AttributeSet attrs) {
        // The first non-null view wins, so an earlier inflater shadows later ones for the same
        // tag.
        for (BaseSkinInflater inflater : inflaters) {
            View view = inflater.createView(context, name, attrs);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private Context context() {
        return context != null ? context : AppContext.getContext();
    }

    // ---- skins

    public String getCurrentSkin() {
        return currentSkin;
    }

    public SkinProp getSkinProp() {
        return skinProp;
    }

    /** Where the package of the skin with this sign is stored. */
    public String getSkinPath(Context context, String sign) {
        // Creates filesDir/skin on demand. For example, sign "ocean" gives
        // filesDir/skin/ocean.skin, and loadSkin unpacks it beside that file into
        // filesDir/skin/ocean.
        File dir = new File(context.getFilesDir(), "skin");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, sign + ".skin").getAbsolutePath();
    }

    /**
     * Makes the skin with this sign the current one: "default" (or null) goes back to the app's
     * resources; any other sign unpacks its stored package and reads it. Returns false, and goes
     * back to the resources, when the package is missing or can't be read.
     */
    public synchronized boolean loadSkin(Context context, String sign) {
        // synchronized keeps two loads from unpacking and publishing at once. Every path sets
        // skinProp and currentSkin together, so a failed load always ends on the built-in look.
        if (sign == null || DEFAULT_SKIN.equals(sign)) {
            skinProp = null;
            currentSkin = DEFAULT_SKIN;
            return true;
        }
        File archive = new File(getSkinPath(context, sign));
        if (!archive.isFile()) {
            Logger.w(TAG, "no skin package for " + sign);
            skinProp = null;
            currentSkin = DEFAULT_SKIN;
            return false;
        }
        File dir = new File(archive.getParentFile(), sign);
        // Unpacks into a folder named after the sign; whether this worked is judged by readSkin
        // finding a description there.
        ZipUtils.unzip(archive.getAbsolutePath(), dir.getAbsolutePath());
        SkinProp prop = readSkin(dir);
        if (prop == null) {
            skinProp = null;
            currentSkin = DEFAULT_SKIN;
            return false;
        }
        skinProp = prop;
        currentSkin = sign;
        return true;
    }

    private static SkinProp readSkin(File dir) {
        // Prefers skin.json; otherwise it takes the first top-level .json file in listFiles order,
        // which the platform doesn't define, so with several .json files the pick is not fixed.
        File json = new File(dir, "skin.json");
        if (!json.isFile()) {
            json = null;
            File[] files = dir.listFiles();
            // listFiles gives null when dir isn't a readable folder, for example when the unpack
            // created nothing.
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && file.getName().endsWith(".json")) {
                        json = file;
                        break;
                    }
                }
            }
        }
        if (json == null) {
            Logger.w(TAG, "skin package without a description: " + dir);
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8);
            SkinProp prop = SkinPropParser.parse(new JSONObject(text));
            // Recorded so the skin's res/ images can be found from the unpacked folder.
            prop.skinPath = dir.getAbsolutePath();
            return prop;
        } catch (IOException | JSONException e) {
            Logger.w(TAG, "unreadable skin " + json + ": " + e);
            return null;
        }
    }

    // ---- lookups

    private static String entryName(Context context, int resId) {
        // Returns null instead of throwing for an id the app's resources don't know, so the
        // lookups fall back or answer null.
        try {
            return context.getResources().getResourceEntryName(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static String typeName(Context context, int resId) {
        try {
            return context.getResources().getResourceTypeName(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The colour the skin gives for the colour resource, else the resource's own colour. */
    public int getColor(Context context, int resId) {
        // One read of the volatile field, so the whole lookup uses the same skin even if loadSkin
        // swaps it meanwhile.
        SkinProp prop = skinProp;
        if (prop != null) {
            String name = entryName(context, resId);
            if (name != null) {
                try {
                    // Only the default colour of the skin's ColorStateList is returned; a
                    // pressed-state colour, for example, is dropped.
                    ColorStateList colors = colorHandler.getColor(context, prop, name, resId);
                    if (colors != null) {
                        return colors.getDefaultColor();
                    }
                } catch (IllegalArgumentException e) {
                    Logger.w(TAG, "bad skin colour for " + name + ": " + e.getMessage());
                }
            }
        }
        // This is also the answer when no skin is loaded or the id has no entry name.
        return context.getColor(resId);
    }

    public int getSkinColor(Context context, int resId) {
        return getColor(context, resId);
    }

    /** Skin colours are looked up by the resource's name, so the resource id is what stands for one. */
    public int getColorRes(Context context, int resId) {
        // Returns the id unchanged; R.color.skin_home_search_text_color stays that id, and
        // getColor resolves it later.
        return resId;
    }

    /** The drawable the skin gives for the resource (an image, or a colour for "_bg_" colours), else the resource's own. */
    public Drawable getDrawable(int resId) {
        // Uses the stored context, since the caller gives none.
        Context context = context();
        SkinProp prop = skinProp;
        if (prop != null) {
            String name = entryName(context, resId);
            if (name != null) {
                Drawable drawable;
                try {
                    // Colour resources (type "color") become colour drawables through the handler
                    // that also takes the id; every other type is looked up as an image by name.
                    if ("color".equals(typeName(context, resId))) {
                        drawable = drawableHandler.getColorDrawable(context, prop, name, resId);
                    } else {
                        drawable = drawableHandler.getDrawable(context, prop, name);
                    }
                } catch (RuntimeException e) {
                    Logger.w(TAG, "bad skin drawable for " + name + ": " + e.getMessage());
                    drawable = null;
                }
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        // Both the no-skin case and the no-value case end at the app's own drawable.
        return context.getDrawable(resId);
    }

    public Drawable getSkinDrawable(int resId) {
        return getDrawable(resId);
    }

    /** The skin's value for the resource's name, or null without a skin or without that key. */
    public String getSkinString(int resId) {
        SkinProp prop = skinProp;
        if (prop == null) {
            return null;
        }
        String name = entryName(context(), resId);
        if (name == null) {
            return null;
        }
        // Strings, orientations and switches are all read through the colour handler's key lookup.
        String value = colorHandler.getPropValue(prop, name);
        // An empty skin value counts as absent, so "" gives null just like a missing key.
        return value == null || value.isEmpty() ? null : value;
    }

    /** A gradient direction name ("top_to_bottom" …), or null. */
    public String getOrientation(int resId) {
        return getSkinString(resId);
    }

    /**
     * A switch or mode of the skin: "1", "true", "on" or "yes" is on. Without a skin value, a bool
     * or integer resource of that id gives the built-in value, anything else off.
     */
    public boolean getBoolean(int resId) {
        // A skin value, even "false", overrides the resource. Trace: " Yes " trims to "Yes",
        // matches "yes" ignoring case and gives true; "2" matches nothing and gives false.
        String value = getSkinString(resId);
        if (value != null) {
            return isOn(value);
        }
        Context context = context();
        // An unknown id gives a null type and therefore false.
        String type = typeName(context, resId);
        if ("bool".equals(type)) {
            return context.getResources().getBoolean(resId);
        }
        if ("integer".equals(type)) {
            // An integer resource of 0 gives false; 3 gives true.
            return context.getResources().getInteger(resId) != 0;
        }
        return false;
    }

    static boolean isOn(String value) {
        // The value is trimmed before comparing, and "1" is the only digit string accepted, so
        // "01" counts as off.
        String v = value.trim();
        return v.equals("1") || v.equalsIgnoreCase("true") || v.equalsIgnoreCase("on") || v.equalsIgnoreCase("yes");
    }

    /**
     * isSwitchOn, isHueMode, isGradient and isGradientEnabled are all the same getBoolean lookup
     * under different names.
     */
    public boolean isSwitchOn(int resId) {
        return getBoolean(resId);
    }

    public boolean isHueMode(int resId) {
        return getBoolean(resId);
    }

    public boolean isGradient(int resId) {
        return getBoolean(resId);
    }

    public boolean isGradientEnabled(int resId) {
        return getBoolean(resId);
    }
}
