/*
 * A dialog fragment with a title, hint and one text field that reports the confirmed text to a
 * listener. The setters may be called before the dialog is shown: each stores its value in a
 * field, and onViewCreated applies them again once the layout exists. Confirm dismisses the dialog
 * and then passes on the field's text; cancel only dismisses.
 */
package com.galvivo.views.widgets.setting.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.ddantxjia.android.R

class SettingInputDialog : DialogFragment() {
    private val viewCache = mutableMapOf<Int, View>()
    
    private var hintText: String? = null
    private var inputType: Int? = null
    private var initialValue: Any? = null
    private var listener: OnInputListener? = null
    private var titleText: String? = null
    
    /**
     * A null type returns early and keeps the previous one; before the view exists the lookup
     * yields null, so only the field is set.
     */
    fun setInputType(type: Int?) {
        val actualType = type ?: return
        inputType = actualType
        findCachedView<EditText>(R.id.setting_input_text)?.setInputType(actualType)
    }
    
    fun setValue(value: Any?) {
        initialValue = value
        findCachedView<EditText>(R.id.setting_input_text)?.setText(value?.toString())
    }
    
    fun setHint(hint: String?) {
        hintText = hint
        findCachedView<TextView>(R.id.setting_input_hint)?.setText(hintText)
    }
    
    fun setTitle(title: String?) {
        titleText = title
        findCachedView<TextView>(R.id.setting_input_title)?.setText(title)
    }
    
    /**
     * The dialog is shown only from a FragmentActivity context; any other context makes this do
     * nothing.
     */
    fun show(context: Context?) {
        if (context is FragmentActivity) {
            show(context.supportFragmentManager.beginTransaction(), "setting input dialog")
        }
    }
    
    fun setListener(listener: OnInputListener?) {
        this.listener = listener
    }
    
    interface OnInputListener {
        fun onInputConfirmed(value: String)
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.setting_input_dialog_layout, container)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(titleText)
        setHint(hintText)
        setInputType(inputType)
        // A null initial value leaves the field empty.
        setValue(initialValue)
        
        // 为确认和取消按钮设置点击事件
        findCachedView<TextView>(R.id.setting_input_cancel)?.setOnClickListener { onCancelClick() }
        findCachedView<TextView>(R.id.setting_input_confirm)?.setOnClickListener { onConfirmClick() }
    }
    
    private fun onConfirmClick() {
        dismissAllowingStateLoss()
        // The listener still runs after dismissal and reads the text field, which must exist at
        // this point.
        listener?.onInputConfirmed(findCachedView<EditText>(R.id.setting_input_text)!!.text.toString())
    }
    
    private fun onCancelClick() {
        dismissAllowingStateLoss()
    }
    
    fun clearCache() {
        viewCache.clear()
    }
    
    /**
     * Lookups return null until the fragment has a view, and nulls are not cached.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        return (viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }) as T?
    }
    
    /**
     * Cached views belong to the destroyed hierarchy, so the cache is emptied to keep a recreated
     * view from reusing them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
