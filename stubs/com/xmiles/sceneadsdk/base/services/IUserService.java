package com.xmiles.sceneadsdk.base.services;

import com.xmiles.sceneadsdk.base.beans.wx.UserLoginResult;

import org.json.JSONObject;

import app.http.volley.listener.ErrorListener;
import app.http.volley.listener.SuccessListener;

/** Stand-in for the scene-ad SDK's user service: login, the user id, and the attribution upload. */
public interface IUserService {
    void loginByAdHead(SuccessListener<UserLoginResult> onSuccess, ErrorListener onError);

    String getUserId();

    void uploadAFConversionData(String afData, SuccessListener<JSONObject> onSuccess, ErrorListener onError);
}
