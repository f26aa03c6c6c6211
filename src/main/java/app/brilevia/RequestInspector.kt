package app.brilevia

import android.util.Log

object RequestInspector {
    private const val TAG = "BrileVia"
    private val inspectRequests = mutableListOf<app.brilevia.BridgeRequest>()

    fun onResponse(context: String) {
        // The iterator removes matched entries so the list can shrink while it is walked.
        val iterator = inspectRequests.iterator()
        while (iterator.hasNext()) {
            val r = iterator.next()
            val rid = r.requestId
            // Matching looks for the quoted id right after an opening parenthesis, so a response
            // written as a call like "('id'" closes the request whose id it names.
            val checking = "('$rid'"
            if (context.contains(checking)) {
                iterator.remove()
                Log.d(TAG, "inspect response : [$rid], request=[$r], response=[$context]")
            }
        }

        // Requests never matched stay in the list until a later response names them.
        if (inspectRequests.size > 0) {
            Log.d(TAG, "checkInspect: remain=>[${inspectRequests.size}]")
        }
    }

    fun recordRequest(request: app.brilevia.BridgeRequest) {
        Log.d(TAG, "inspect: [${request.requestId}], request=[$request]")
        inspectRequests.add(request)
    }
}
