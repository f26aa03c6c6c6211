package com.xmiles.sceneadsdk.base.net;

import com.android.volley.VolleyError;

/** Stand-in for the scene-ad SDK's server error: a Volley error carrying the server's code and message. */
public class StarbabaServerError extends VolleyError {
    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
