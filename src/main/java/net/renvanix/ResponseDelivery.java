package net.renvanix;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

import project.sdk.ads.net.core.Response2;

/**
 * 给request分发执行结果
 */
public interface ResponseDelivery {
    /**
     * 派发请求的响应
     */
    void postResponse(Request<?> request, Response2<?> response);

    /**
     * 派发请求的响应，派发后执行runnable
     */
    void postResponseThen(Request<?> request, Response2<?> response, Runnable runnable);

    /**
     * 派发请求的错误
     */
    void postError(Request<?> request, VAdError error);
}
