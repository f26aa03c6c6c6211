/*
 * Names events by joining a fixed base and a suffix derived from the event arguments with an
 * underscore.
 */
package app.report.translate

import app.report.translate.suffix.EventSuffixGenerator
import com.evdetia.gameshell.report.ReportEvent

/**
 * SuffixedEventTranslator
 * 在给定的eventNameBase之上，追加一个由事件参数生成的后缀
 */
class SuffixedEventTranslator(private val eventNameBase: String, private val suffixNameGenerator: EventSuffixGenerator) : BaseReportEventTranslator() {

    /**
     * For example, base "pay" with suffix "ok" yields "pay_ok".
     */
    override fun getEventName(reportEvent: ReportEvent): String = "${eventNameBase}_${suffixNameGenerator.generate(reportEvent.a())}"
}
