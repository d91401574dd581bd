/*
 * Shows one integer setting: a title, an optional description, and a NumberOptView whose bounds
 * and starting value come from the parsed XML attributes and the default shared preferences. Each
 * change in the number view is committed to preferences under the helper's key unless
 * shouldSkipSave returns true, and updateValueView pushes the stored value back into the view.
 * Both reading and writing use the helper's key directly, so overriding getPreferenceKey does not
 * change where the value is stored.
 */
package com.galvivo.views.widgets.setting

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.player2.AppContext
import com.ddantxjia.android.R
import com.galvivo.views.widgets.NumberOptView
import com.galvivo.views.widgets.setting.SettingAttributeHelper

open class SettingNumberView  @JvmOverloads @Throws(Exception::class) constructor(context: Context?, attrs: AttributeSet?) :
        RelativeLayout(context, attrs) {
    var viewCache = mutableMapOf<Int,View?>();
    private var preferences: SharedPreferences? = null;
    var view = LayoutInflater.from(context).inflate(R.layout.setting_number_view, this)
    var mSettingAttributeHelper: SettingAttributeHelper

    init {
        mSettingAttributeHelper = SettingAttributeHelper()
        mSettingAttributeHelper.parseAttributes(context, attrs)
        // getSharedPreferences is open and is called here during construction, so an override runs
        // before any subclass properties are initialised.
        preferences = getSharedPreferences()
        (findCachedView(R.id.tv_title ) as TextView?)?.text = mSettingAttributeHelper.getTitle()
        (findCachedView(R.id.tv_des ) as TextView?)?.text = mSettingAttributeHelper.getDes()
        if (TextUtils.isEmpty(mSettingAttributeHelper.getDes())) {
            findCachedView(R.id.tv_des)?.visibility = View.GONE
        } else {
            findCachedView(R.id.tv_des)?.visibility = View.VISIBLE
        }
        // When the helper has no min or max, the range stays unbounded on that side.
        findCachedView(R.id.number_opt_view)?.let {
            (it as NumberOptView).setMinValue(mSettingAttributeHelper.getMinValue()?.toInt() ?: Integer.MIN_VALUE);
        }

        findCachedView(R.id.number_opt_view)?.let {
            (it as NumberOptView).setMaxValue(mSettingAttributeHelper.getMaxValue()?.toInt() ?: Int.MAX_VALUE);
        }

        (findCachedView(R.id.number_opt_view) as NumberOptView?)?.let {
            it.setOnValueChangedListener(object: NumberOptView.OnValueChangedListener {
                override fun onValueChanged(value: Int) {
                    if (shouldSkipSave(mSettingAttributeHelper.getKey())) {
                        return
                    } else {
                        // commit() writes synchronously, so the value is stored before the
                        // callback returns.
                        preferences?.edit()?.putInt(mSettingAttributeHelper.getKey(), value)?.let {
                            it.commit()
                        }
                    }
                }
            });
        }

        updateValueView()
    }

    /**
     * Subclasses return true to keep specific keys from being saved when the value changes.
     */
    open fun shouldSkipSave(key: String): Boolean {
        return false
    }

    private fun updateValueView() {
        getPreferenceValue()?.let { value ->
            ((findCachedView(R.id.number_opt_view) as NumberOptView?)?.let {
                it.setNumber(value as Int)
            })
        }
    }

    open fun getPreferenceDefaultValue(): Any? {
        return mSettingAttributeHelper.getDefaultValue()
    }

    open fun getPreferenceDes(): String? {
        return mSettingAttributeHelper.getDes()
    }

    open fun getPreferenceKey(): String {
        return mSettingAttributeHelper.getKey()
    }

    open fun getPreferenceTitle(): String? {
        return mSettingAttributeHelper.getTitle()
    }

    open fun getPreferenceValue(): Any? {
        // A stored value takes precedence; otherwise the helper's default is used, or 0 if the
        // helper has none. The fallback below runs only when preferences is null.
        var result = preferences?.getInt(mSettingAttributeHelper.getKey(),
                mSettingAttributeHelper.getDefaultValue()?.toInt() ?: 0)
        if (result == null) {
            result = getPreferenceDefaultValue() as Int
        }
        return result
    }

    open fun getSharedPreferences(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getContext())
    }

    fun setDefaultValue(o: Any?) {
        // The default is kept as text, and it only changes what is shown when nothing is stored
        // under the key, because a stored int takes precedence.
        mSettingAttributeHelper.setDefaultValue(o?.toString())
        updateValueView()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled row is dimmed to 30% opacity, and editing in the number view is turned off
        // along with it.
        alpha = if (enabled) 1.0f else 0.3f
        (findCachedView(R.id.number_opt_view) as NumberOptView).setEditEnable(enabled)
    }

    // Looks up a child view by id and caches the result
    fun findCachedView(id:Int) :View?{
        var targetView: View? = viewCache[id]
        // Null lookups are not cached, so a missing id is searched again on each call.
        if(targetView == null) {
            targetView = findViewById(id)
            if(targetView != null) {
                viewCache[id] = targetView
            }
        }
        return targetView
    }
}
