/*
 * Delivers a Callback's success or failure through ThreadUtils.runOnUiThread, so the callback can
 * update views even when the result arrives on a worker thread.
 */
package app.net.request;

import vendor.scene.sdk.base.util.thread.ThreadUtils;

/**
 * 回调分发器
 *
 */
public class CallbackDispatcher {

    /**
     * 回调成功
     *
     * @param callback 回调对象
     * @param data     回调返回的泛型对象
     */
    public static <T> void dispatchSuccess(final Callback<T> callback,
                                           final T data) {
        // A null callback is accepted and the result is simply dropped; dispatchFail follows the
        // same rule.
        if (callback != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(data);
                }
            });
        }
    }

    /**
     * 回调失败
     *
     * @param callback 回调对象
     * @param errorMsg 回调返回的错误信息
     */
    public static void dispatchFail(final Callback callback,
                                    final String errorMsg) {
        if (callback != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(errorMsg);
                }
            });
        }
    }

}
