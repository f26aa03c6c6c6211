/*
 * Exposes the wrapped JSON params' "options" object and its "preload" flag, which is false
 * whenever options or the key is missing.
 */
package ad.config

import advertise.config.JsonParams
import com.alibaba.fastjson.JSONObject

class PreloadConfig(params: JSONObject?) : JsonParams(params) {

    val options get() = getJsonObject("options")

    val isPreload get() = options?.run<JSONObject, Boolean> {
        if (containsKey("preload")) getBoolean("preload") else false
    } ?: false
}
