/*
 * Resolves skin colours and image files for views. Each method finds the module prefix, removes it
 * from the resource name and reads the remainder from that module's StringCache. The stored value
 * is either a colour string or a file name under the skin's res directory, which buildDrawablePath
 * turns into a full path. Drawables are built through DrawableUtils. Missing values fall back to
 * the themed default colour or to null, depending on the method.
 */
package app.skin.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import app.player2.AppContext;

import app.format.JsonHelper;

import skin.SkinProp;

import app.skin.base.BaseSkinHandler;

import app.cache.StringCache;

import app.util2.DrawableUtils;

public class DrawableSkinHandler extends BaseSkinHandler {
    /**
     * This is plain concatenation: a null file name yields a path ending in /res/null, and
     * skinProp must be non-null.
     */
    private String buildDrawablePath (SkinProp skinProp, String drawableFileName) {
        return skinProp.skinPath + "/res/" + drawableFileName;
    }

    public int getColor(SkinProp skinProp, String resName, int defaultColor) {
        // Every failure inside the block ends in the catch and returns the themed default instead
        // of an exception. This includes a null module cache and a colour string that
        // Color.parseColor cannot read.
        try {
            Log.e("SkinDrawableHandler", "getColor with resName: " + resName);
            String resourceModuleName = findModuleName(resName);
            String resReallyName = resName.replace(resourceModuleName,"");
            Log.e("SkinDrawableHandler", "getColor with resReallyName:" + resReallyName);

            StringCache baseSkinProp = findModuleProp(skinProp, resourceModuleName);
            // Serialises the whole module cache to JSON for the log on every call.
            Log.e("SkinDrawableHandler", "baseSkinProp:" + JsonHelper.getInstance().toJson(baseSkinProp));
            String colorStr = baseSkinProp.get(resReallyName);
            Log.e("SkinDrawableHandler", "getColor colorStr: " + colorStr);
            if (TextUtils.isEmpty(colorStr)) {
                return AppContext.getThemedColor(defaultColor);
            }
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            return AppContext.getThemedColor(defaultColor);
        }
    }

    public Drawable getColorDrawable(Context context, SkinProp skinProp, String resName, int defaultColor) {
        Log.e("SkinDrawableHandler", "getColorDrawable with resName: " + resName);
        String resourceModuleName = findModuleName(resName);
        String resReallyName = resName.replace(resourceModuleName,"");

        StringCache skinPropCache = findModuleProp(skinProp, resourceModuleName);
        if (skinPropCache == null) {
            return null;
        }
        // Only _bg_ keys produce a drawable here. An empty value gives a ColorDrawable of the
        // themed default, while a non-empty one goes to DrawableUtils with 0 as its fallback.
        if (resReallyName.contains("_bg_")) {
            String colorStr = skinPropCache.get(resReallyName);
            Log.e("SkinDrawableHandler", "getColorDrawable colorStr: " + colorStr);
            if (TextUtils.isEmpty(colorStr)) {
                return new ColorDrawable(AppContext.getThemedColor(defaultColor));
            }
            return DrawableUtils.createColorDrawable(colorStr, 0);
        }
        return null;
    }

    public Drawable getDrawable(Context context, SkinProp skinProp, String resName) {
        Log.e("SkinDrawableHandler", "getDrawable with resName: " + resName);

        String resourceModuleName = findModuleName(resName);
        String resReallyName = resName.replace(resourceModuleName,"");
        StringCache skinPropCache = findModuleProp(skinProp, resourceModuleName);

        // A non-null cache also means skinProp was non-null, which buildDrawablePath relies on
        // below.
        if (skinPropCache == null) {
            return null;
        }

        // _bg_ and _icon_ are tested before _btn_, so a key containing both kinds is loaded as a
        // single file.
        if (resReallyName.contains("_bg_") || resReallyName.contains("_icon_")) {
            Log.e("SkinDrawableHandler", "getDrawable resReallyName: " + resReallyName);
            String drawableFileName = skinPropCache.get(resReallyName);
            String drawableFilePath = buildDrawablePath(skinProp, drawableFileName);
            Log.e("SkinDrawableHandler", "getDrawable drawableFilePath: " + drawableFilePath);
            return DrawableUtils.createDrawableFromPath(drawableFilePath);
        } else if (resReallyName.contains("_btn_")) {
            /**
             * 处理 btn 相关的逻辑
             */
            String normalPropName = resReallyName.replace("_btn_", "_normal_btn_");
            // Example: key x_btn_play reads x_normal_btn_play and x_select_btn_play. Their values
            // are file names, and whether those files exist on disk, not what the cache holds,
            // decides which branch runs.
            String selectPropName = resReallyName.replace("_btn_", "_select_btn_");

            String normalDrawableName = skinPropCache.get(normalPropName);
            String selectedDrawableName = skinPropCache.get(selectPropName);
            String normalDrawableFilePath = buildDrawablePath(skinProp, normalDrawableName);
            String selectedDrawableFilePath = buildDrawablePath(skinProp, selectedDrawableName);

            Log.e("SkinDrawableHandler", "getDrawable normalDrawableFilePath: " + normalDrawableFilePath);
            Log.e("SkinDrawableHandler", "getDrawable selectedDrawableFilePath: " + selectedDrawableFilePath);

            File normalDrawableFile = new File(normalDrawableFilePath);
            File selectedDrawableFile = new File(selectedDrawableFilePath);

            // Both files give a two-state selector, and one file is used alone. With neither, the
            // file named by the plain key is loaded; its existence is only logged, not checked.
            if (normalDrawableFile.exists() && selectedDrawableFile.exists()) {
                return DrawableUtils.createSelectorFromPaths(normalDrawableFilePath, selectedDrawableFilePath);
            } else if (normalDrawableFile.exists()) {
                return DrawableUtils.createDrawableFromPath(normalDrawableFilePath);
            } else if (selectedDrawableFile.exists()) {
                return DrawableUtils.createDrawableFromPath(selectedDrawableFilePath);
            } else {
                String defaultDrawableFileName = skinPropCache.get(resReallyName);
                String defaultDrawableFilePath = buildDrawablePath(skinProp, defaultDrawableFileName);
                Log.e("SkinDrawableHandler", "getDrawable defaultDrawableName: " + defaultDrawableFilePath);
                Log.e("SkinDrawableHandler", "getDrawable defaultDrawableFile: exists=" +
                        new File(defaultDrawableFilePath).exists());
                return DrawableUtils.createDrawableFromPath(defaultDrawableFilePath);
            }
        }

        // Names containing none of _bg_, _icon_ or _btn_ yield no drawable.
        return null;
    }
}
