/*
 * Answers the bridge call named "bind" by reading a channel from the request's JSON parameters and
 * emitting an "AccountEvents.Login" event that carries the channel, the parsed parameters and a
 * LoginListener. Whatever handles that event later calls the listener, which completes or fails
 * the bridge request and reports an event with the outcome. If no handler accepts the event, the
 * request is failed at once with its own report, and exceptions are logged and failed too.
 */
package app.bridge.account

import android.util.Log
import app.bridge.response.AbstractResponseClient
import app.report2.EventReporter
import app.brilevia.BridgeRequest
import app.sdk.login.LoginListener
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.utils.EventUtils

class BindRequestHandler : AbstractResponseClient() {
    /**
     * Returns the emit chain's outcome, or fail's result when the parameters or channel are
     * missing; after an exception it falls through to false.
     */
    private fun handleBindRequest(request: BridgeRequest): Boolean {
        try {
            val params = JSON.parseObject(request.parameters)
            // check request parameters
            if (params == null) {
                Log.e("BaseResponseClient", "handleBindingRequest: invalid request parameters!")
                return fail(request, "invalid request parameters!")
            }
            val channel = params.getString("channel")
            // A missing key and an empty string both count as no channel, so {"channel":""} is
            // failed here.
            if (channel == null || channel.isEmpty()) {
                Log.e("BaseResponseClient", "handleBindingRequest: invalid channel! params=>[" + request.parameters + "]")
                return fail(request, "invalid channel! params=>[" + request.parameters + "]")
            }

            // trigger event
            return EventUtils.emit(
                "AccountEvents.Login", mutableMapOf(
                    "channel" to channel,
                    "parameters" to params,
                    "listener" to object : LoginListener {
                        // The code goes back to the bridge caller unchanged and is also put into
                        // the reported event map.
                        override fun onLoginSuccess(code: String) {
                            Log.d("BaseResponseClient", "onLoginSuccess: wx open login code received")
                            complete(request, code)
                            EventReporter.reportEvent(
                                ReportEvents.AccountBindSuccess,
                                mutableMapOf(
                                    "channel" to channel,
                                    "code" to code
                                )
                            )
                        }

                        // A null error is passed to fail as it is, while the report replaces it
                        // with an empty string.
                        override fun onLoginError(error: String?) {
                            Log.d("BaseResponseClient", "onLoginError: wx open error. error=>[$error]")
                            fail(request, error)
                            EventReporter.reportEvent(
                                ReportEvents.AccountBindSuccess,
                                mutableMapOf(
                                    "channel" to channel,
                                    "error" to (error ?: "")
                                )
                            )
                        }
                    }
                )
            ).isHandled() || fail(request, "no login handler").apply {
                // Because of the ||, this fallback runs only when isHandled() is false, and apply
                // keeps fail's result as the value returned.
                EventReporter.reportEvent(
                    ReportEvents.AccountBindSuccess,
                    mutableMapOf(
                        "channel" to channel,
                        "error" to "request unhandled"
                    )
                )
            }
        } catch (e: Exception) {
            Log.e("BaseResponseClient", "handleBindingRequest: request=>[$request]", e)
            fail(request, e.message)
        }
        return false
    }

    /**
     * A bind request is claimed with true whatever handleBindRequest returns, so a failed bind
     * reaches the caller through fail, not through the parent handler.
     */
    override fun handleRequest(request: BridgeRequest): Boolean {
        return when (request.invokeName) {
            "bind" -> {
                handleBindRequest(request)
                true
            }
            else -> super.handleRequest(request)
        }
    }
}
