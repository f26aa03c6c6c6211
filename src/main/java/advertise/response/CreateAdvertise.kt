/*
 * Intercepts the `createAdvertise` action and passes every other action to the superclass. For
 * creation, it looks up the handler named by `invokeName`, which must be a HandlerFactory, and
 * reads a type and a `config` object from the request parameters. It then asks the factory to
 * build a handler. `isReady` adds setup to the superclass check: each call that passes that check
 * runs `prepareAdvertise` and then `afterCreate`.
 */
package advertise.response

import android.os.Bundle
import android.util.Log
import app.bridge.response.BridgeResult
import app.brilevia.BridgeRequest
import advertise.config.JsonParams

abstract class CreateAdvertise : AdvertiseResponseClient() {
    private fun createAdvertise(type: String, bridgeRequest: BridgeRequest): BridgeResult {
        try {
            // Here `type` is the invoke name, not the type read from the parameters below.
            if (type.isEmpty()) return BridgeResult.factory.failure("invalid params. no type! request=>[${bridgeRequest}]")
            val handler = getAdvertise(type)
            // A null lookup result also fails this check, so unknown names and non-factory
            // handlers give the same failure.
            if (handler !is HandlerFactory) {
                return BridgeResult.factory.failure("cannot create new advertise of type=>[${type}]")
            }

            val params = JsonParams().apply { parseParameters(bridgeRequest.parameters) }
            val typeTag = params.getType()

            if(typeTag.isEmpty()) return BridgeResult.factory.failure("[${type}] target type NOT specified! params=>[${bridgeRequest.parameters}]")

            val typeConfig = params.getJsonObject("config") ?: return BridgeResult.factory.failure(
                "type config NOT specified! params=>[${bridgeRequest.parameters}]"
            )

            // The created handler is only checked for null, and the caller receives `true` rather
            // than the handler.
            val advertise = handler.createHandler(typeTag,typeConfig)
            return if (advertise != null) {
                Log.i("BaseResponseClient", "onCreateAdvertise: create new advertise success! type=>[${type}]")
                BridgeResult.factory.success(true)
            } else {
                BridgeResult.factory.failure("create new advertise fail! type=>[${type}], params=>[${params}]")
            }
        } catch (ex: Exception) {
            Log.e("BaseResponseClient", "onCreateAdvertise: request=>[${bridgeRequest}]", ex)
            // The exception message is preferred, and the request text is used only when the
            // message is null.
            return BridgeResult.factory.error(ex.message ?: "create advertise error. request=>[${bridgeRequest}]")
        }
    }

    override fun invokeAdvertiseSync(
        invokeName: String,
        invokeAction: String,
        request: BridgeRequest
    ): BridgeResult {
        return if (invokeAction == createAction) createAdvertise(invokeName ,request) else super.invokeAdvertiseSync(
            invokeName,
            invokeAction,
            request
        )
    }
    abstract fun prepareAdvertise()

    /** The ad-id setting under this key in the app's meta-data (e.g. "xiaomai.advertise.reward"), or "". */
    fun loadConfig(key: String): String = (getConfig("CommonBridgeConfig.Metadata") as? Bundle)?.getString(key) ?: ""

    open fun afterCreate(){
        onInitialize()
    }

    /**
     * Because this is final and repeats setup on every successful call, subclasses adjust
     * behaviour through `prepareAdvertise` and `afterCreate` instead.
     */
    final override fun isReady():Boolean{
        if(!super.isReady()) return false
        prepareAdvertise()
        afterCreate()
        return true
    }

    companion object{
        const val createAction = "createAdvertise"
    }
}
