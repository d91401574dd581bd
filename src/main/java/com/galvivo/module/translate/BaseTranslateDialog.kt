/*
 * Shows a piece of text in a dialog and translates it into the device language. Subclasses pick
 * the engine through getEngineType. showText stores the text, binds the views and starts the
 * request through TranslateManager, then returns the dialog so a caller can chain show(). The
 * callback may arrive off the main thread, so the result is posted back through MainHandler before
 * it touches any view. Engines whose supportApi is true get the result written into the scrollable
 * tv_result; for other engines the dialog closes.
 */
package com.galvivo.module.translate

import android.app.Dialog
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView

import app.device2.DeviceInfo
import app.thread.MainHandler

import com.ddantxjia.android.R
import com.galvivo.bird.R.id

/**
 * Base translation dialog.
 */
open class BaseTranslateDialog(context: Context) : Dialog(context, R.style.base_dialog) {
    private var text: String? = null

    init {
        setContentView(R.layout.translate_activity)
    }

    open fun getEngineType(): ITranslateInterface.TranslateEngineType {
        throw NullPointerException()
    }


    fun showText(text: String?): BaseTranslateDialog {
        this.text = text
        bindViews()
        return this
    }


    private fun bindViews() {
        val engineType = getEngineType()
        val textView = findViewById<TextView?>(id.tv_content)
        textView?.text = if (text == null) "" else text

        val resultView = findViewById<TextView?>(id.tv_result)
        resultView?.setMovementMethod(ScrollingMovementMethod.getInstance())

        val closeButton = findViewById<TextView?>(id.tv_close)
        closeButton?.setOnClickListener { v: View? -> dismiss() }

        // Turns the locale into a hyphenated tag: "zh_CN" becomes "zh-CN", and "en_" becomes "en-"
        // and then "en".
        val deviceLanguage = DeviceInfo.getLocale(getContext())
        var language = deviceLanguage.replace("_", "-")
        if (language.endsWith("-")) {
            language = language.replace("-", "")
        }

        // The source is "auto" so the engine detects the input language itself.
        TranslateManager.translate(engineType, "auto", language, text, object : ITranslateInterface.TranslateCallback {
            override fun onSuccess(engineType: ITranslateInterface.TranslateEngineType, from: String?, to: String?, text: String) {
                MainHandler.getInstance().runOrPost(Runnable {
                    showResult(engineType, from, to, text)
                })
            }

            override fun onError(ex: Exception?) {
            }
        })
    }

    // Engines without API support only close the dialog.
    private fun closeWithResult(result: String?) {
        dismiss()
    }

    private fun showResult(
        engineType: ITranslateInterface.TranslateEngineType,
        from: String?,
        to: String?,
        text: String?
    ) {
        if (engineType.supportApi) {
            val textView = findViewById<TextView?>(id.tv_result)
            textView?.text = text
        } else {
            closeWithResult(text)
        }
    }
}
