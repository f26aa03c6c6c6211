/*
 * Routes bridge requests through a fixed chain: the subclass's own hook first, then the registered
 * listeners, then the base response client. Send requests get a BridgeResult back. Post requests
 * get a Boolean back and are taken by the first listener that claims them. appendListener attaches
 * each listener and files it into one of two lists by its type, and list order sets which listener
 * is asked first. During initialize the subclass registers its own listeners before the ones
 * gathered by event, and postAppendListener can add more later through handleEvent.
 */
package app.context.android

import android.util.Log
import app.bridge.response.AbstractResponseClient
import app.bridge.response.BridgeResult
import app.event.Event
import app.brilevia.BridgeRequest
import com.evdetia.gameshell.utils.EventUtils

abstract class AndroidContext : AbstractResponseClient() {

    /**
     * Callback handed to each post listener so it can report a request's outcome through this
     * context.
     */
    interface Responsible {
        fun responseError(request: BridgeRequest, response: String?=null) : Boolean
        fun responseSuccess(request: BridgeRequest, response: String? = null): Boolean
    }

    interface ContextListener {
        fun attach(context: AndroidContext)
    }

    /**
     * Returning an error result from handleRequest passes the request on to the next handler in
     * the list.
     */
    interface RequestHandler : ContextListener {
        fun handleRequest(request: BridgeRequest): BridgeResult
    }

    /**
     * canHandle claims a request, and the Boolean from handleRequest becomes the return value of
     * handlePostRequest.
     */
    interface PostRequestListener : ContextListener {
        fun handleRequest(request: BridgeRequest): Boolean
        fun canHandle(request: BridgeRequest): Boolean
        fun attachResponsible(responsible: Responsible)
    }

    companion object {

        private const val TAG: String = "AndroidContext"

        ///////////////////////////////////////////////////////////////////////////////////

        /**
         * 通过事件请求将监听器追加到AndroidContext
         */
        fun postAppendListener(newListener: ContextListener) {
            // Posts an event instead of appending directly. The AppendSendListener case in
            // handleEvent unpacks the "listener" entry and passes it to appendListener.
            EventUtils.postEvent(
                "AndroidContextEvents.AppendSendListener", mapOf(
                    Pair("listener", newListener)
                )
            )
        }

        ///////////////////////////////////////////////////////////////////////////////////
    }

    ///////////////////////////////////////////////////////////////////////////////////

    private val sendRequestListeners: MutableList<RequestHandler> = mutableListOf()
    /**
     * Both lists keep registration order, and that order decides which listener is asked first.
     */
    private val postRequestListeners: MutableList<PostRequestListener> = mutableListOf()

