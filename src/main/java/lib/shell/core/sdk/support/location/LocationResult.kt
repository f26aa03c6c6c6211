package lib.shell.core.sdk.support.location

/** Where the geo-location server places this device, as the text it answered. */
class LocationResult(val text: String)
