/*
 * Base class for server repositories. The constructor keeps the application context and a request
 * queue from RequestQueues, and each subclass supplies getServicePath so that getUrl can join the
 * base url, the service path and the endpoint path. get and post pass the params, URL and model
 * class to ModelRequest.requestModel. That call reports the raw JSON to the optional listener and
 * the parsed model, wrapped in Optional, to the required one. cancelRequests ends the repository's
 * useful life, so it has to be the last call.
 */
package app.net.request;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.xmiles.sceneadsdk.base.net.BaseModel;

import org.json.JSONObject;

import java.util.Optional;
import java.util.function.Consumer;

public abstract class BaseRepository {

    public Context context;
    public RequestQueue requestQueue;

    public BaseRepository(Context context) {
        // Storing the application context rather than the passed one keeps a long-lived repository
        // from holding an Activity.
        this.context = context.getApplicationContext();
        requestQueue = RequestQueues.getQueue(this.context);
    }

    /**
     * 取消请求
     */
    public void cancelRequests() {
        if (requestQueue != null) {
            // The filter returns true for every request, so every pending request in this queue is
            // cancelled, whatever its tag.
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            requestQueue = null;
        }
        context = null;
    }

    /**
     * 获取连接地址的构造器
     *
     * @return 构造器
     */
    public NetRequest.NetRequestBuilder getRequestBuilder() {
        // After cancelRequests both context and requestQueue are null, so from then on this hands
        // the builder nulls.
        return NetRequest.NetRequestBuilder.obtain(context, requestQueue);
    }

    /**
     * 获取base url
     *
     * @return base url
     */
    public String getBaseUrl() {
        return RequestUtils.getBaseUrl();
    }

    /**
     * 获取服务地址path
     *
     * @return 服务地址path
     */
    public abstract String getServicePath();

    /**
     * 获取请求 api 接口，拼接路径
     *
     * @param path 拼接路径
     * @return 完整的 url
     */
    public String getUrl(String path) {
        return buildUrl(getServicePath(), path);
    }

    public String buildUrl(String servicePath, String path) {
        return RequestUtils.appendTimestampUrl(getBaseUrl(), servicePath, path);
    }

    // 请求方式 0：GET
    public <T extends BaseModel> void get(Object params, String url, Class<T> clazz,
                                          @Nullable Consumer<JSONObject> listener,
                                          @NonNull Consumer<Optional<T>> responseListener) {
        ModelRequest.requestModel(this, params, Request.Method.GET, url, clazz, listener,
                responseListener);
    }

    // 请求方式 1：POST
    public <T extends BaseModel> void post(Object params, String url, Class<T> clazz,
                                           @Nullable Consumer<JSONObject> listener,
                                           @NonNull Consumer<Optional<T>> responseListener) {
        ModelRequest.requestModel(this, params, Request.Method.POST, url, clazz, listener,
                responseListener);
    }

    public String getTag() {
        return getClass().getSimpleName();
    }
}
