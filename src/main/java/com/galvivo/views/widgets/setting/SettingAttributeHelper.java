/*
 * Holds the attributes a settings view declares, read once by init from the SettingView styleable;
 * the getters then return them unchanged. If init is never called, or gets a null context or
 * attribute set, every field keeps its default. Those defaults are null strings, scale 1, text
 * input type, single select and no entry map. Selector entries and their values are combined into
 * one map keyed by stored value, and the dialog title falls back to the row title.
 */
package com.galvivo.views.widgets.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;

import com.ddantxjia.android.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a settings row's attributes (styleable SettingView): the preference key, title,
 * description, default value, limits, input type, dialog title and hint, and for selectors the
 * entries (shown) and entry values (stored).
 */
public class SettingAttributeHelper {
    private String key;
    private String title;
    private String description;
    private String defaultValue;
    private String minValue;
    private String maxValue;
    /**
     * 1 is kept whenever the scale attribute is absent.
     */
    private float scale = 1f;
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private String hint;
    private String dialogTitle;
    private boolean multiSelect;
    private String minSelection;
    private String maxSelection;
    private Map<String, String> entryMap;

    public void init(Context context, AttributeSet attrs) {
        if (context == null || attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingView);
        key = a.getString(R.styleable.SettingView_settingKey);
        title = a.getString(R.styleable.SettingView_settingTitle);
        description = a.getString(R.styleable.SettingView_settingDes);
        defaultValue = a.getString(R.styleable.SettingView_settingDefaultValue);
        minValue = a.getString(R.styleable.SettingView_settingMinValue);
        maxValue = a.getString(R.styleable.SettingView_settingMaxValue);
        scale = a.getFloat(R.styleable.SettingView_settingScale, 1f);
        inputType = a.getInt(R.styleable.SettingView_android_inputType, InputType.TYPE_CLASS_TEXT);
        hint = a.getString(R.styleable.SettingView_settingHint);
        dialogTitle = a.getString(R.styleable.SettingView_settingDialogTitle);
        multiSelect = a.getBoolean(R.styleable.SettingView_settingMultiSelect, false);
        minSelection = a.getString(R.styleable.SettingView_settingMinSelection);
        maxSelection = a.getString(R.styleable.SettingView_settingMaxSelection);
        // Both arrays are taken out before recycle, so they stay usable after it.
        CharSequence[] entries = a.getTextArray(R.styleable.SettingView_settingEntries);
        CharSequence[] values = a.getTextArray(R.styleable.SettingView_settingEntryValues);
        a.recycle();
        // The map is built only when both arrays are present; otherwise getEntryMap returns null.
        if (entries != null && values != null) {
            // LinkedHashMap keeps the entries in their declared order.
            entryMap = new LinkedHashMap<>();
            // Pairs are matched by index, and extra items in the longer array are dropped. A value
            // that appears twice keeps its first place but maps to the last entry given for it.
            for (int i = 0; i < Math.min(entries.length, values.length); i++) {
                entryMap.put(values[i].toString(), entries[i].toString());
            }
        }
        // Checked after the read so an explicit dialog title wins; without one and without a title
        // it stays null.
        if (dialogTitle == null) {
            dialogTitle = title;
        }
    }

    public void parseAttributes(Context context, AttributeSet attrs) {
        init(context, attrs);
    }

    public String getKey() {
        // An absent key is returned as an empty string, never null.
        return key == null ? "" : key;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDes() {
        return description;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setDefaultValueString(String defaultValue) {
        setDefaultValue(defaultValue);
    }

    public String getMinValue() {
        return minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public float getScale() {
        return scale;
    }

    public int getInputType() {
        return inputType;
    }

    public String getHint() {
        return hint;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public String getMinSelection() {
        return minSelection;
    }

    public String getMaxSelection() {
        return maxSelection;
    }

    /**
     * Stored value to shown entry; null when the row has no entries.
     */
    public Map<String, String> getEntryMap() {
        return entryMap;
    }
}
