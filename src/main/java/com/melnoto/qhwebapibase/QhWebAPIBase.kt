/*
 * Wraps xUtils HTTP requests as coroutine calls that decode a JSON envelope of result, code,
 * success and error. CallApi and PostApi suspend on CallApiBase, which sets timeouts, body and
 * three header sources, then turns each xUtils outcome into a QhApiResult through ParseJson or
 * fixed error codes. The shared configuration fields and the hooks are read on every call.
 * GetHttpData and downloadString return raw data and throw on failure, while downloadFile only
 * starts a download and reports through callbacks.
 */
package com.melnoto.qhwebapibase

import android.text.TextUtils
import com.google.gson.Gson
import java.io.File
import java.lang.reflect.Type
import java.net.HttpCookie
import java.net.SocketTimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.xutils.common.Callback
import org.xutils.common.util.KeyValue
import org.xutils.ex.HttpException
import org.xutils.http.RequestParams
import org.xutils.http.body.MultipartBody
import org.xutils.http.body.UrlEncodedBody
import org.xutils.http.cookie.DbCookieStore
import org.xutils.x

/**
 * API 基础类
 */
open class QhWebAPIBase {
    /**
     * ParseJson treats it as usable only when success is true and code is 200; CallApiBase also
     * builds it locally with 501 or 502 for failures.
     */
    data class QhApiResult<T>(val result: T?, val code: Int, val success: Boolean, val error: String?)


    /**
     * Api 调用方式
     */
    enum class QhWebApiMethod {
        /**
         * Get sends no body and ignores postdata and files; Post chooses its body in CallApiBase.
         */
        Get, Post
    }

    open var ExtData:Int=0
    /**
     * Called on a 401 HttpException, after the failed QhApiResult has already been passed to the
     * request callback.
     */
    var onNeedLogin: ((extdata: Int) -> Unit)? = null
    /**
     * Invoked only for SocketTimeoutException, after the failed result has been delivered; other
     * non-HTTP errors do not reach it.
     */
    var onNetworkError: ((msg: String?) -> Unit)? = null

    // region ..........全局配置...........

    /**
     * 默认编码
     */
    var DefaultEncoding: String = "utf-8"

    /**
     * 默认超时时间 秒 默认为30秒
     */
    var ConnectTimeOut: Int = 30


    /**
     * Read timeout in seconds; like ConnectTimeOut it is multiplied by 1000 per request, so 30
     * gives 30000 ms, and downloadFile multiplies again by 10.
     */
    var ReadtTimeOut: Int = 30

    // endregion

    /**
     * 默认的头部请求
     */
    var DefaultHeaders = linkedMapOf<String, String>()


    /**
     * 格式化json
     */
    @SuppressWarnings("UNCHECKED_CAST")
    open fun <T> ParseJson(ret: String, type: Type): QhApiResult<T> {
        // First pass decodes the raw class, so result holds Gson's generic form, such as a map for
        // a JSON object, rather than T.
        val result: QhApiResult<T> = Gson().fromJson(ret, QhApiResult::class.java) as QhApiResult<T>
        // Only a reply with success true and code 200 is decoded again with the full type; any
        // other reply is returned from the first pass.
        if (result.success && result.code == 200) {
            var restype: Type = TypeBuilder.newInstance(QhApiResult::class.java).addTypeParam(type).build()
            // A Kotlin Boolean or Int here is the primitive class, which cannot be a type
            // argument, so the boxed wrapper class is used instead.
            if (type == Boolean::class.java)
                restype = TypeBuilder.newInstance(QhApiResult::class.java)
                    .addTypeParam(Boolean::class.javaObjectType).build()
            else if (type == Int::class.java)
                restype = TypeBuilder.newInstance(QhApiResult::class.java)
                    .addTypeParam(Int::class.javaObjectType).build()
            return Gson().fromJson(ret, restype)
        }
        return result
    }


    suspend fun <T> CallApi(
        url: String,
        type: Type,
        onprogress: ((total: Long, current: Long) -> Unit)? = null
    ): QhApiResult<T> {
        // Resumes once with whatever CallApiBase delivers; failures come back as a QhApiResult
        // with success false, not as an exception.
        return suspendCoroutine { continuation ->
            CallApiBase<T>(url, type, continuation::resume, onprogress = onprogress)
        }
    }


    suspend fun <T> PostApi(
        url: String,
        type: Type,
        data: Map<String, Any>? = null,
        files: List<File>? = null,
        contenttype: String = "",
        oninit: (() -> Map<String, String>)? = null,
        onprogress: ((total: Long, current: Long) -> Unit)? = null
    ): QhApiResult<T> {
        return suspendCoroutine { continuation ->
            CallApiBase<T>(url, type, continuation::resume, data, files, contenttype, QhWebApiMethod.Post, oninit, onprogress)
        }
    }


