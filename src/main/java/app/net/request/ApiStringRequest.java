/*
 * Volley string request that always decodes the body as UTF-8, whatever charset the response
 * headers name, and falls back to the platform default charset only if UTF-8 is reported
 * unsupported.
 */
package app.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * @title: ApiStringRequest
 * @description: 参考 {@link StringRequest}
 */
public class ApiStringRequest extends StringRequest {

    public ApiStringRequest(int method, String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }


    public ApiStringRequest(String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // The parsed cache headers let Volley's cache store and revalidate this reply.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
