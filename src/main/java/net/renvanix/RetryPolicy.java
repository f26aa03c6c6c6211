package net.renvanix;

import com.bytedance.sdk.adnet.err.VAdError;

/**
 * 重试次数策略
 */
public interface RetryPolicy {
    /**
     * 当前请求超时时间。
     */
    int getCurrentTimeout();

    /**
     * 当前重试次数。
     */
    int getCurrentRetryCount();

    /**
     * 重试请求, 如果没有重试的机会了, 就抛出错误。
     */
    void retry(VAdError error) throws VAdError;
}