    /**
     * Builds and sends one request and reports a QhApiResult through callback on success, error or
     * cancellation; it returns at once, before the reply arrives.
     */
    fun <T> CallApiBase(
        url: String,
        type: Type,
        callback: (result: QhApiResult<T>) -> Unit,
        postdata: Map<String, Any>? = null,
        files: List<File>? = null,
        contenttype: String = "",
        method: QhWebApiMethod = QhWebApiMethod.Get,
        oninit: (() -> Map<String, String>)? = null,
        onprogress: ((total: Long, current: Long) -> Unit)? = null
    ) {
        val params = RequestParams(url)
        params.connectTimeout = ConnectTimeOut * 1000
        params.readTimeout = ReadtTimeOut * 1000
        if (method == QhWebApiMethod.Post) {
            // 上传文件
            if (files != null) {
                // Files take priority: a multipart body holds each postdata value as text, then
                // each file keyed by its own name, and contenttype is ignored.
                val keyvalues = arrayListOf<KeyValue>()
                if (postdata != null)
                    postdata.forEach { (k, v) ->
                        keyvalues.add(KeyValue(k, v.toString()))
                    }
                files.forEach {
                    keyvalues.add(KeyValue(it.name, it))
                }
                params.requestBody = MultipartBody(keyvalues, DefaultEncoding)
            } else {// 提交数据
                if (postdata != null) {
                    // 表单数据
                    if (contenttype.isBlank()) {
                        // No content type given: postdata is sent as a URL-encoded form, each
                        // value converted with toString.
                        val keyvalues = arrayListOf<KeyValue>()
                        postdata.forEach { (k, v) ->
                            keyvalues.add(KeyValue(k, v.toString()))
                        }
                        params.requestBody = UrlEncodedBody(keyvalues, DefaultEncoding)
                    } else {// json
                        // Any non-blank contenttype switches to a Gson JSON serialisation of the
                        // whole postdata map.
                        params.setBodyContentType(contenttype)
                        params.bodyContent = Gson().toJson(postdata)
                    }
                } else {
                    // 上传模式
                    params.setBodyContentType(contenttype)
                    // With neither files nor postdata, an empty multipart body is sent with
                    // contenttype; this path always uses utf-8 rather than DefaultEncoding.
                    params.requestBody = MultipartBody(arrayListOf<KeyValue>(), "utf-8")
                }

            }

        }
        // 默认的头部文件
        DefaultHeaders.keys.forEach {
            // Headers are added in a fixed order: DefaultHeaders, then the oninit map, then
            // OnBeforeAction's map.
            params.addHeader(it, DefaultHeaders.get(it))
        }
        // 初始化后的头部文件
        val newheaders = oninit?.invoke()
        if (newheaders != null)
            newheaders.keys.forEach {
                params.addHeader(it, newheaders.get(it))
            }
        // "组装之前"的头部文件。子类可继承
        val beforemap = linkedMapOf<String, String>();
        // OnBeforeAction fills a fresh map on every call, so a subclass can add headers computed
        // per request.
        OnBeforeAction(beforemap)
        beforemap.keys.forEach {
            params.addHeader(it, beforemap.get(it))
        }
        val callback_result = object : Callback.ProgressCallback<String> {
            override fun onWaiting() {

            }

            override fun onStarted() {
            }

            override fun onLoading(total: Long, current: Long, isDownloading: Boolean) {
                onprogress?.invoke(total, current)
            }

            override fun onSuccess(result: String) {
                // The body text goes through ParseJson with the caller's type, so an unsuccessful
                // envelope still reaches callback as a normal result.
                val data: QhApiResult<T> = ParseJson(result, type)
                callback.invoke(data)
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                if (ex is HttpException) {
                    callback.invoke(
                        QhApiResult<T>(
                            result = null, code = ex.code,
                            success = false, error = ex.message
                        )
                    )
                    // 认证失败
                    if (ex.code == 401)
                        // A 401 additionally triggers onNeedLogin, but only after callback has
                        // already run.
                        onNeedLogin?.invoke(this@QhWebAPIBase.ExtData)
                } else if (ex is SocketTimeoutException) {
                    // Timeouts map to code 501 and are the only case that also notifies
                    // onNetworkError.
                    callback.invoke(
                        QhApiResult<T>(
                            result = null, code = 501,
                            success = false, error = ex.message
                        )
                    )
                    onNetworkError?.invoke(ex.message)
                } else {
                    callback.invoke(
                        QhApiResult<T>(
                            result = null, code = 501,
                            success = false, error = ex.message
                        )
                    )
                }
            }

            override fun onCancelled(cex: Callback.CancelledException) {
                callback.invoke(
                    QhApiResult<T>(
                        result = null, code = 502,
                        success = false, error = cex.message
                    )
                )
            }

            override fun onFinished() {

            }

        }
        if (method == QhWebApiMethod.Get)
            x.http().get(params, callback_result)
        else
            x.http().post(params, callback_result)
    }


