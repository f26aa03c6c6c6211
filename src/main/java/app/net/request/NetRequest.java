/*
 * Builds and sends one Volley JSON request. A NetRequestBuilder collects the URL, body, method
 * (POST unless set), tag, listeners, retry policy, context and queue. build fills in an empty
 * body, rejects a missing URL and copies every field into the NetRequest. send or
 * sendWithSignatureV2 then builds a header from the common params plus a timestamp and a
 * signature, wraps the body with RequestUtils.wrapData and queues an ApiJsonRequest. The request's
 * result is logged and then passed to the builder's listeners. The two send methods differ in the
 * EncodeUtils call that produces the signature.
 */
package app.net.request;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.encode.EncodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.scene.base.util.log.Logger;

/**
 * Volley request
 */

public class NetRequest {
    /**
     * May be null; the send methods then apply a default policy instead.
     */
    private DefaultRetryPolicy retryPolicy;
    @NonNull
    private Response.Listener<JSONObject> successListener;
    @NonNull
    private Response.ErrorListener errorListener;
    private Context context;
    private JSONObject body;
    @NonNull
    private String     url;
    private RequestQueue requestQueue;
    private int          method;
    /**
     * Passed straight to ApiJsonRequest; the builder defaults it to 0.
     */
    private int          tag;

    /**
     * Private, so instances come only from NetRequestBuilder.build, which has already replaced a
     * null body and checked the URL.
     */
    private NetRequest(NetRequestBuilder builder) {
        body = NetRequestBuilder.getBody(builder);
        url = NetRequestBuilder.getUrl(builder);
        successListener = NetRequestBuilder.getListener(builder);
        errorListener = NetRequestBuilder.getErrorListener(builder);
        context = NetRequestBuilder.getContext(builder);
        retryPolicy = NetRequestBuilder.getRetryPolicy(builder);
        requestQueue = NetRequestBuilder.getRequestQueue(builder);
        method = NetRequestBuilder.getMethod(builder);
        tag = NetRequestBuilder.getTag(builder);
    }

    /**
     * Shortcut that looks up the queue for the given context; BaseRepository instead passes its
     * own queue through obtain.
     */
    public static NetRequestBuilder newBuilder(Context context) {
        return NetRequestBuilder.obtain(context, RequestQueues.getQueue(context));
    }

