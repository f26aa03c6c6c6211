/*
 * Helpers that log HTTP exchanges made through HttpClientRequest once an okhttp Response has come
 * back. Each log method checks one condition (a fixed URL substring, a non-200 status, or a
 * pattern the caller gives), writes the URL and status code, and catches any exception so an error
 * while logging stays inside the helper. matchRequest instead wraps a matching request in a
 * RequestInspector for the caller.
 */
package app.bridge.http

import android.util.Log
import app.bridge.http2.HttpClientRequest
import com.alibaba.fastjson.JSON
import okhttp3.Response

object UrlInspector {
    private const val TAG = "UrlInspector"

    fun logLoginResponse(
        httpClientRequest: HttpClientRequest,
        response: Response,
        retContent: String
    ) {
        try {
            // Matches any URL with "/login" anywhere in it, so both ".../login" and
            // ".../loginStatus" are logged.
            if (httpClientRequest.url.contains("/login")) {
                val code = response.code

                // Headers, parameters and the answer hold credentials and tokens: they stay out of
                // the log.
                Log.i(
                    TAG,
                    "logAliyunReportRequest: url=[" +
                        httpClientRequest.url + "], code=[" +
                        code + "]"
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "logAliyunReportRequest: log aliyun report request error!", e)
        }
    }

    fun logErrorResponse(
        httpClientRequest: HttpClientRequest,
        response: Response,
        retContent: String
    ) {
        try {
            // Every status other than exactly 200 is logged, including other 2xx codes such as
            // 204.
            if (response.code != 200) {
                val code = response.code

                Log.i(
                    TAG,
                    "logAliyunReportRequest: url=[" +
                        httpClientRequest.url + "], code=[" +
                        code + "]"
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "logAliyunReportRequest: log aliyun report request error!", e)
        }
    }

    fun logTrackReport(
        httpClientRequest: HttpClientRequest,
        response: Response,
        retContent: String
    ) {
        try {
            if (httpClientRequest.url.contains("/track")) {
                // The "__logs__" value is logged as it is and shows as null when the key is
                // absent; if params does not parse to an object, the get call throws and the catch
                // below logs that.
                val logs = JSON.parseObject(httpClientRequest.params).get("__logs__")
                val code = response.code

                // print aliyun report request
                Log.d(
                    TAG,
                    "doRequest: aliyun report event : url=>[" +
                        httpClientRequest.url + "], logs=>[" +
                        logs + "], code=>[" +
                        code +
                        "]"
                )

                // A non-200 track response adds a second, info-level line on top of the debug
                // entry above.
                if (code != 200) {
                    Log.i(
                        TAG,
                        "logAliyunReportRequest: WTF"
                    )
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "logAliyunReportRequest: log aliyun report request error!", e)
        }
    }

    /**
     * Matching is a plain substring test, so "/user" also matches "/users/1"; the caller gets null
     * when the URL does not contain the pattern.
     */
    fun matchRequest(urlPattern: String, httpClientRequest: HttpClientRequest): RequestInspector? {
        if (httpClientRequest.url.contains(urlPattern)) {
            return RequestInspector(httpClientRequest)
        }
        return null
    }

    fun inspectRequest(
        urlPattern: String,
        httpClientRequest: HttpClientRequest,
        response: Response,
        retContent: String
    ) {
        try {
            // Uses the same substring rule as matchRequest, but only logs the URL and status
            // instead of returning an inspector.
            if (httpClientRequest.url.contains(urlPattern)) {
                val code = response.code

                Log.i(
                    TAG,
                    "logAliyunReportRequest: url=[" +
                        httpClientRequest.url + "], code=[" +
                        code + "]"
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "inspectRequestOf: log aliyun report request error!", e)
        }
    }
}
