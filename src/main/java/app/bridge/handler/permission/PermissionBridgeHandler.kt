package app.bridge.handler.permission

import app.bridge.handler.BaseBridgeHandler
import app.context.android.AndroidContext
import app.brilevia.BridgeRequest
import app.permission.PermissionRequestUtils

/**
 * 权限类处理器抽象基类
 */
abstract class PermissionBridgeHandler(
    private val actionName: String,
    private vararg val permissions: String
) : BaseBridgeHandler(), AndroidContext.PostRequestListener {

    /** 责任组件引用 */
    private var mResponsible: AndroidContext.Responsible? = null

    /**
     * 设置责任组件
     * @param responsible 责任组件接口
     */
    override fun attachResponsible(responsible: AndroidContext.Responsible) {
        // Only one responsible component is held; a later call replaces the earlier one.
        mResponsible = responsible
    }

    /**
     * 分发错误响应
     * @param request 桥接请求
     * @param response 响应内容
     */
    protected fun dispatchError(request: BridgeRequest, response: String?): Boolean {
        // Returns false when no responsible component has been set, so callers see the request as
        // unhandled.
        return mResponsible?.responseError(request, response) ?: false
    }

    /**
     * 分发成功响应
     * @param request 桥接请求
     * @param response 响应内容
     */
    protected fun dispatchSuccess(request: BridgeRequest, response: String?): Boolean {
        // Same as the error path: false without a responsible component.
        return mResponsible?.responseSuccess(request, response) ?: false
    }

    override fun canHandle(request: BridgeRequest) = request.invokeName == actionName

    /**
     * Asks for the permissions first (through the activity that the main screen attached to
     * PermissionRequestUtils); [handle] answers once they are granted.
     */
    override fun handleRequest(request: BridgeRequest): Boolean {
        PermissionRequestUtils.requestPermissions(arrayOf(*permissions), object : PermissionRequestUtils.PermissionListener {
            override fun onGranted() {
                handle(request)
            }
        })
        return true
    }

    /** Answers the request once the permissions are granted. */
    abstract fun handle(request: BridgeRequest): Boolean
}
