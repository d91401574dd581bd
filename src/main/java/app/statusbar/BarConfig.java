/*
 * Holds status and navigation bar appearance settings as public mutable fields with defaults, and
 * copies itself through clone.
 */
package app.statusbar;

import android.database.ContentObserver;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import com.galvivo.utils.bar.BarHide;

import java.util.HashMap;
import java.util.Map;

public class BarConfig implements Cloneable {

    @ColorInt
    public int statusBarColor;
    @ColorInt
    public int statusBarTintColor = Color.TRANSPARENT;
    @ColorInt
    public int navigationBarColor = Color.BLACK;
    @FloatRange(from = 0.0, to = 1.0)
    public float statusBarAlpha = 0f;
    public boolean fullScreen = false;
    public boolean fitsKeyboard = false;
    public BarHide barHide = BarHide.FLAG_SHOW_BAR;
    public boolean autoDarkFont = false;
    public boolean keyboardEnabled = false;
    public boolean softInputEnabled = false;
    public boolean hideStatusBarFlag = false;
    public int softInputMode = 18;
    public boolean viewMode = false;
    public boolean barEnabled = true;
    public boolean lightStatusBar = true;

    @Deprecated
    public boolean legacyFlag = false;

    public boolean autoTint = false;

    public boolean autoNavigationTint = true;
    @FloatRange(from = 0.0, to = 1.0)
    float barAlphaRaw = 0f;
    @ColorInt
    public int targetColor = Color.TRANSPARENT;
    @ColorInt
    public int viewTintColor = 0xff000000;
    @FloatRange(from = 0.0, to = 1.0)
    public float viewAlpha = 0f;
    @ColorInt
    public int statusBarAlphaColor = Color.BLACK;
    /**
     * Maps each view to an inner map of integer pairs. Clones share this map, so a change through
     * one copy shows in the other.
     */
    public Map<View, Map<Integer, Integer>> viewAlphaMap = new HashMap<>();
    @ColorInt
    public int navigationBarAlphaColor = Color.BLACK;
    @FloatRange(from = 0.0, to = 1.0)
    public float navigationBarAlpha = 0f;
    public boolean navigationBarEnabled = true;
    public boolean navigationBarDarkFont = false;
    public ContentObserver contentObserver;
    /**
     * Initialised from navigationBarColor at construction, so it starts as black and does not
     * follow later changes to navigationBarColor.
     */
    public int defaultNavigationColor = navigationBarColor;
    public BarParams barParams;
    public BarListener barListener;
    public View statusBarView;
    public View fakeStatusBarView;
    public View navigationBarView;

    /**
     * Object.clone makes a shallow copy: primitives are copied, but the map, observer, params,
     * listener and views are shared references. The class implements Cloneable, so the null result
     * is not reached.
     */
    @Override
    protected BarConfig clone() {
        BarConfig clone = null;
        try {
            clone = (BarConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }
}
