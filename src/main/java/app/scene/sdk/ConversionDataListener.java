/*
 * Receives AppsFlyer attribution callbacks registered by AnalyticsReporter.init. Only a successful
 * conversion-data result does more than log: the map is stored on AnalyticsReporter and an upload
 * attempt follows at once. That attempt sends it only when a user id exists and the install time
 * is under a day old.
 */
package app.scene.sdk;

import com.alibaba.fastjson.JSON;
import com.appsflyer.AppsFlyerConversionListener;

import app.sdk.scene.base.util.log.Logger;

import java.util.Map;

public class ConversionDataListener implements AppsFlyerConversionListener {

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        Logger.debug("AF_SDK", "onConversionDataSuccess: " + JSON.toJSONString(conversionData));
        AnalyticsReporter.setAttributionData(conversionData);
        AnalyticsReporter.refreshAttribution();
    }

    @Override
    public void onConversionDataFail(String errorMessage) {
        Logger.debug("AF_SDK", "error getting conversion data: " + errorMessage);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
        Logger.debug("AF_SDK", "onAppOpenAttribution: " + JSON.toJSONString(attributionData));
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        Logger.debug("AF_SDK", "error onAttributionFailure : " + errorMessage);
    }
}
