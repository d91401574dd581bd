/*
 * Turns skin resource names into colours. Each public method finds the module prefix with
 * findModuleName, deletes that module name from the resource name, and looks up the remainder in
 * the module's StringCache from findModuleProp. The string found is then parsed into a
 * ColorStateList, or returned as it is by getPropValue.
 */
package app.skin.color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;

import app.player2.AppContext;

import skin.SkinProp;

import app.skin.base.BaseSkinHandler;

import app.cache.StringCache;

import app.util2.ColorUtils;

/**
 * Color相关的逻辑封装者
 */
public class ColorSkinHandler extends BaseSkinHandler {

    public ColorStateList getColor(Context context, SkinProp skinProp, String resName, int defaultColor) {
        Log.e("SkinColorHandler", "getColor with resName: " + resName);

        String resourceModuleName = findModuleName(resName);
        // String.replace removes every occurrence of the module name, not only the leading one;
        // what remains is the key used in the cache.
        String resReallyName = resName.replace(resourceModuleName,"");

        StringCache stringCache = findModuleProp(skinProp, resourceModuleName);
        if (stringCache == null) {
            return null;
        }
        // Background keys are checked first, so a key containing both _bg_ and _text_ is treated
        // as a background, with 0 as the fallback colour instead of the themed default.
        if (resReallyName.contains("_bg_")) {
            String colorStr = stringCache.get(resReallyName);
            Log.e("SkinColorHandler", "getColor colorStr for bg: " + colorStr);
            return ColorUtils.fromColorString(colorStr, 0);
        } else if (resReallyName.contains("_text_")) {
            // Example: a key _text_selector_title reads _text_normal_title and _text_select_title.
            // If either value is empty or missing, the method returns null rather than a selector
            // with one state.
            if (resReallyName.contains("selector_")) {
                // something like haha_app_text_selector_yyyy 这样的写法
                String normalPropName = resReallyName.replace("selector_", "normal_");
                String selectPropName = resReallyName.replace("selector_", "select_");
                String normalColorStr = stringCache.get(normalPropName);
                String selectColorStr = stringCache.get(selectPropName);

                Log.e("SkinColorHandler", "getColor colorStr for normalColor: " + normalColorStr);
                Log.e("SkinColorHandler", "getColor colorStr for selectColor: " + selectColorStr);

                if (TextUtils.isEmpty(normalColorStr)
                    || TextUtils.isEmpty(selectColorStr)) {
                    return null;
                }

                ColorStateList selector = ColorUtils.createSelectorStateList(
                    ColorUtils.parseColor(normalColorStr,
                        AppContext.getThemedColor(defaultColor)),
                    ColorUtils.parseColor(selectColorStr,
                        AppContext.getThemedColor(defaultColor)));
                return selector;
            } else {
                String colorStr = stringCache.get(resReallyName);
                Log.e("SkinColorHandler", "getColor colorStr for text: " + colorStr);
                return ColorUtils.fromColorString(colorStr, AppContext.getThemedColor(defaultColor));
            }
        }
        // Keys containing neither _bg_ nor _text_ get no colour.
        return null;
    }

    public String getPropValue(SkinProp skinProp, String resName) {
        Log.e("SkinColorHandler", "getPropValue with resName: " + resName);

        String resourceModuleName = findModuleName(resName);
        String resReallyName = resName.replace(resourceModuleName,"");

        StringCache stringCache = findModuleProp(skinProp, resourceModuleName);
        if (stringCache == null) {
            // An empty string, not null, signals that no module cache was found.
            return "";
        }
        return stringCache.get(resReallyName);
    }
}
