/*
 * Blocks the caller until a "Location" event delivers a string or five seconds pass, returning
 * that string, or logging, reporting and returning an empty string on timeout or error.
 */
package com.evdetia.gameshell.workflow

import android.util.Log
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.utils.EventUtils
import app.report2.EventReporter
import app.workflow.BaseUrlBuilder as NativeUrlBuilder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

fun requestGeoLocation(): String {
    // Set once the continuation has been resumed, so it is resumed only once.
    val resumed = AtomicBoolean(false)
    return try {
        // runBlocking holds the calling thread for up to five seconds.
        runBlocking {
            suspendCoroutine<String> { continuation ->
                EventUtils.addListener("Location") { location ->
                    if (resumed.compareAndSet(false, true)) {
                        continuation.resume(location as String)
                    }
                }
                // The timer is not tied to runBlocking and still fires after a location arrives,
                // but the flag then makes it a no-op.
                GlobalScope.launch {
                    delay(5000L)
                    if (resumed.compareAndSet(false, true)) {
                        // runBlocking rethrows this TimeoutException, so it reaches the catch
                        // below.
                        continuation.resumeWithException(TimeoutException())
                    }
                }
            }
        }
    } catch (e: Exception) {
        Log.e(NativeUrlBuilder.TAG, "requestGeoLocation: ", e)
        // Every caught exception is reported under this timeout event, not only timeouts.
        EventReporter.report(ReportEvents.IPLocationTimeOut, mapOf("error" to e))
        ""
    }
}
