/*
 * Parses an ad id string once, at construction, into a map from key to id, and turns each entry of
 * that map into an AdConfigEntry on request.
 */
package advertise.config

import app.util2.ParamMapBuilder

class AdIdConfig constructor(adIdsFormat: String) {
    private val adIds: HashMap<String, String>

    init {
        adIds = parseAdIds(adIdsFormat)
    }

    fun getAdEntries(): List<AdConfigEntry> {
        return adIds.entries.map {
            val entry = AdConfigEntry()
            entry.key = it.key
            // The empty key marks the default id, so it gets the readable name Default while its
            // key stays empty.
            entry.name = if (it.key.isEmpty()) "Default" else it.key
            entry.value = it.value
            entry
        }
    }

    companion object {
        // "id" alone maps to the default key; "id:params" adds the id under the default key to the parsed params
        private fun parseAdIds(adIdsFormat: String): HashMap<String, String> {
            val parts = adIdsFormat.split(":")
            // More than one colon, as in "a:b:c" splitting into three parts, gives an empty map
            // and so no entries.
            return when (parts.size) {
                1 -> hashMapOf("" to parts[0])
                2 -> {
                    val builder = ParamMapBuilder(parts[1])
                    builder.put("", parts[0])
                    builder.build()
                }
                else -> HashMap()
            }
        }
    }
}
