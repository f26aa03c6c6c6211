/*
 * Volley request that sends a JSON body and reads a JSON reply wrapped in a code/msg/data
 * envelope. parseNetworkResponse turns the raw bytes into a JSONObject on a network thread.
 * deliverResponse then checks the envelope's "code" against the success code set at construction.
 * On a match only the "data" object reaches the listener; otherwise a StarbabaServerError carrying
 * the code and message goes to the error listener. A non-empty authorization string is sent as the
 * only request header.
 */
package app.net.request;

import android.text.TextUtils;

import app.ad.sdk.base.utils.DataUtils;
import app.sdk.scene.base.util.log.Logger;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xmiles.sceneadsdk.base.net.StarbabaServerError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiJsonRequest extends JsonObjectRequest {
    private String authorization;

    public static final int CODE_OK = 0;
    public static final int CODE_FAILED = -1;
    public static final int CODE_TOKEN_EXPIRED = -2;
    public static final int CODE_SERVER_ERROR = -3;
    public static final int CODE_PARAM_ERROR = -4;

    /**
     * Code the envelope must carry for a reply to count as success; by default CODE_OK (0), but
     * the second constructor can set any value.
     */
    private int successCode = CODE_OK;

    public ApiJsonRequest(int method, String url, JSONObject jsonRequest, String authorization,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(method, url, jsonRequest, authorization, listener, errorListener, CODE_OK);
    }

    public ApiJsonRequest(int method, String url, JSONObject jsonRequest, String authorization,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, listener, errorListener);
        this.authorization = authorization;
        this.successCode = successCode;
    }

    @Override
    public String getBodyContentType() {
        return "application/json;charset=UTF-8";
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // DataUtils.decode turns the bytes into a string; any exception from it or from JSON
            // parsing becomes a ParseError, so the listener is never called for an unreadable
            // body.
            String jsonString =
                    DataUtils.decode(response.data);
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public void deliverResponse(JSONObject response) {
        Logger.debug("NetResponse", "full response : " + response);
        try {
            // optInt yields 0 when "code" is missing or not numeric, so with the default success
            // code of 0 a reply without a code is treated as success.
            int code = response.optInt("code");
            if (code == successCode) {
                // success
                super.deliverResponse(response.optJSONObject("data"));
            } else {
                String msg = response.optString("msg");
                StarbabaServerError error = new StarbabaServerError();
                error.setErrorCode(code);
                error.setMessage(msg);
                deliverError(error);
            }
        } catch (Exception e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
            // Copying the original stack trace makes the ParseError point at where delivery failed
            // rather than where it was created.
            ParseError error = new ParseError(e);
            error.setStackTrace(e.getStackTrace());
            deliverError(error);
        }
    }


    @Override
    public byte[] getBody() {
        return super.getBody();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // With a token set, the returned map holds just this header and the parent's headers are
        // not used; with null or an empty token the parent's headers are returned unchanged.
        if (!TextUtils.isEmpty(authorization)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("Authorization", authorization);
            return map;
        }
        return super.getHeaders();
    }
}
