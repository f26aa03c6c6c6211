package app.sdk.login

/**
 * Answer to an "AccountEvents.Login" request: the sign-in code, or why there is none.
 */
interface LoginListener {
    fun onLoginSuccess(code: String)

    /**
     * May be null; LoginSdk always passes a message.
     */
    fun onLoginError(error: String?)
}
