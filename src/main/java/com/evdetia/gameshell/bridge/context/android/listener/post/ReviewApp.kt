package com.evdetia.gameshell.bridge.context.android.listener.post

import android.content.Intent
import android.net.Uri
import app.bridge.handler.BaseBridgeHandler
import app.brilevia.BridgeRequest
import app.context.android.AndroidContext

/**
 * The page's `reviewApp` post request: opens this app's page in the store so the player can
 * review it, then answers whether the store page could be opened.
 */
class ReviewApp : BaseBridgeHandler(), AndroidContext.PostRequestListener {
    private var responsible: AndroidContext.Responsible? = null

    override fun attachResponsible(responsible: AndroidContext.Responsible) {
        this.responsible = responsible
    }

    override fun canHandle(request: BridgeRequest) = request.invokeName == "reviewApp"

    override fun handleRequest(request: BridgeRequest): Boolean {
        // Without an activity the error answer's result is returned; false when no responsible is
        // attached.
        val activity = activity ?: return responsible?.responseError(request, "invalid activity") ?: false
        try {
            // With no store app to take the market: link, startActivity throws and the error is
            // answered.
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
            )
            responsible?.responseSuccess(request, "true")
        } catch (e: Exception) {
            responsible?.responseError(request, e.message)
        }
        // true once handled, whether the store page opened or not.
        return true
    }
}
