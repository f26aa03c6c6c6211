package app.bridge.handler.device

/** The device's language and country as `getLocale` answers them. */
data class LocaleInfo(val language: String, val country: String)
