package com.xmiles.sceneadsdk.encode;

import com.blankj.utilcode.util.EncryptUtils;

import org.json.JSONObject;

/**
 * Stand-in for the scene-ad SDK's request signing: every signature is the SHA-256 of the signed
 * text. The account server is not rebuilt, so nothing checks it.
 */
public final class EncodeUtils {
    private EncodeUtils() {
    }

    public static String a(JSONObject header) {
        return signRequestBody(header.toString());
    }

    public static String b(JSONObject header) {
        return signRequestBody(header.toString());
    }

    public static String signRequestBody(String requestBody) {
        return EncryptUtils.encryptSHA256ToString(requestBody);
    }
}
