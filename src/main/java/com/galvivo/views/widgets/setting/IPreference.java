/*
 * Contract between a settings row and shared preferences: the row names its key, title,
 * description, current and default value, and the preferences that store them.
 */
package com.galvivo.views.widgets.setting;

import android.content.SharedPreferences;

/**
 * A settings row backed by one key of the shared preferences.
 */
public interface IPreference {
    /**
     * True for a key whose value is not written to the preferences.
     */
    boolean isKeyIgnored(String key);

    SharedPreferences getSharedPreferences();

    Object getPreferenceValue();

    String getPreferenceTitle();

    String getPreferenceKey();

    String getPreferenceDes();

    Object getPreferenceDefaultValue();
}
