/*
 * Routes bridge requests named save, load and delete to a LocalStorage backend and wraps each
 * outcome in a BridgeResult. The request parameters are first parsed from JSON into StorageParams,
 * then the invoke name picks a private handler, and any other name goes to the superclass. Each
 * handler turns the storage call's return value into a result; an exception is logged with the key
 * and becomes an error result carrying its message or a fallback text. Availability needs both the
 * superclass check and a current activity that the storage accepts.
 */
package localstorage.bridge

import android.app.Activity
import android.util.Log
import app.bridge.response.AbstractResponseClient
import app.bridge.response.BridgeResult
import app.brilevia.BridgeRequest
import com.alibaba.fastjson.JSON

/**
 * 本地存储的桥接请求处理类
 */
open class LocalStorageHandler(private val localStorage: LocalStorage) :
    AbstractResponseClient() {

    companion object LocalStorageHandlerCompanion {

        const val TAG = "LocalStorageContext"
    }

    private fun handleSave(params: StorageParams): BridgeResult {
        return try {
            // A null value makes the non-null assertion throw, so the catch below returns an error
            // result rather than saving anything.
            BridgeResult.result(localStorage.save(params.key, params.value!!))
        } catch (e: Exception) {
            Log.e(TAG, "onSave: exception! key=>[${params.key}]", e)
            BridgeResult.error(e.message ?: "save error")
        }
    }

    private fun handleDelete(params: StorageParams): BridgeResult {
        return try {
            BridgeResult.result(localStorage.remove(params.key))
        } catch (e: Exception) {
            Log.e(TAG, "onDelete: exception! key=>[${params.key}]", e)
            BridgeResult.error(e.message ?: "delete error")
        }
    }

    private fun handleLoad(params: StorageParams): BridgeResult {
        return try {
            BridgeResult.result(localStorage.load(params.key))
        } catch (e: Exception) {
            Log.e(TAG, "onLoad: exception! key=>[${params.key}]", e)
            BridgeResult.error(e.message ?: "load error")
        }
    }

    override fun handleSendRequest(request: BridgeRequest): BridgeResult {
        try {
            // Parsing runs before dispatch, so even names passed to the superclass need parameters
            // that parse; a parse failure returns an error result here.
            val params: StorageParams =
                JSON.parseObject(request.parameters, StorageParams::class.java)
            return when (request.invokeName) {
                "save" -> handleSave(params)
                "load" -> handleLoad(params)
                "delete" -> handleDelete(params)
                else -> super.handleSendRequest(request)
            }
        } catch (e: Exception) {
            Log.i(
                TAG,
                "handleSendRequest: action=>[${request.invokeName}], params=>[${request.parameters}]",
                e
            )
            return BridgeResult.error(e.message ?: "handle send request error")
        }
    }

    override fun isAvailable(): Boolean {
        if (!super.isAvailable())
            return false
        // With no current activity there is nothing for the storage check to inspect, so the
        // handler reports itself unavailable.
        return currentActivity()?.let {
            if (!localStorage.checkAvailable(it))
                return false
            true
        } ?: false
    }
}
