/*
 * Handles "report" bridge requests and the cash-out success event by forwarding them to
 * EventReporter. Other invoke names and event names go to the base class. A request's JSON
 * parameters become a ReportParams that reports itself, and the result tells the caller whether
 * this worked.
 */
package app.report.bridge

import android.util.Log
import app.bridge.response.AbstractResponseClient
import app.bridge.response.BridgeResult
import app.bridge.response.cashout.model.CashOutData
import app.event.Event
import app.report2.EventReporter
import app.brilevia.BridgeRequest
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.config.report.ReportEvents

internal class ReportHandler : AbstractResponseClient() {

    override fun handleSendRequest(request: BridgeRequest): BridgeResult {
        return when (request.invokeName) {
            "report" -> reportEvent(request)
            else -> super.handleSendRequest(request)
        }
    }

    override fun handleEvent(args: Event) {
        when (args.name) {
            "CashOut.CashOutSuccess" -> reportCashOutSuccess(args)
            else -> super.handleEvent(args)
        }
    }

    private fun reportCashOutSuccess(args: Event) {
        // Only the level and amount from the event's CashOutData go into the report map.
        val data = CashOutData(args)
        EventReporter.send(
            ReportEvents.CashOutSuccess,
            mapOf("level" to data.level, "amount" to data.amount)
        )
    }

    private fun reportEvent(request: BridgeRequest): BridgeResult {
        return try {
            // A JSON parse failure and an exception thrown by report() both land in the catch, so
            // the caller gets a fail result with the exception message instead of a thrown error.
            val params = JSON.parseObject(request.parameters, ReportParams::class.java)
            Log.d(
                TAG, "onReportEvent: params=>" + request.parameters + " event=>" + params
            )
            params.report()
            BridgeResult.success(true)
        } catch (exception: Exception) {
            BridgeResult.fail("report event error. msg=>" + exception.message)
        }
    }

    companion object{
        private const val TAG = "ReportContext"
    }
}
