/*
 * Binds the base dialog to the GOOGLE engine. The show helper builds the dialog, sets the text
 * (which starts the translation) and displays it in one chained call.
 */
package com.galvivo.module.translate

import android.content.Context

/**
 * Translation dialog using the Google engine.
 */
class TranslateDialog(context: Context) :
    BaseTranslateDialog(context) {
    override fun getEngineType(): ITranslateInterface.TranslateEngineType {
        return ITranslateInterface.TranslateEngineType.GOOGLE
    }

    companion object {
        @JvmStatic
        fun show(context: Context, content: String) {
            TranslateDialog(context).showText(content).show()
        }
    }
}
