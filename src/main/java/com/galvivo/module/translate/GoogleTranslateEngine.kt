package com.galvivo.module.translate

import java.io.IOException
import java.net.URLEncoder

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONException

/**
 * Google translate engine implementation using OkHttp.
 */
class GoogleTranslateEngine : ITranslateInterface {
    override fun translate(type: ITranslateInterface.TranslateEngineType, from: String?, to: String?,
                           text: String?, callback: ITranslateInterface.TranslateCallback?) {
        // Only the text is URL-encoded; from and to are inserted as given, so they must already be
        // valid query values such as "auto" or "en".
        // The service's address is a setting (translate.endpoint), so a run here points it at a
        // stand-in on this machine.
        val requestUrl = (System.getProperty("translate.endpoint", "https://translate.googleapis.com")
                + "/translate_a/single?client=gtx&sl="
                + from + "&tl=" + to
                + "&dt=t&q=" + URLEncoder.encode(text, "UTF-8"))
        // A new client is built for every call, so no connection pool or cache is shared between
        // translations.
        val client = OkHttpClient()
        val request: Request = Request.Builder().url(requestUrl).get().build()
        val call = client.newCall(request)
        call.enqueue(ResponseCallback(callback, type, from, to))
    }

    class ResponseCallback
        (private val callback: ITranslateInterface.TranslateCallback?,
         private val type: ITranslateInterface.TranslateEngineType,
         private val from: String?,
         private val to: String?
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            if (callback != null) {
                callback.onError(e)
            }
        }

        @Throws(IOException::class)
        override fun onResponse(call: Call, response: Response) {
            val body = response.body()
            val result = body?.string()
            if (result == null) {
                if (callback != null) {
                    callback.onError(null)
                }
                return
            }
            try {
                // The reply is nested arrays: element 0 lists segments, each segment's element 0
                // is translated text. Segments are joined in order, e.g. ["Hello. ", "World"]
                // gives "Hello. World".
                val jsonArray = JSONArray(result)
                val arrayItem = jsonArray.get(0) as JSONArray
                var text = ""
                run {
                    var i = 0
                    val count = arrayItem.length()
                    while (i < count) {
                        // A non-array element throws ClassCastException, which the JSONException
                        // catch does not handle.
                        val item = arrayItem.get(i) as JSONArray
                        text += item.get(0)
                        i++
                    }
                }
                // An empty result is reported as an error; any non-empty translation reaches
                // onSuccess.
                if (text.isNotEmpty()) {
                    if (callback != null) {
                        callback.onSuccess(type, from, to, text)
                    }
                } else {
                    if (callback != null) {
                        callback.onError(null)
                    }
                }
            } catch (e: JSONException) {
                if (callback != null) {
                    callback.onError(e)
                }
                e.printStackTrace()
            }
        }
    }
}
