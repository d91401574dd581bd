/*
 * Defines the contract for translation engines, which deliver results asynchronously through
 * TranslateCallback. Each engine type carries a supportApi flag that the dialog checks before
 * showing a result; only GOOGLE sets it to true.
 */
package com.galvivo.module.translate

/**
 * Translation engine interface.
 */
interface ITranslateInterface {
    fun translate(type: TranslateEngineType, from: String?, to: String?,
                  content: String?, callback: TranslateCallback?)

    enum class TranslateEngineType(var supportApi: Boolean = false) {
        GOOGLE(true),
        BING(false),
        BAIDU(false),
        DEEPL(false);
    }

    interface TranslateCallback {
        fun onSuccess(type: TranslateEngineType, from: String?, to: String?, result: String)
        fun onError(ex: Exception?)
    }
}
