/*
 * A numeric stepper widget that inflates number_opt_view into itself. It shows the current value
 * in an EditText, with minus and plus ImageViews and a unit TextView, and keeps button and
 * setValue changes inside minValueProp..maxValueProp. Values come in from XML attributes
 * (applyAttributes), button clicks (onClick to decrement/increment), typed text (the TextWatcher)
 * or setValue, and each of these paths ends in setNumber. setNumber notifies the listener and dims
 * a button at a bound. Most property setters only store a value, so call refreshDisplay or
 * updateButtonVisibility afterwards to push unit, input-enable or number-type changes to the child
 * views.
 */
package com.galvivo.views.widgets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ddantxjia.android.R
import strings.StringUtils

class NumberOptView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs), View.OnClickListener {
    /**
     * inflate with this as the parent attaches the layout and returns the parent, so this holds
     * the widget itself rather than the layout's root child.
     */
    private var view: View

    /**
     * Starts at 0 and is never clamped when bounds are set later. Only setValue, decrement,
     * increment and the TextWatcher compare values against the range.
     */
    private var numberProp = 0

    private var minValueProp: Int

    private var maxValueProp: Int

    private var inputEnableProp: Boolean

    private var stepSizeProp: Int

    private var numberTypeProp: Int

    private var numberUnitProp: String

    /**
     * Text colour last chosen by setEditEnable. The TextWatcher and the focus listener set black
     * directly without updating this field.
     */
    private var targetColorProp: Int = android.graphics.Color.BLACK

    interface OnValueChangedListener {
        fun onValueChanged(value: Int)
    }

    private var onValueChangedListenerProp: OnValueChangedListener? = null

    fun getTargetColor(): Int {
        return targetColorProp
    }

    fun setTargetColor(value: Int) {
        targetColorProp = value
    }

    fun getView(): View {
        return view
    }

    fun setView(value: View) {
        view = value
    }

    fun getNumber(): Int {
        return numberProp
    }

    /**
     * Stores the value without a range check and notifies the listener even when the value is
     * unchanged, then updates the button states. Example with min 0 and max 10: setNumber(10) dims
     * plus to 0.4 and disables it, while minus stays enabled. Only exact equality disables a
     * button, so with step 3 at 9, plus stays enabled but increment rejects 12.
     */
    fun setNumber(value: Int) {
        numberProp = value
        onValueChangedListenerProp?.onValueChanged(value)
        // Dim and disable a button once the value sits on its bound
        if (numberProp == minValueProp) {
            findViewById<ImageView>(R.id.iv_minus)?.alpha = 0.4f
            findViewById<ImageView>(R.id.iv_minus)?.isEnabled = false
        } else {
            findViewById<ImageView>(R.id.iv_minus)?.alpha = 1.0f
            findViewById<ImageView>(R.id.iv_minus)?.isEnabled = true
        }
        if (numberProp == maxValueProp) {
            findViewById<ImageView>(R.id.iv_plus)?.alpha = 0.4f
            findViewById<ImageView>(R.id.iv_plus)?.isEnabled = false
        } else {
            findViewById<ImageView>(R.id.iv_plus)?.alpha = 1.0f
            findViewById<ImageView>(R.id.iv_plus)?.isEnabled = true
        }
    }

    fun getMaxValue(): Int {
        return maxValueProp
    }

    fun setMaxValue(value: Int) {
        maxValueProp = value
    }

    fun getMinValue(): Int {
        return minValueProp
    }

    fun setMinValue(value: Int) {
        minValueProp = value
    }

    fun getInputEnable(): Boolean {
        return inputEnableProp
    }

    fun setInputEnable(value: Boolean) {
        inputEnableProp = value
    }

    fun getStepSize(): Int {
        return stepSizeProp
    }

    fun setStepSize(value: Int) {
        stepSizeProp = value
    }

    fun getNumberType(): Int {
        return numberTypeProp
    }

    fun setNumberType(value: Int) {
        numberTypeProp = value
    }

    fun getNumberUnit(): String {
        return numberUnitProp
    }

    fun setNumberUnit(value: String) {
        numberUnitProp = value
    }

    fun getOnValueChangedListener(): OnValueChangedListener? {
        return onValueChangedListenerProp
    }

    fun setOnValueChangedListener(value: OnValueChangedListener?) {
        onValueChangedListenerProp = value
    }

