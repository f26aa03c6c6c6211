/*
 * Answers getLocale with the system locale, obtained through LocaleUtils from the current
 * activity, as a LocaleInfo of language and country.
 */
package app.bridge.handler.device

import app.bridge.response.BridgeResult
import app.util2.LocaleUtils
import java.util.Locale

/**
 * 获取本地化信息处理器
 */
class GetLocaleHandler : NamedHandler("getLocale") {

    override fun handle(parameters: String): BridgeResult {
        val currentLocale = getCurrentLocale()
        // Without an activity or locale the success value is an empty string, so callers receive
        // either a LocaleInfo or "".
        val localeInfo = if (currentLocale != null) {
            // For example, a locale of zh_CN gives language zh and country CN.
            LocaleInfo(
                language = currentLocale.language,
                country = currentLocale.country
            )
        } else {
            ""
        }
        return BridgeResult.success(localeInfo)
    }

    /**
     * 获取当前语言环境
     * @return 当前的Locale对象
     */
    private fun getCurrentLocale(): Locale? {
        val activity = getActivity()
        return activity?.let { LocaleUtils.getSystemLocale(it) }
    }
}
