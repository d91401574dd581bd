/*
 * Binds a Switch to a boolean preference and keeps the two in step. Init fills in the title and
 * description and sets the switch from the default before the change listener exists. It then
 * syncs the switch with the stored value. Each toggle runs onInputConfirmed, which notifies
 * mOnSwitchStatusListener, writes the boolean under the helper's key and reads it back into the
 * switch.
 */
package com.galvivo.views.widgets.setting

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.player2.AppContext as GlobalApp
import com.ddantxjia.android.R
import com.galvivo.views.widgets.setting.dialog.SettingInputDialog
import com.galvivo.views.widgets.setting.SettingAttributeHelper

/**
 * 开关组合设置控件
 */
open class SettingSwitchView constructor(
	context: Context?, attrs: AttributeSet?
) : RelativeLayout(context, attrs), SettingInputDialog.OnInputListener, IPreference {
	var mSettingAttributeHelper = SettingAttributeHelper()
	var view = LayoutInflater.from(context).inflate(R.layout.layout_setting_switch_view, this)
	private var preferences: SharedPreferences? = null
	var mOnSwitchStatusListener: OnSwitchStatusListener? = null
	private var checked = false
	private val viewCache: MutableMap<Int, View> = mutableMapOf()
	override fun isKeyIgnored(key: String) = false

	init {
		mSettingAttributeHelper.init(context, attrs)
		preferences = sharedPreferences
		findCachedView<TextView>(R.id.tv_title)?.text = mSettingAttributeHelper.getTitle()
		findCachedView<TextView>(R.id.tv_des)?.text = mSettingAttributeHelper.getDescription()
		val empty = TextUtils.isEmpty(mSettingAttributeHelper.getDescription())
		if (empty) {
			findCachedView<TextView>(R.id.tv_des)?.visibility = GONE
		} else {
			findCachedView<TextView>(R.id.tv_des)?.visibility = VISIBLE
		}
		findCachedView<Switch>(R.id.switchId)?.let {
			// This runs before the listener is attached, so it writes nothing; a missing default,
			// or any default other than "true" in any case, gives false.
			it.isChecked = mSettingAttributeHelper.getDefaultValue()?.toBoolean() ?: false
		}
		findCachedView<Switch>(R.id.switchId)?.setOnCheckedChangeListener { v, isChecked ->
			v.isChecked = isChecked
			this.onInputConfirmed(isChecked.toString())
		}
		// This runs after the listener is attached, so if the stored value differs from the
		// default, the change goes through onInputConfirmed and writes that same stored value
		// back.
		syncSwitchState()
		checked = findCachedView<Switch>(R.id.switchId)?.isChecked == true
	}

	/**
	 * 同步开关状态
	 */
	private fun syncSwitchState() {
		val value = booleanPreferenceValue
		findCachedView<Switch>(R.id.switchId)?.isChecked = value == true
	}

	override fun onInputConfirmed(value: String) {
		// The listener runs before the write, so reading the preference inside it still gives the
		// old value.
		mOnSwitchStatusListener?.onStatusChanged(value.toBoolean())
		if (!isKeyIgnored(mSettingAttributeHelper.getKey())) {
			// commit is synchronous, so syncSwitchState below reads the value just written.
			preferences?.edit()?.putBoolean(mSettingAttributeHelper.getKey(), value.toBoolean())?.commit()
		}
		syncSwitchState()
	}

	override fun getPreferenceValue(): Any? {
		return booleanPreferenceValue
	}

	override fun getSharedPreferences(): SharedPreferences {
		return PreferenceManager.getDefaultSharedPreferences(GlobalApp.getContext())
	}

	fun setChecked(checked: Boolean) {
		this.checked = checked
	}

	/**
	 * This is the stored boolean, with the default attribute as fallback; it is null only when
	 * preferences is null, which syncSwitchState treats as off.
	 */
	open val booleanPreferenceValue: Boolean?
		get() {
			return preferences?.getBoolean(mSettingAttributeHelper.getKey(), mSettingAttributeHelper.getDefaultValue()?.toBoolean() ?: false)
		}

	override fun getPreferenceTitle(): String? {
		return mSettingAttributeHelper.getTitle()
	}

	override fun getPreferenceKey(): String {
		return mSettingAttributeHelper.getKey()
	}

	override fun getPreferenceDes(): String? {
		return mSettingAttributeHelper.getDescription()
	}

	override fun getPreferenceDefaultValue(): Any? {
		return mSettingAttributeHelper.getDefaultValue()
	}

	interface OnSwitchStatusListener {
		fun onStatusChanged(status: Boolean)
	}

	/**
	 * Only views that are found get cached, so a missing id is looked up again each time.
	 */
	fun <T : View?> findCachedView(id: Int): T? {
		var result = viewCache[id]
		if (result == null) {
			result = findViewById(id)
			result?.let {
				viewCache[id] = it
			}
		}
		return result as T?
	}
}
