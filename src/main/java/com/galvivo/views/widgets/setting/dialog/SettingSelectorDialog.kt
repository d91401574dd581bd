/*
 * Builds and shows an AlertDialog for a selector setting from state the setters store beforehand,
 * so every setter must be called before show. The entries come from entryMap and the preselection
 * from items. Multi choice keeps a checked array that the OK button reads, while single choice
 * reports the tapped value at once.
 */
package com.galvivo.views.widgets.setting.dialog

import android.app.AlertDialog
import android.content.Context

/**
 * The choice list of a selector setting: entries shown from the entry map (stored value to shown
 * text), the current values checked; confirming hands the checked values, in entry order, to the
 * listener. Single choice hands on the one tapped value.
 */
class SettingSelectorDialog {
    private var multiSelect = false
    private var title: String? = null
    private var items: Array<String> = arrayOf()
    private var entryMap: Map<String, String>? = null
    private var listener: OnSelectionListener? = null

    fun setMultiSelect(multiSelect: Boolean) {
        this.multiSelect = multiSelect
    }

    fun setDialogTitle(title: String?) {
        this.title = title
    }

    fun setItems(items: Array<String>) {
        this.items = items
    }

    fun setEntryMap(entryMap: Map<String, String>?) {
        this.entryMap = entryMap
    }

    fun setOnSelectionListener(listener: OnSelectionListener?) {
        this.listener = listener
    }

    fun show(context: Context): AlertDialog {
        // Values follow the map's iteration order, and a null map yields an empty list with no
        // entries shown.
        val values = entryMap?.keys?.toTypedArray() ?: arrayOf()
        // Index i of labels belongs to values[i], so the dialog's which indexes both arrays.
        val labels = values.map { entryMap?.get(it) ?: it }.toTypedArray<CharSequence>()
        val builder = AlertDialog.Builder(context).setTitle(title)
        if (multiSelect) {
            // For entries a, b, c with items [c], checked starts as [false, false, true]; the
            // click callback updates this same array, which the OK handler then reads.
            val checked = BooleanArray(values.size) { items.contains(values[it]) }
            builder.setMultiChoiceItems(labels, checked) { _, which, isChecked -> checked[which] = isChecked }
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    listener?.onValuesSelected(values.filterIndexed { i, _ -> checked[i] }.toTypedArray())
                }
                .setNegativeButton(android.R.string.cancel, null)
        } else {
            // The first entry found in items is preselected, or -1 when none is found, which
            // leaves nothing checked; there is no OK button in this mode, since a tap reports and
            // dismisses.
            builder.setSingleChoiceItems(labels, values.indexOfFirst { items.contains(it) }) { dialog, which ->
                listener?.onValuesSelected(arrayOf(values[which]))
                dialog.dismiss()
            }
        }
        // AlertDialog.Builder.show creates the dialog, shows it and returns it, so the caller can
        // dismiss it later.
        return builder.show()
    }

    interface OnSelectionListener {
        fun onValuesSelected(values: Array<String>?)
    }
}
