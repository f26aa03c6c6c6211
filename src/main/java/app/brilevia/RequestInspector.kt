/*
 * Keeps bridge requests from recordRequest in a shared list until onResponse receives text naming
 * their id, then logs and drops each match.
 */
package app.brilevia

import android.util.Log

object RequestInspector {
    private const val TAG = "BrileVia"
    private val inspectRequests = mutableListOf<BridgeRequest>()

    fun onResponse(context: String) {
        // The iterator removes matched entries so the list can shrink while it is walked.
        val iterator = inspectRequests.iterator()
        while (iterator.hasNext()) {
            val request = iterator.next()
            val rid = request.requestId
            // The id is matched as a quoted first argument, so id 42 matches "cb('42', x)" but not
            // "cb(42)" or "cb(\"42\")".
            val checking = "('$rid'"
            if (context.contains(checking)) {
                iterator.remove()
                Log.d(TAG, "inspect response : [$rid], request=[$request], response=[$context]")
            }
        }

        // Unmatched requests stay in the list and are checked again on the next response.
        if (inspectRequests.size > 0) {
            Log.d(TAG, "checkInspect: remain=>[${inspectRequests.size}]")
        }
    }

    fun recordRequest(request: BridgeRequest) {
        Log.d(TAG, "inspect: [${request.requestId}], request=[$request]")
        inspectRequests.add(request)
    }
}
