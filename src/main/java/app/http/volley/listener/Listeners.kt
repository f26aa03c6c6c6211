package app.http.volley.listener

import com.android.volley.VolleyError

/** Receives the answer of a request that succeeded. */
fun interface SuccessListener<T> {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun onSuccess(data: T)
}

/** Receives the error of a request that failed. */
fun interface ErrorListener {
    fun onError(error: VolleyError)
}
