/*
 * Shows one stored setting as a row with a title, optional description and read-only value field,
 * and edits it through an input dialog. Tapping the row opens a SettingInputDialog seeded with the
 * shown value. Its confirm callback parses the text by the field's input type, multiplies numbers
 * by the scale, saves them under the helper's key and reloads the field. Reading divides by the
 * same scale, so stored and shown numbers differ by that factor.
 */
package com.galvivo.views.widgets.setting

import android.content.Context
import android.content.SharedPreferences
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.player2.AppContext as GlobalApp
import com.ddantxjia.android.R
import com.galvivo.views.widgets.setting.dialog.SettingInputDialog
import com.galvivo.views.widgets.setting.SettingAttributeHelper

open class SettingTextView(
    context: Context?,
    attributeSet: AttributeSet?
) : RelativeLayout(context, attributeSet), SettingInputDialog.OnInputListener {
    /**
     * Holds views by id so repeated lookups skip findViewById; ids that resolve to null are not
     * stored and are searched for again on the next call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    
    var view = LayoutInflater.from(context).inflate(R.layout.setting_text_layout, this)
    var mSettingAttributeHelper = SettingAttributeHelper()
    private var dialog: SettingInputDialog? = null
    private var preferences: SharedPreferences? = null
    
    init {
        mSettingAttributeHelper.init(context, attributeSet)
        preferences = getSharedPreferences()
        
        this.setOnClickListener {
            this.showInputDialog()
        }
        
        findCachedView<TextView>(R.id.setting_text_title)?.text = mSettingAttributeHelper.getTitle()
        findCachedView<TextView>(R.id.setting_text_des)?.text = mSettingAttributeHelper.getDes()
        
        if (TextUtils.isEmpty(mSettingAttributeHelper.getDes())) {
            findCachedView<TextView>(R.id.setting_text_des)?.visibility = GONE
        } else {
            findCachedView<TextView>(R.id.setting_text_des)?.visibility = VISIBLE
        }
        
        // The field is display-only and is edited through the dialog the row opens; its input type
        // is what later reads and writes branch on.
        findCachedView<EditText>(R.id.edit_value)?.isEnabled = false
        findCachedView<EditText>(R.id.edit_value)?.inputType = mSettingAttributeHelper.getInputType()
        findCachedView<EditText>(R.id.edit_value)?.requestFocus()
        
        refreshValue()
    }
    
    /**
     * Divides by the scale. An Int is divided as a float and truncated, so with scale 3 a stored
     * 10 shows as 3. A Float keeps its fraction, and other values pass through toString unchanged.
     */
    private fun toDisplayValue(value: Any): String {
        var newValue = value
        if (newValue is Int) {
            newValue = (newValue.toFloat() / mSettingAttributeHelper.getScale()).toInt()
        } else if (newValue is Float) {
            newValue /= mSettingAttributeHelper.getScale()
        }
        return newValue.toString()
    }
    
    /**
     * Multiplies by the scale and returns text that callers parse back: with scale 10, Int 5 gives
     * "50" and Float 5.5 gives "55.0".
     */
    private fun toStoredValue(value: Any): String {
        var newValue = value
        if (newValue is Int) {
            newValue = (newValue.toFloat() * mSettingAttributeHelper.getScale()).toInt()
        } else if (newValue is Float) {
            newValue *= mSettingAttributeHelper.getScale()
        }
        return newValue.toString()
    }
    
    override fun onInputConfirmed(value: String) {
        if (!isKeyExcluded(mSettingAttributeHelper.getKey())) {
            when {
                // Number input types store typed values, and any other class saves the raw text;
                // edit_value must exist, since its type is read with a non-null assertion.
                findCachedView<EditText>(R.id.edit_value)?.inputType!! and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_NUMBER -> {
                    // Flag bits are compared as a whole, so a type with both signed and decimal
                    // flags matches neither case and falls to the last branch.
                    when (findCachedView<EditText>(R.id.edit_value)?.inputType!! and InputType.TYPE_MASK_FLAGS) {
                        InputType.TYPE_NUMBER_FLAG_SIGNED -> {
                            // The typed text is multiplied by the scale before saving, so with a
                            // scale of 10 an entry of "5" is stored as 50; an empty or
                            // non-numeric entry stores nothing.
                            value.toIntOrNull()?.let {
                                preferences?.edit()?.putInt(mSettingAttributeHelper.getKey(), 
                                    toStoredValue(it).toInt())?.commit()
                            }
                        }
                        // With scale 10, "2.5" is saved as Float 25.0; unparsable text saves
                        // nothing.
                        InputType.TYPE_NUMBER_FLAG_DECIMAL -> {
                            value.toFloatOrNull()?.let {
                                preferences?.edit()?.putFloat(mSettingAttributeHelper.getKey(), 
                                    toStoredValue(it).toFloat())?.commit()
                            }
                        }
                        else -> {
                            // The text is parsed as a float so "5.5" is accepted, then scaled and
                            // truncated: with scale 10 it is saved as Int 55.
                            value.toFloatOrNull()?.let {
                                preferences?.edit()?.putInt(mSettingAttributeHelper.getKey(), 
                                    toStoredValue(it).toFloat().toInt())?.commit()
                            }
                        }
                    }
                }
                else -> {
                    preferences?.edit()?.putString(mSettingAttributeHelper.getKey(), value)?.commit()
                }
            }
        }
        // Runs even when the key is excluded or the text did not parse, so the field shows the
        // stored value, not the typed one.
        refreshValue()
    }
    
    override fun setEnabled(enable: Boolean) {
        super.setEnabled(enable)
        this.alpha = if (enable) 1.0f else 0.3f
    }
    
    open fun getPreferenceKey(): String {
        return mSettingAttributeHelper.getKey()
    }
    
    open fun getPreferenceTitle(): String? {
        return mSettingAttributeHelper.getTitle()
    }
    
    open fun getPreferenceDes(): String? {
        return mSettingAttributeHelper.getDes()
    }
    
    fun setDefaultValue(v: Any?) {
        mSettingAttributeHelper.setDefaultValueString(v?.toString())
        refreshValue()
    }
    
    open fun getPreferenceDefaultValue(): Any? {
        return mSettingAttributeHelper.getDefaultValue()
    }
    
    open val preferenceValue: Any?
        get() {
            // Uses the getter matching the type onInputConfirmed stored; the default text is
            // parsed with toInt or toFloat, and 0 is used when there is no default.
            var value: Any? = if (findCachedView<EditText>(R.id.edit_value)?.inputType!! and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_NUMBER) {
                when (findCachedView<EditText>(R.id.edit_value)?.inputType!! and InputType.TYPE_MASK_FLAGS) {
                    InputType.TYPE_NUMBER_FLAG_SIGNED -> {
                        preferences?.getInt(mSettingAttributeHelper.getKey(), 
                            mSettingAttributeHelper.getDefaultValue()?.toInt() ?: 0)
                    }
                    InputType.TYPE_NUMBER_FLAG_DECIMAL -> {
                        preferences?.getFloat(mSettingAttributeHelper.getKey(), 
                            mSettingAttributeHelper.getDefaultValue()?.toFloat() ?: 0.0f)
                    }
                    else -> {
                        preferences?.getInt(mSettingAttributeHelper.getKey(), 
                            mSettingAttributeHelper.getDefaultValue()?.toInt() ?: 0)
                    }
                }
            } else {
                preferences?.getString(mSettingAttributeHelper.getKey(), 
                    mSettingAttributeHelper.getDefaultValue())
            }
            
            if (value == null) {
                value = getPreferenceDefaultValue()
            }
            // Returns the display form, so a stored Int 50 with scale 10 comes back as "5".
            return value?.let { toDisplayValue(it) }
        }
    
    private fun refreshValue() {
        val value = preferenceValue
        value?.let { findCachedView<EditText>(R.id.edit_value)?.setText(it.toString()) }
    }
    
    /**
     * Builds a fresh dialog on each tap, seeded with the scaled display value; this view is the
     * listener that saves the result.
     */
    fun showInputDialog() {
        dialog = SettingInputDialog().apply {
            setTitle(mSettingAttributeHelper.getDialogTitle())
            setHint(mSettingAttributeHelper.getHint())
            setValue(preferenceValue)
            setInputType(mSettingAttributeHelper.getInputType())
            setListener(this@SettingTextView)
            show(this@SettingTextView.context)
        }
    }
    
    open fun getSharedPreferences(): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(GlobalApp.getContext())
    
    // 辅助视图获取方法
    val editText: EditText
        get() = findCachedView<EditText>(R.id.edit_value)!!
    
    /**
     * Returning true keeps a key from being written, though the field is still refreshed after
     * input.
     */
    open fun isKeyExcluded(key: String): Boolean {
        return false
    }
    
    @Suppress("UNCHECKED_CAST")
    open fun <T : View> findCachedView(id: Int): T? {
        return (viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }) as T?
    }
}
