/*
 * Routes each translation request to an engine chosen by type. createEngine builds a new engine
 * for every call, so no state carries over between requests. GOOGLE maps to GoogleTranslateEngine,
 * which receives the type, languages, content and callback unchanged.
 */
package com.galvivo.module.translate

/**
 * Translation engine manager.
 */
object TranslateManager {
    private fun createEngine(type: ITranslateInterface.TranslateEngineType): ITranslateInterface? {
        return when (type) {
            ITranslateInterface.TranslateEngineType.GOOGLE -> GoogleTranslateEngine()
            ITranslateInterface.TranslateEngineType.BING -> TODO()
            ITranslateInterface.TranslateEngineType.BAIDU -> TODO()
            ITranslateInterface.TranslateEngineType.DEEPL -> TODO()
        }
    }

    fun translate(type: ITranslateInterface.TranslateEngineType, from: String?, to: String?,
                  content: String?, callback: ITranslateInterface.TranslateCallback?) {
        val engine = createEngine(type)
        engine?.translate(type, from, to, content, callback)
    }
}
