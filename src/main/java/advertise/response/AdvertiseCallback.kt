package advertise.response

/** The answer to one page request to an ad handler. */
interface AdvertiseCallback {
    /**
     * data may be null; a banner reload answers with true.
     */
    fun onSuccess(data: Any?)

    fun onError(error: Any?)
}
