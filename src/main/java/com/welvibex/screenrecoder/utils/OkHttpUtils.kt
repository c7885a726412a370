/*
 * One lazily built instance, reached through getInstance, holds a single OkHttpClient that posts
 * JSON asynchronously. OkHttp runs the call and its callbacks on its own threads; every outcome is
 * posted to the main looper, so HttpCallBack methods may touch views.
 */
package com.welvibex.screenrecoder.utils

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class OkHttpUtils private constructor() {
    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())

    interface HttpCallBack {
        fun onSuccess(data: JSONObject)
        fun onError(meg: String)
    }

    /** Posts the JSON body; the answer reaches the callback on the main thread. */
    fun postJson(url: String, json: String, callBack: HttpCallBack) {
        val body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json)
        client.newCall(Request.Builder().url(url).post(body).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callBack.onError(e.toString()) }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read whole and closed first, even for error statuses; use closes the
                // response if reading throws.
                val text = response.use { it.body()!!.string() }
                // Text that is not a JSON object yields null instead of throwing on the network
                // thread.
                val data = try {
                    JSONObject(text)
                } catch (e: JSONException) {
                    null
                }
                mainHandler.post {
                    when {
                        // Status wins over parsing: a 500 with a JSON body still reports HTTP 500.
                        !response.isSuccessful -> callBack.onError("HTTP ${response.code()}")
                        data == null -> callBack.onError("not JSON: $text")
                        else -> callBack.onSuccess(data)
                    }
                }
            }
        })
    }

    companion object {
        private val okHttpUtils by lazy { OkHttpUtils() }

        fun getInstance() = okHttpUtils
    }
}