    /**
     * 组装之前, 设置Header等参数
     */
    open fun OnBeforeAction(headers: MutableMap<String, String>) {
    }

    /**
     * 获取http数据
     */
    suspend fun GetHttpData(
        url: String,
        headers: Map<String, String>?,
        oncomplete: ((response: List<HttpCookie>) -> Unit)?,
        onprogress: ((total: Long, current: Long) -> Unit)? = null,
    ): ByteArray {
        // Unlike CallApi, only the headers passed in are sent, not DefaultHeaders or
        // OnBeforeAction, and raw bytes are returned.
        return suspendCoroutine { continuation ->
            val params = RequestParams(url)
            params.connectTimeout = ConnectTimeOut * 1000
            params.readTimeout = ReadtTimeOut * 1000
            headers?.let {
                it.forEach { (k, v) ->
                    params.addHeader(k, v)
                }
            }
            val callback = object : Callback.ProgressCallback<ByteArray> {
                override fun onWaiting() {
                }

                override fun onStarted() {
                }

                override fun onLoading(total: Long, current: Long, isDownloading: Boolean) {
                    onprogress?.invoke(total, current)
                }

                override fun onSuccess(result: ByteArray) {
                    // oncomplete receives all cookies in xUtils' shared DbCookieStore, not only
                    // this response's, before the coroutine resumes.
                    oncomplete?.invoke(DbCookieStore.INSTANCE.cookies)
                    continuation.resume(result)
                }

                override fun onError(ex: Throwable, isOnCallback: Boolean) {
                    // Errors and cancellation resume with the exception, so callers must catch
                    // around this suspend call.
                    continuation.resumeWithException(ex)
                }

                override fun onCancelled(cex: Callback.CancelledException) {
                    continuation.resumeWithException(cex)
                }

                override fun onFinished() {
                }
            }
            x.http().get(params, callback)
        }
    }


    /**
     * 下载字符串
     */
    suspend fun downloadString(url: String, headers: Map<String, String>?): String {
        // Text variant of GetHttpData: same timeouts and headers, no progress or cookie hook, and
        // failures also throw.
        return suspendCoroutine { continuation ->
            val params = RequestParams(url)
            params.connectTimeout = ConnectTimeOut * 1000
            params.readTimeout = ReadtTimeOut * 1000
            headers?.let {
                it.forEach { (k, v) ->
                    params!!.addHeader(k, v)
                }
            }

            val callback = object : Callback.CommonCallback<String> {
                override fun onSuccess(result: String) {
                    continuation.resume(result)
                }

                override fun onError(ex: Throwable, isOnCallback: Boolean) {
                    continuation.resumeWithException(ex)
                }

                override fun onCancelled(cex: Callback.CancelledException) {
                    continuation.resumeWithException(cex)
                }

                override fun onFinished() {
                }
            }
            x.http().get(params, callback)

        }
    }

    /**
     * Although suspend, it does not wait for the download; it returns once the request is queued,
     * and the File arrives only through callback.
     */
    suspend fun downloadFile(url:String,
                     savefile:String?,
                     onprogress: ((total: Long, current: Long) -> Unit)? = null,
                             callback:((File)->Unit)?=null,
    ) {

        val params = RequestParams(url)
        // Download timeouts are ten times the configured ones, e.g. 30 s becomes 300000 ms; only
        // OnBeforeAction headers are sent.
        params.connectTimeout = ConnectTimeOut * 1000 * 10
        params.readTimeout = ReadtTimeOut * 1000 * 10
        val heads = linkedMapOf<String, String>();
        OnBeforeAction(heads)
        heads.forEach { (k, v) ->
            params!!.addHeader(k, v)
        }
        if (!TextUtils.isEmpty(savefile))
            params.saveFilePath = savefile

        val callbackfile = object : Callback.ProgressCallback<File> {
            override fun onWaiting() {
            }

            override fun onStarted() {
            }

            override fun onLoading(total: Long, current: Long, isDownloading: Boolean) {
                onprogress?.invoke(total, current)
            }

            override fun onSuccess(result: File) {
                callback?.invoke(result)
            }

            // Errors and cancellation reach neither callback nor onprogress, so the caller gets no
            // signal beyond the absence of callback.
            override fun onError(ex: Throwable, isOnCallback: Boolean) {
            }

            override fun onCancelled(cex: Callback.CancelledException) {
            }

            override fun onFinished() {
            }
        }
        x.http().get(params, callbackfile)
    }
}
