/*
 * Creating the view builds an InstallDaysConfig from the incoming params and hands its params to
 * an InstallReporter. When the reporter calls back, the report is sent through EventReporter, and
 * an empty view is returned.
 */
package app.webview.install

import app.report2.EventReporter
import app.report2.install.InstallReporter
import app.sdk.SdkView
import app.sdk.SdkWebView
import app.sdk.center.params.SdkParams
import com.evdetia.gameshell.config.report.ReportEvents

class InstallDaysWebView : SdkWebView("InstallDays") {

    private fun reportInstallDays(configs: SdkParams?) {
        // configs may be null and is passed to InstallDaysConfig unchanged.
        val params = InstallDaysConfig(configs)
        val reporter = InstallReporter(params.params())
        reporter.report(InstallDaysListener())
    }

    override fun createView(configs: SdkParams?): SdkView {
        reportInstallDays(configs)
        return SdkView.empty()
    }

    /**
     * Maps each InstallReporter callback to one ReportEvents value: weekly activation goes to
     * WeeklyActivate and next-day activation goes to NextDayActivate.
     */
    private class InstallDaysListener : InstallReporter.Listener {
        override fun onWeeklyActivate() {
            EventReporter.ReportEventFactory.reportEvent(ReportEvents.WeeklyActivate)
        }

        override fun onNextDayActivate() {
            EventReporter.ReportEventFactory.reportEvent(ReportEvents.NextDayActivate)
        }
    }

}