    /**
     * Forwards to the inherited dispatch methods, so post listeners reply through this context.
     */
    private val responsible: Responsible = object : Responsible {
        override fun responseError(request: BridgeRequest, response: String?): Boolean {
            return dispatchErrorResponse(request, response)
        }

        override fun responseSuccess(request: BridgeRequest, response: String?): Boolean {
            return dispatchSuccessResponse(request, response)
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////

    private fun findPostRequestResponse(request: BridgeRequest): BridgeResult {
        postRequestListeners.forEach {
            // Only the first listener whose canHandle is true runs. If it returns false, that
            // false is still wrapped as success and ends the search.
            if (it.canHandle(request))
                return BridgeResult.success(it.handleRequest(request))
        }
        // This error result makes handlePostRequest fall through to the base class.
        return BridgeResult.error("no listener can handle this request=>[${request.invokeName}]")
    }

    private fun findSendRequestResponse(request: BridgeRequest): BridgeResult {
        // Walks a copy, so a handler that appends listeners while running does not change the list
        // being iterated. Example: if A returns an error and B succeeds, B's result is returned
        // and later handlers are not asked.
        sendRequestListeners.toList().forEach {
            val response = it.handleRequest(request)
            if (!BridgeResult.isError(response)) {
                return response
            }
        }
        return BridgeResult.error("no listener to handle request => [$request]")
    }

    /**
     * Collects the values returned for the InitializeListeners event. Each one that is a
     * ContextListener is appended, and anything else is logged and skipped.
     */
    private fun notifyToInitializeListeners() {
        EventUtils.sendEvent(
            "AndroidContextEvents.InitializeListeners"
        ).results().forEach {
            if (it is ContextListener) {
                appendListener(it)
            } else {
                Log.w(
                    TAG,
                    "notifyToInitializeListeners: invalid listener instance! listener=>[$it]"
                )
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////

    /**
     * 有sdk进行实现，初始化自身所需的Listener
     */
    abstract fun registerListeners()

    /**
     * A null listener is logged and ignored. attach runs before the type check, so a listener of
     * neither kind is attached but kept in no list. One implementing both interfaces goes only to
     * the send list, because that branch is checked first.
     */
    fun appendListener(newListener: ContextListener?) {
        if (newListener == null) {
            Log.w(
                TAG,
                "appendListener: invalid append listener request! listener=[$newListener]"
            )
            return
        }
        newListener.attach(this)
        when (newListener) {
            is RequestHandler -> {
                sendRequestListeners.add(newListener)
            }
            is PostRequestListener -> {
                newListener.attachResponsible(responsible)
                postRequestListeners.add(newListener)
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////

    open fun preprocessRequest(request: BridgeRequest): BridgeResult {
        /**sdk如果对一些请求没有实现处理方案，应该返回错误响应*/
        return BridgeResult.error("not implemented")
    }

    open fun processRequest(request: BridgeRequest): BridgeResult {
        /**sdk如果对一些请求没有实现处理方案，应该返回错误响应*/
        return BridgeResult.error("not implemented")
    }

    /////////////////////////////////////////////////////////////////////////////////
    //来自管理者的请求(native/scripting)
    override fun handlePostRequest(request: BridgeRequest): Boolean {
        // A success result's data must be a Boolean because it is cast directly. Any non-error
        // result here skips both the listeners and the base class.
        val primaryPreprocessResponse = preprocessRequest(request)
        if (!BridgeResult.isError(primaryPreprocessResponse)){
            return primaryPreprocessResponse.data as Boolean
        }
        val secondaryPreprocessResponse = findPostRequestResponse(request)
        if (!BridgeResult.isError(secondaryPreprocessResponse)){
            return secondaryPreprocessResponse.data as Boolean
        }
        return super.handlePostRequest(request)
    }

    /////////////////////////////////////////////////////////////////////////////////

    override fun handleSendRequest(request: BridgeRequest): BridgeResult {
        /**先查看sdk是否有处理方案，在执行分发的处理方式*/
        val primaryResponse = processRequest(request)
        if (!BridgeResult.isError(primaryResponse)) {
            return primaryResponse
        }
        val secondaryResponse = findSendRequestResponse(request)
        if (!BridgeResult.isError(secondaryResponse)) {
            return secondaryResponse
        }
        return super.handleSendRequest(request)
    }

    /////////////////////////////////////////////////////////////////////////////////

    override fun handleEvent(args: Event) {
        when (args.eventName()) {
            "AndroidContextEvents.AppendSendListener" -> {
                // The nullable cast lets null through, and appendListener then logs it. An
                // argument of any other type fails the cast.
                appendListener(args.argument("listener") as ContextListener?)
            }

            else -> {
                super.handleEvent(args)
            }
        }
    }

    override fun initialize(): Boolean {
        // Listeners are added only when base initialization succeeds. Otherwise initialize returns
        // false with none registered.
        return if (super.initialize()) {
            // Runs before the event-gathered listeners are appended, so these come earlier in each
            // list and are asked first.
            registerListeners()
            //最后才通知其他listener初始化
            notifyToInitializeListeners()
            true
        } else false
    }
}