    /**
     * The defaults must be assigned before applyAttributes, because its branches and setNumber
     * read them. updateButtonVisibility with the default type 0 matches neither branch and changes
     * nothing.
     */
    init {
        view = LayoutInflater.from(getContext()).inflate(R.layout.number_opt_view, this)
        // Using the full Int range lets isValidNumber accept every value until bounds are
        // configured.
        maxValueProp = Int.MAX_VALUE
        minValueProp = Int.MIN_VALUE
        inputEnableProp = true
        stepSizeProp = 1
        numberTypeProp = 0
        numberUnitProp = ""
        applyAttributes(attrs)
        updateButtonVisibility()
        findViewById<ImageView>(R.id.iv_minus)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_plus)?.setOnClickListener(this)
        // Leaving the field restores the stored number in black, which discards any red, rejected
        // text.
        findViewById<EditText>(R.id.et_number)?.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) {
            findViewById<EditText>(R.id.et_number)?.setText(numberProp.toString())
            findViewById<EditText>(R.id.et_number)?.setTextColor(android.graphics.Color.BLACK)
            }
        }
        findViewById<EditText>(R.id.et_number)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Text that StringUtils.isNumber rejects is ignored and the number stays as it is.
                // Example with min 0, max 10 and current 5: typing "12" turns red and keeps 5,
                // while typing "7" turns black and stores 7.
                s?.toString()?.takeIf { StringUtils.isNumber(it) }?.toInt()?.let { input ->
                    if (!isValidNumber(input) && input != getNumber()) {
                        findViewById<EditText>(R.id.et_number)?.setTextColor(android.graphics.Color.RED)
                    } else {
                        findViewById<EditText>(R.id.et_number)?.setTextColor(android.graphics.Color.BLACK)
                        setNumber(input)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * The range is inclusive at both ends. If min exceeds max the range is empty and every value
     * is rejected.
     */
    private fun isValidNumber(number: Int) = number in minValueProp..maxValueProp

    private fun getResColor(colorRes: Int) = context.resources.getColor(colorRes)

    /**
     * Example with number 1, step 1 and min 0: 0 is stored and minus dims. A rejected step changes
     * nothing. The setText call re-enters the TextWatcher, which calls setNumber again with the
     * same value, so the listener may hear it twice.
     */
    fun decrement() {
        val newNumber = numberProp - getStepSize()
        if (!isValidNumber(newNumber)) return

        setNumber(newNumber)
        findViewById<EditText>(R.id.et_number)?.setText(numberProp.toString())
    }

    fun increment() {
        val newNumber = numberProp + getStepSize()
        if (!isValidNumber(newNumber)) return

        setNumber(newNumber)
        findViewById<EditText>(R.id.et_number)?.setText(numberProp.toString())
    }

    /**
     * Only attributes actually set in XML are visited, so unset ones keep their init defaults and
     * the getInt fallbacks are not used for them. recycle must follow the last read.
     * refreshDisplay runs even when attrs is null.
     */
    fun applyAttributes(attrs: AttributeSet?) {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.NumberOptView).apply {
                for (i in 0 until indexCount) {
                    when (val index = getIndex(i)) {
                        R.styleable.NumberOptView_maxValue -> maxValueProp =
                            getInt(index, Int.MAX_VALUE)
                        R.styleable.NumberOptView_minValue -> minValueProp =
                            getInt(index, 0)
                        // Button states are computed against whichever bounds have already been
                        // read at this point. No listener can be attached yet during construction.
                        R.styleable.NumberOptView_number -> setNumber(getInt(index, 1))
                        R.styleable.NumberOptView_inputEnable -> inputEnableProp =
                            getBoolean(index, true)
                        R.styleable.NumberOptView_stepSize -> stepSizeProp = getInt(index, 1)
                        R.styleable.NumberOptView_numberType -> numberTypeProp = getInt(index, 1)
                        R.styleable.NumberOptView_numberUnit -> numberUnitProp = getString(index) ?: ""
                    }
                }
                recycle()
            }
        }
        refreshDisplay()
    }



    /**
     * Type 1 shows the buttons and dividers, and type 2 hides them, leaving a bare input field.
     * Any other value leaves visibility as it is.
     */
    fun updateButtonVisibility() {
        when (numberTypeProp) {
            1 -> {
                findViewById<View>(R.id.divider_start)?.visibility = View.VISIBLE
                findViewById<View>(R.id.divider_end)?.visibility = View.VISIBLE
                findViewById<View>(R.id.iv_plus)?.visibility = View.VISIBLE
                findViewById<View>(R.id.iv_minus)?.visibility = View.VISIBLE

            }
            2 -> {
                findViewById<View>(R.id.divider_start)?.visibility = View.GONE
                findViewById<View>(R.id.divider_end)?.visibility = View.GONE
                findViewById<View>(R.id.iv_plus)?.visibility = View.GONE
                findViewById<View>(R.id.iv_minus)?.visibility = View.GONE
            }
        }
    }

    /**
     * setText fires the TextWatcher, which stores the number again through setNumber if it is in
     * range.
     */
    fun refreshDisplay() {
        findViewById<TextView?>(R.id.tv_unit)?.text = numberUnitProp
        findViewById<EditText?>(R.id.et_number)?.setText(numberProp.toString())
        setEditEnable(inputEnableProp)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_minus -> decrement()
            R.id.iv_plus -> increment()
        }
    }

    /**
     * The disabled state uses the number_edit_disabled text colour. Both states use the same
     * background resource.
     */
    fun setEditEnable(editable: Boolean) {
        findViewById<EditText?>(R.id.et_number)?.isEnabled = editable
        when {
            editable -> {
                setTargetColor(android.graphics.Color.BLACK)
                findViewById<EditText?>(R.id.et_number)?.setTextColor(getTargetColor())
                findViewById<EditText?>(R.id.et_number)?.setBackgroundColor(getResColor(R.color.number_edit_background))
            }
            else -> {
                setTargetColor(getResColor(R.color.number_edit_disabled))
                findViewById<EditText?>(R.id.et_number)?.setTextColor(getTargetColor())
                findViewById<EditText?>(R.id.et_number)?.setBackgroundColor(getResColor(R.color.number_edit_background))
            }
        }
    }

    /**
     * A null text leaves the stored unit and the label untouched.
     */
    fun setUnitText(text: String?) {
        text?.let {
            setNumberUnit(it)
            findViewById<TextView?>(R.id.tv_unit)?.text = getNumberUnit()
        }
    }

    /**
     * Unlike setNumber, this silently rejects out-of-range values and leaves both the number and
     * the text unchanged.
     */
    fun setValue(value: Int) {
        if (!isValidNumber(value)) return
            setNumber(value)

        findViewById<EditText?>(R.id.et_number)?.setText(numberProp.toString())
    }
}