    public void send() {
        try {
            //global param
            JSONObject header = RequestUtils.buildCommonParams(context);
            // The timestamp is added before signing, so the signature covers it together with the
            // common params. Swapping these two steps would sign a different header.
            header.put("timestamp", System.currentTimeMillis());
            // to generate signature
            header.put("signature", EncodeUtils.b(header));

            String headerStr = header.toString();
            // The header is sent as a single JSON string. Both result lambdas go through private
            // methods that log the result before calling the listeners.
            Request<JSONObject> request = new ApiJsonRequest(method, url, RequestUtils.wrapData(body), headerStr, response -> {
                onRequestSuccess(response);
            }, error -> onRequestError(error), tag);

            if (null != retryPolicy) {
                request.setRetryPolicy(retryPolicy);
            } else {
                // Volley DefaultRetryPolicy with a 30000 ms initial timeout, one retry and a
                // backoff multiplier of 1.0.
                request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
            }
            Logger.info("NetRequest", "============================");
            Logger.info("NetRequest", "Method:" + method);
            Logger.info("NetRequest", "RequestUrl:" + url);
            Logger.info("NetRequest", "RequestData:" + ((body != null) ? body.toString() : ""));
            Logger.info("NetRequest", "hearerStr:" + headerStr);
            // requestQueue must be non-null here; only JSONException is caught below.
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as send, except that the signature comes from EncodeUtils.a instead of
     * EncodeUtils.b. Results go through onRequestComplete and onRequestFailed, which behave like
     * onRequestSuccess and onRequestError.
     */
    public void sendWithSignatureV2() {
        try {
            //global param
            JSONObject header = RequestUtils.buildCommonParams(context);
            header.put("timestamp", System.currentTimeMillis());
            // to generate signature
            header.put("signature", EncodeUtils.a(header));

            String headerStr = header.toString();
            Request<JSONObject> request = new ApiJsonRequest(method, url, RequestUtils.wrapData(body), headerStr, response -> {
                onRequestComplete(response);
            }, error -> onRequestFailed(error), tag);

            if (null != retryPolicy) {
                request.setRetryPolicy(retryPolicy);
            } else {
                request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
            }
            Logger.info("NetRequest", "============================");
            Logger.info("NetRequest", "Method:" + method);
            Logger.info("NetRequest", "RequestUrl:" + url);
            Logger.info("NetRequest", "RequestData:" + ((body != null) ? body.toString() : ""));
            Logger.info("NetRequest", "hearerStr:" + headerStr);
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the error message, or an empty string for a null error, and then forwards the error
     * unchanged. With a null errorListener, failures are only logged.
     */
    private void onRequestError(VolleyError error) {
        Logger.info("NetRequest", "Response:" + ((error != null) ? error.getMessage() : ""));
        Logger.info("NetRequest", "============================");
        if (null != errorListener) {
            errorListener.onErrorResponse(error);
        }
    }

    /**
     * A null response is logged as empty but is still passed to the success listener as null.
     */
    private void onRequestSuccess(JSONObject response) {
        Logger.info("NetRequest", "Response:" + ((response != null) ? response.toString() : ""));
        Logger.info("NetRequest", "============================");
        if (null != successListener) {
            successListener.onResponse(response);
        }
    }

    private void onRequestFailed(VolleyError error) {
        Logger.info("NetRequest", "Response:" + ((error != null) ? error.getMessage() : ""));
        Logger.info("NetRequest", "============================");
        if (null != errorListener) {
            errorListener.onErrorResponse(error);
        }
    }

    private void onRequestComplete(JSONObject response) {
        Logger.info("NetRequest", "Response:" + ((response != null) ? response.toString() : ""));
        Logger.info("NetRequest", "============================");
        if (null != successListener) {
            successListener.onResponse(response);
        }
    }

    /**
     * Request initializer
     */
    public static class NetRequestBuilder {

        private String          url;
        private JSONObject      body;
        private DefaultRetryPolicy retryPolicy;
        private Context         context;
        private Response.Listener<JSONObject> listener;
        private Response.ErrorListener errorListener;
        private RequestQueue requestQueue;
        // 默认请求方式 1：POST
        private int method = Request.Method.POST;
        private int tag    = 0;

        private NetRequestBuilder(Context context) {
            this.context = context;
        }

        /**
         * The only way to create a builder. The queue given here is the one send adds the request
         * to, and it is not checked.
         */
        public static NetRequestBuilder obtain(Context context, RequestQueue requestQueue) {
            NetRequestBuilder builder = new NetRequestBuilder(context);
            builder.requestQueue = requestQueue;
            return builder;
        }

        /**
         * These static accessors let the NetRequest constructor read the builder's private fields;
         * none of them applies a default.
         */
        public static JSONObject getBody(NetRequestBuilder builder) {
            return builder.body;
        }

        public static String getUrl(NetRequestBuilder builder) {
            return builder.url;
        }

        public static Response.Listener getListener(NetRequestBuilder builder) {
            return builder.listener;
        }

        public static Response.ErrorListener getErrorListener(NetRequestBuilder builder) {
            return builder.errorListener;
        }

        public static Context getContext(NetRequestBuilder builder) {
            return builder.context;
        }

        public static DefaultRetryPolicy getRetryPolicy(NetRequestBuilder builder) {
            return builder.retryPolicy;
        }

        public static RequestQueue getRequestQueue(NetRequestBuilder builder) {
            return builder.requestQueue;
        }

        public static int getMethod(NetRequestBuilder builder) {
            return builder.method;
        }

        public static int getTag(NetRequestBuilder builder) {
            return builder.tag;
        }

        public NetRequestBuilder setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public NetRequestBuilder setBody(JSONObject body) {
            this.body = body;
            return this;
        }

        public NetRequestBuilder setMethod(int method) {
            this.method = method;
            return this;
        }

        public NetRequestBuilder setListener(Response.Listener<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        public NetRequestBuilder setTag(int tag) {
            this.tag = tag;
            return this;
        }

        public NetRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Example: setUrl(u) alone builds a POST with body {} and tag 0, while leaving out setUrl
         * throws IllegalArgumentException. Context, queue and listeners are not checked.
         */
        public NetRequest build() {
            if (null == body) {
                body = new JSONObject();
            }
            if (null == url) {
                throw new IllegalArgumentException("Net request argument is null");
            }
            return new NetRequest(this);
        }

        public NetRequestBuilder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }
    }

}
