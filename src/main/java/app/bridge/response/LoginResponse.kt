package app.bridge.response

import app.event.Event

/**
 * The signed-in user that a "Login.Finish" event carries.
 */
class LoginResponse(args: Event) {
    /**
     * All three values are read once, when the response is built from the event.
     */
    val usid: String = args.getString("usid")
    val ssid: String = args.getString("ssid")
    val isNewUser: Boolean = args.getBoolean("isNewUser")
}
