/*
 * Implements the SDK user service on top of AccountApiService. loginByAdHead reuses the cached
 * UserLoginResult when there is one; otherwise it sends a login request, parses the response with
 * fastjson, caches it and passes it on. Conversion uploads and user-info queries go straight to
 * the API. Small static helpers skip null listeners.
 */
package app.webview.actionbar;

import android.content.Context;

import app.http.volley.listener.ErrorListener;
import app.http.volley.listener.SuccessListener;
import app.scene.sdk.AnalyticsReporter;
import app.scene.sdk.AuditConfig;
import app.sdk.scene.base.util.log.Logger;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.base.beans.wx.UserLoginResult;
import com.xmiles.sceneadsdk.base.services.IUserService;

import org.json.JSONObject;

/**
 * Caches the login result in memory; user-info queries never update that cache. It is the scene
 * SDK's user service.
 */
public class UserAccountManager implements IUserService {
    private final AccountApiService apiService;
    /**
     * Null until a login response arrives; it is never cleared here, so every later login reuses
     * it.
     */
    private UserLoginResult loginResult;

    public UserAccountManager(Context context) {
        apiService = new AccountApiService(context);
    }

    private static void notifyLoginError(ErrorListener errorListener, VolleyError err) {
        if (errorListener != null) {
            errorListener.onError(err);
        }
    }

    private static void notifyQueryUserInfoError(SuccessListener<UserLoginResult> onSuccess, ErrorListener onError, VolleyError err) {
        if (onError != null) {
            // Logging happens only when an error listener exists.
            Logger.error(null, "queryWxUserInfo error : " + err.getMessage());
            onError.onError(err);
        }
    }

    /**
     * The result is cached before any callback, so a listener calling loginByAdHead gets it
     * without a new request.
     */
    private void handleLoginResponse(SuccessListener<UserLoginResult> onSuccess, JSONObject res) {
        loginResult = JSON.parseObject(res.toString(), UserLoginResult.class);
        // Tracking SA_Initialize and setting the audit mode run only when the response carries a
        // config; onSuccess is called either way.
        if (loginResult != null && loginResult.getConfigDto() != null) {
            AnalyticsReporter.track("SA_Initialize", null);
            AuditConfig.getInstance().setAuditModeAndNotify(loginResult.getConfigDto().c());
        }
        if (onSuccess != null) {
            onSuccess.onSuccess(loginResult);
        }
    }

    private static void notifyUploadError(SuccessListener<JSONObject> onSuccess, ErrorListener onError, VolleyError err) {
        if (onError != null) {
            Logger.error(null, "uploadAFConversionData error : " + err.getMessage());
            onError.onError(err);
        }
    }

    private static void parseUserInfo(SuccessListener<UserLoginResult> onSuccess, JSONObject res) {
        if (onSuccess != null) {
            onSuccess.onSuccess(JSON.parseObject(res.toString(), UserLoginResult.class));
        }
    }

    private static void notifyJsonResponse(SuccessListener<JSONObject> onSuccess, JSONObject res) {
        if (onSuccess != null) {
            onSuccess.onSuccess(res);
        }
    }

    public UserLoginResult getLoginResult() {
        return loginResult;
    }

    @Override
    public String getUserId() {
        // Null until a login result is cached.
        return loginResult != null ? loginResult.getUserId() : null;
    }

    @Override
    public void loginByAdHead(SuccessListener<UserLoginResult> onSuccess, ErrorListener onError) {
        // The cache is set only in the response handler, so calls made before the first response
        // arrives each send their own login request.
        if (loginResult != null) {
            if (onSuccess != null) {
                onSuccess.onSuccess(loginResult);
            }
            return;
        }
        apiService.requestLogin(res -> handleLoginResponse(onSuccess, res), err -> notifyLoginError(onError, err));
    }

    @Override
    public void uploadAFConversionData(String afData, SuccessListener<JSONObject> onSuccess, ErrorListener onError) {
        apiService.requestConversionUpload(afData,
                res -> notifyJsonResponse(onSuccess, res),
                err -> notifyUploadError(onSuccess, onError, err));
    }

    /**
     * Each success hands the caller a newly parsed UserLoginResult.
     */
    public void queryUserInfo(SuccessListener<UserLoginResult> onSuccess, ErrorListener onError) {
        apiService.requestUserInfo(res -> parseUserInfo(onSuccess, res),
                err -> notifyQueryUserInfoError(onSuccess, onError, err));
    }
}
