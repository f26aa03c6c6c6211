package app.util2

/** A string map parsed from "key=value&key2=value2"; parts without "=" are skipped. */
class ParamMapBuilder(params: String) {
    private val map = HashMap<String, String>()

    init {
        for (part in params.split("&")) {
            // Limit 2 keeps later '=' in the value: "a=b=c" gives a → "b=c".
            val pair = part.split("=", limit = 2)
            // A repeated key keeps its last value.
            if (pair.size == 2) map[pair[0]] = pair[1]
        }
    }

    fun put(key: String, value: String) = apply { map[key] = value }

    fun build() = map
}
