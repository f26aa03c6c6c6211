package app.sdk.webview.sdk

import app.event.Event
import app.sdk.BaseSdk
import app.sdk.SdkResult
import app.sdk.center.params.SdkParams
import app.sdk.login.LoginListener

/**
 * Answers "AccountEvents.Login" {channel, parameters, listener}. This program has no sign-in
 * service, so every request is answered with an error.
 */
class LoginSdk : BaseSdk("Login") {

    override fun initialize(configs: SdkParams?): SdkResult? = SdkResult.success()

    override fun handleEvent(args: Event) {
        when (args.name) {
            "AccountEvents.Login" -> {
                // Replies true first, then reports the error to the listener, and only when a
                // LoginListener was passed.
                args.reply().onResult(true)
                (args.getArg("listener") as? LoginListener)
                    ?.onLoginError("no sign-in service for channel [${args.getString("channel")}]")
            }
            else -> super.handleEvent(args)
        }
    }
}
