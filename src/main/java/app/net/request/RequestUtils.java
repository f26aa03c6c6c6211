/*
 * Helpers that pick server hosts, build full or timestamped URLs and assemble the common device
 * and app parameters sent with requests. Host choice depends on the net mode reported by the scene
 * ad service fetched from ServiceManager, so that service must be registered before any of these
 * methods run. buildCommonParams gathers its values from that service, the user service,
 * DeviceUtils, AppUtils and the Build constants into one flat JSONObject.
 */
package app.net.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.service.ServiceManager;
import app.ad.sdk.base.utils.device.AppUtils;
import com.evdetia.gameshell.utils.DeviceUtils;
import app.ad.sdk.security.SignatureEncoder;

import com.xmiles.sceneadsdk.base.services.IModuleSceneAdService;
import com.xmiles.sceneadsdk.base.services.IUserService;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtils {

    private static IModuleSceneAdService getSceneAdService() {
        return ServiceManager.getService(IModuleSceneAdService.class);
    }

    public static String getBaseUrl() {
        // net mode 0 selects the test servers
        if (getSceneAdService().getNetMode() == 0) {
            return "https://api-staging.example/";
        }
        return "https://api.example/";
    }

    public static JSONObject wrapData(JSONObject jsonObject) {
        // Nests the given object as {"data": ...}; if the put throws, the original object is
        // returned unwrapped.
        JSONObject data = new JSONObject();
        try {
            data.put("data", jsonObject);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject buildCommonParams(Context context) {
        JSONObject jsonObject = new JSONObject();
        IModuleSceneAdService sceneAdService = ServiceManager.getService(IModuleSceneAdService.class);
        IUserService userService = ServiceManager.getService(IUserService.class);
        // With a null context the result is an empty object.
        if (context != null) {
            try {
                String serviceDeviceId = sceneAdService.getMidInfoDeviceId();
                // The device id from the service is preferred; when it is null or empty the
                // locally computed id is used instead.
                jsonObject.put("deviceId", TextUtils.isEmpty(serviceDeviceId) ? DeviceUtils.getDeviceId(context) : serviceDeviceId);
                try {
                    // An empty signature gives an empty string; a failure while reading or
                    // encoding it is logged so the remaining fields are still filled.
                    String signatureI = !TextUtils.isEmpty(DeviceUtils.getSignature(context))
                            ? SignatureEncoder.getInstance().encode(DeviceUtils.getSignature(context)) : "";
                    jsonObject.put("signatureI", signatureI);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                jsonObject.put("sta_device_id", DeviceUtils.getDeviceId(context));
                jsonObject.put("platform", "android");
                jsonObject.put("prdId", sceneAdService.getPrdId());
                jsonObject.put("activityChannel", sceneAdService.getActivityChannel());
                jsonObject.put("currentChannel", sceneAdService.getCurChannel());
                jsonObject.put("version", sceneAdService.getSDKVersionName());
                jsonObject.put("versionCode", sceneAdService.getSDKVersionCode());
                jsonObject.put("appVersion", AppUtils.getVersionName(context, context.getPackageName()));
                int versionCode = sceneAdService.getAppVersionCode();
                // A service value of zero or below means unknown, so the code falls back to the
                // installed package's version code.
                if (versionCode <= 0) {
                    versionCode = AppUtils.getVersionCode(context, context.getPackageName());
                }
                jsonObject.put("appVersionCode", versionCode);
                jsonObject.put("pversion", sceneAdService.getAppPversionCode());
                String oaId = sceneAdService.getOaId();
                jsonObject.put("qaid", oaId);
                jsonObject.put("phone", Build.BRAND);
                jsonObject.put("manufacturer", Build.MANUFACTURER);
                jsonObject.put("sysVersion", Build.VERSION.RELEASE);
                jsonObject.put("pkgName", context.getPackageName());
                // userId is added only when a user service exists and returns a non-empty id, so
                // the key may be missing.
                if (userService != null) {
                    String userId = userService.getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        jsonObject.put("userId", userId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Joins the three parts in order and adds the current time in milliseconds as "rd", so each
     * call gives a different URL: "a/" + "b" + "c" becomes "a/bc?rd=<millis>", and "a/b?x=1" + ""
     * + "" becomes "a/b?x=1&rd=<millis>".
     */
    public static String appendTimestampUrl(String baseUrl, String rootUrl, String subUrl) {
        StringBuilder baseUri = new StringBuilder();
        baseUri.append(baseUrl);
        baseUri.append(rootUrl);
        baseUri.append(subUrl);
        if (baseUri.indexOf("?") == -1) {
            baseUri.append("?");
        } else {
            baseUri.append("&");
        }
        baseUri.append("rd=");
        baseUri.append(System.currentTimeMillis());
        return baseUri.toString();
    }

    public static String getApiHost() {
        if (getSceneAdService().getNetMode() == 0) {
            return "https://api-staging.example/";
        }
        return "https://api.example/";

    }

    /**
     * The host ends with a slash, so url should not start with one.
     */
    public static String buildFullUrl(String url) {
        return getApiHost() + url;
    }

    /**
     * Unlike the API host, this value has no trailing slash, so paths appended to it must start
     * with one.
     */
    public static String getWebHost() {
        if (getSceneAdService().getNetMode() == 0) {
            return "http://web-staging.example";
        }
        return "http://web.example";
    }

}
