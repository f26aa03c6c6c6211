package net.renvanix;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

import project.sdk.ads.net.core.NetworkResponse;

/**
 * 处理实际HTTP请求的接口。
 */
public interface Network {

    /**
     * 执行特定请求。
     */
    NetworkResponse performRequest(Request<?> request) throws VAdError;
}
