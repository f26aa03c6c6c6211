package localstorage.bridge

/**
 * The parameters of a LocalStorage call: `{"key":…, "value":…}`.
 */
class StorageParams {
    var key: String = ""
    /**
     * Null for calls that carry only a key, such as load and delete.
     */
    var value: String? = null
}
