/*
 * Wraps three POST calls to the account service: login, conversion upload and user-info query.
 * Each method builds one request with the inherited request builder, resolves its endpoint path
 * through getUrl, and hands the network result straight to the caller's success or error listener.
 * No state is kept between calls, so the methods can be called in any order.
 */
package app.webview.actionbar;

import android.content.Context;

import app.http.volley.listener.ErrorListener;
import app.http.volley.listener.SuccessListener;
import app.net.request.BaseRepository;

import com.android.volley.Request;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountApiService extends BaseRepository {

    public AccountApiService(Context context) {
        super(context);
    }

    @Override
    public String getServicePath() {
        // Fixed service name for this repository; each endpoint path below goes through the
        // inherited getUrl.
        return "overseas_account_service";
    }

    public void requestLogin(SuccessListener<JSONObject> onSuccess, ErrorListener onError) {
        JSONObject body = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            // The device's default time zone ID is the only login field; a JSONException is
            // printed and the request is still sent with whatever was already put.
            params.put("timezone", TimeZone.getDefault().getID());
            body.put("data", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request body is params itself, and the method references pass the raw response
        // object and error on unchanged to the caller's listeners.
        getRequestBuilder().setUrl(getUrl("/extra/login")).setBody(params)
                .setListener(onSuccess::onSuccess)
                .setErrorListener(onError::onError)
                .setMethod(Request.Method.POST)
                .build()
                .send();
    }

    public void requestConversionUpload(String afData,
                                        SuccessListener<JSONObject> onSuccess,
                                        ErrorListener onError) {
        JSONObject body = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            // afData goes in as a plain string value under conversionInfo; it is not parsed as
            // JSON first.
            params.put("conversionInfo", afData);
            body.put("data", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getRequestBuilder().setUrl(getUrl("/api/appsflyer/uploadTransformInfo")).setBody(params)
                .setListener(onSuccess::onSuccess)
                .setErrorListener(onError::onError)
                .setMethod(Request.Method.POST)
                .build()
                .send();
    }

    public void requestUserInfo(SuccessListener<JSONObject> onSuccess, ErrorListener onError) {
        // A null body is passed, so this request carries no JSON fields of its own.
        getRequestBuilder().setUrl(getUrl("/api/account/getUserInfo")).setBody(null)
                .setListener(onSuccess::onSuccess)
                .setErrorListener(onError::onError)
                .setMethod(Request.Method.POST)
                .build()
                .send();
    }
}
