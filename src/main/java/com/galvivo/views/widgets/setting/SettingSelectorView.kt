/*
 * Shows a comma-separated string preference as a clickable row that opens a selection dialog and
 * displays a readable summary of the stored choice. The helper reads the title, description, key,
 * default and selection limits from the attributes in init. A click builds a SettingSelectorDialog
 * seeded with the current value, and the dialog reports back through onValuesSelected. That
 * callback checks the count limits, joins the values, writes them under the helper's key and
 * refreshes the summary. The default shared preferences are fetched once in init and used for
 * every later read and write.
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
import app.player2.AppContext as GlobalApp
import com.ddantxjia.android.R
import com.galvivo.views.widgets.ToastHelper
import com.galvivo.views.widgets.setting.dialog.SettingSelectorDialog
import com.galvivo.views.widgets.setting.SettingAttributeHelper

/**
 * 多选器组合控件，也可用于单选
 */
open class SettingSelectorView constructor(
	context: Context?, attrs: AttributeSet?
) : RelativeLayout(context, attrs), SettingSelectorDialog.OnSelectionListener, IPreference {
	var helper = SettingAttributeHelper()
	var view = LayoutInflater.from(context).inflate(R.layout.layout_setting_selector_view, this)
	private var dialog: SettingSelectorDialog? = null
	private var preferences: SharedPreferences? = null
	/**
	 * Holds views by id once findCachedView has found them.
	 */
	private val viewCache: MutableMap<Int, View> = mutableMapOf()
	override fun isKeyIgnored(key: String) = false

	init {
		helper.init(context, attrs)
		preferences = sharedPreferences
		setOnClickListener {
			showDialog()
		}
		findCachedView<TextView>(R.id.tv_title)?.text = helper.getTitle()
		findCachedView<TextView>(R.id.tv_des)?.text = helper.getDescription()
		if (TextUtils.isEmpty(helper.getDescription())) {
			findCachedView<TextView>(R.id.tv_des)?.visibility = GONE
		} else {
			findCachedView<TextView>(R.id.tv_des)?.visibility = VISIBLE
		}
		updateSummary()
	}

	/**
	 * 更新概要
	 */
	private fun updateSummary() {
		// Nothing is shown when there is neither a stored value nor a default.
		val value = preferenceValue?.toString() ?: return
		var summary = ""
		// Each stored value is turned into its display entry, so stored "1,2" with entries 1→Low
		// and 2→High gives "Low,High".
		value.split(",").forEach {
			summary += "${helper.getEntryMap()?.get(it)},"
		}
		summary = summary.removeSuffix(",")
		findCachedView<TextView>(R.id.tv_value)?.let {
			// A summary longer than 16 characters keeps its first 16 and gets an ellipsis.
			if (summary.length > 16) {
				summary = "${summary.substring(0, 16)}…"
			}
			it.text = summary
		}
	}

	override fun onValuesSelected(values: Array<String>?) {
		val multiSelect = helper.isMultiSelect()
		if (multiSelect) {
			// A missing or zero maximum allows up to 1000 values, and a missing minimum means 1;
			// with a minimum of 2, a single chosen value shows the tip and returns without storing
			// anything.
			val max = helper.getMaxSelection()?.toInt() ?: 1000
			val newMax = if (max == 0) 1000 else max
			if ((values?.size ?: 0) < (helper.getMinSelection()?.toInt() ?: 1)) {
				ToastHelper.getInstance().showToastNow(context.getString(R.string.min_selection_tip, helper.getMinSelection()?.toInt() ?: 1))
				return
			}
			if ((values?.size ?: 0) > newMax) {
				ToastHelper.getInstance().showToastNow(context.getString(R.string.max_selection_tip, helper.getMaxSelection()?.toInt() ?: 1000))
				return
			}
		}
		// Values are joined with commas and no spaces, so ["a","b"] becomes "a,b", the form that
		// updateSummary and showDialog split again.
		var result = ""
		values?.indices?.forEach {
			result += values[it]
			if (it < values.size - 1) {
				result += ","
			}
		}
		if (!isKeyIgnored(helper.getKey())) {
			// commit writes synchronously, so updateSummary below already reads the new value.
			preferences?.edit()?.putString(helper.getKey(), result)?.commit()
		}
		updateSummary()
	}

	/**
	 * 显示对话框
	 */
	fun showDialog() {
		dialog = SettingSelectorDialog().apply {
			setMultiSelect(helper.isMultiSelect())
			setDialogTitle(helper.getDialogTitle())
			// The current value is split on commas with spaces removed to mark the preselected
			// items; with no value and no default nothing is preselected.
			setItems((preferenceValue as String?)?.replace(" ", "")?.split(",")?.toTypedArray() ?: arrayOf())
			setEntryMap(helper.getEntryMap())
			setOnSelectionListener(this@SettingSelectorView)
			show(context)
		}
	}

	/**
	 * The helper's default is used when the key is absent or when there are no preferences.
	 */
	override fun getPreferenceValue(): Any? {
		var value: String? = null
		preferences?.let {
			value = it.getString(helper.getKey(), helper.getDefaultValue())
		}
		if (value == null) {
			value = preferenceDefaultValue?.toString()
		}
		return value
	}

	override fun getSharedPreferences(): SharedPreferences {
		return PreferenceManager.getDefaultSharedPreferences(GlobalApp.getContext())
	}

	fun setDefaultValue(value: Any?) {
		helper.setDefaultValue(value?.toString())
		updateSummary()
	}

	override fun getPreferenceTitle(): String? {
		return helper.getTitle()
	}

	override fun getPreferenceKey(): String {
		return helper.getKey()
	}

	override fun getPreferenceDes(): String? {
		return helper.getDescription()
	}

	override fun getPreferenceDefaultValue(): Any? {
		return helper.getDefaultValue()
	}

	/**
	 * Only views that are found get cached, so a missing id is looked up again on each call; the
	 * cast to T is unchecked.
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
