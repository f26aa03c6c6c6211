/*
 * Reports each stage of an ad's life to two analytics sinks, the in-app AnalyticsReporter and
 * AppsFlyer, while passing every loader callback on to the caller's listener. requestAd must be
 * called first: it stores the request parameters that every report reads, logs ad_request, and on
 * first use creates an IronSource or Applovin loader whose data callback fills the impressionData
 * or maxAd field. That loader is reused by later requests until a load failure clears it. Loader
 * callbacks then trigger the fill, show, click, rewarded, close and error reports, each built from
 * one shared JSON payload and sent to both sinks.
 */
package ad.events;

import com.alibaba.fastjson.JSON;
import com.applovin.mediation.MaxAd;
import com.appsflyer.AppsFlyerLib;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.xmiles.sceneadsdk.adcore.adloader.base.BaseAdLoader;

import app.webview.actionbar.ApplovinAdLoader;
import app.webview.actionbar.IronSourceAdLoader;
import app.scene.sdk.AnalyticsReporter;
import app.sdk.scene.base.util.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【广告事件上报】
 */
public class AdEventTracker {

    // 广告数据
    private BaseAdLoader adLoader;
    /**
     * Set only by the Applovin loader callback and never cleared, so a later request can still
     * report the network of an earlier Applovin ad.
     */
    private MaxAd maxAd;
    /**
     * Set by the IronSource impression callback and cleared on each successful load, so show-stage
     * reports carry only data that arrived after the current ad loaded.
     */
    private ImpressionData impressionData;

    /**
     * Limits ad_click to one report per loaded ad; reset in onAdLoaded.
     */
    private boolean clicked;
    // 广告请求参数
    private AdLoaderParams adParams;

    /**
     * Must not be null, because every loader callback calls it without a check.
     */
    private final AdEventListener externalListener;

    public AdEventTracker(AdEventListener externalListener) {
        this.externalListener = externalListener;
    }

    /**
     * 【接收Applovin–>广告参数】
     */
    private void setMaxAd(MaxAd maxAd) {
        this.maxAd = maxAd;
    }

    /**
     * 【接收IronSource–>广告参数】
     */
    private void onImpressionData(ImpressionData impressionData) {
        Logger.debug("XMILES_AD", "impressionData: " + impressionData);
        this.impressionData = impressionData;
    }

    /**
     * 【创建公共的上报参数】
     */
    private JSONObject buildEventParams() {
        // Needs adParams to be set by requestAd first, since type and source are read without null
        // checks. A JSONException leaves only the fields added before it and is not reported.
        JSONObject jsonObject = new JSONObject();
        try {
            String adTypeName = "rewarded_video";
            // Ordinal 1 maps to interstitial and every other ordinal keeps rewarded_video.
            switch (adParams.getAdType().ordinal()) {
                case 1:
                    adTypeName = "interstitial";
                    break;
                default:
                    break;
            }

            String platName = "Applovin";
            switch (adParams.getAdSource().ordinal()) {
                case 1:
                    platName = "IronSource";
                    break;
                default:
                    break;
            }

            jsonObject.put("ad_mediation", platName);

            // ad_type is the ordinal plus one, so ordinal 1 is sent as ad_type 2 with the name
            // interstitial.
            jsonObject.put("ad_type", adParams.getAdType().ordinal() + 1);
            jsonObject.put("ad_type_name", adTypeName);

            jsonObject.put("page_name", adParams.getPageName());
            jsonObject.put("ad_placement_name", adParams.getPlacement());


            // The network fields are added only once the Applovin callback has supplied an ad, and
            // the placement falls back to an empty string.
            if (maxAd != null) {
                jsonObject.put("ad_source", maxAd.getNetworkName());
                jsonObject.put("ad_source_id", maxAd.getAdValue("network_placement", ""));
            }
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    /**
     * 【上报事件:ad_request】
     */
    public void requestAd(AdLoaderParams adParams) {
        // Stored before any report is built, so the ad_request payload and all later reports use
        // this request's page, placement and activity.
        this.adParams = adParams;

        // create params
        JSONObject jsonObject = buildEventParams();
        // Event - ad_request
        AnalyticsReporter.track("ad_request", jsonObject);
        // Appsflyer - ad_request
        com.alibaba.fastjson.JSONObject params = JSON.parseObject(jsonObject.toString());
        // AppsFlyer gets the same fields, re-parsed from the JSON text into a fastjson map.
        AppsFlyerLib.getInstance().logEvent(this.adParams.getActivity(), "ad_request", params);

        // request
        if (adLoader == null) {
            // The loader type is fixed by the request that creates it; later requests reuse that
            // loader whatever their source, until onAdLoadFailed clears it.
            if (adParams.getAdSource() == BaseAdLoader.SceneAdSdkAdSource.IronSource) {
                adLoader = new IronSourceAdLoader();
                ((IronSourceAdLoader) adLoader).addImpressionDataListener(impressionData -> {
                    onImpressionData(impressionData);
                });
            } else {
                adLoader = new ApplovinAdLoader();
                ((ApplovinAdLoader) adLoader).setMaxAdListener(ad -> {
                    setMaxAd(ad);
                });
            }

            adLoader.e(new AdEventListener() {
                @Override
                public void onAdVideoStart() {
                    externalListener.onAdVideoStart();
                }

                @Override
                public void onAdLoadFailed(int errorCode, String errorMessage) {
                    Logger.debug("XMILES_AD", "adDidFail errorCode: " + errorCode + ", errorMessage: " + errorMessage);
                    // Clearing the loader makes the next requestAd build a new loader and attach a
                    // new listener.
                    adLoader = null;
                    externalListener.onAdLoadFailed(errorCode, errorMessage);
                    reportLoadError(errorCode, errorMessage);
                }

                @Override
                public void onAdShowFailed(int errorCode, String errorMessage) {
                    externalListener.onAdShowFailed(errorCode, errorMessage);
                    reportLoadError(errorCode, errorMessage);
                }

                @Override
                public void onAdLoaded(BaseAdLoader initializedAdLoader) {
                    Logger.debug("XMILES_AD", "adDidLoad: " + adLoader.c);
                    // Returns early while c is false, so nothing is forwarded and no fill is
                    // reported; requestAd sets c to true before every d call.
                    if (!adLoader.c) {
                        return;
                    }
                    // Forgets the previous ad's IronSource data so show, click and close reports
                    // wait for this ad's impression.
                    impressionData = null;
                    externalListener.onAdLoaded(initializedAdLoader);
                    clicked = false;
                    reportFill();
                }

                @Override
                public void onAdVideoEnd() {
                    externalListener.onAdVideoEnd();
                }

                @Override
                public void onAdClosed() {
                    externalListener.onAdClosed();
                    reportClose();
                }

                @Override
                public void onAdOpened() {
                    Logger.debug("XMILES_AD", "adOpened");
                    externalListener.onAdOpened();
                    reportShow();
                }

                @Override
                public void onAdShowSucceeded() {
                    externalListener.onAdShowSucceeded();
                }

                @Override
                public void onAdRewarded() {
                    externalListener.onAdRewarded();
                    reportRewarded();
                }

                @Override
                public void onAdClicked() {
                    externalListener.onAdClicked();
                    // Repeated clicks on the same ad still reach the external listener but are
                    // reported only once.
                    if (!clicked) {
                        reportClick();
                        clicked = true;
                    }
                }
            });
        }
        // Set before d so that the onAdLoaded check passes for the ad requested here.
        adLoader.c = true;
        adLoader.d(adParams);
    }

    /**
     * 【上报事件】获取上报参数
     */
    private JSONObject buildShowParams() {
        // Starts from the shared payload and replaces ad_source and ad_source_id with the
        // IronSource values when present; if both ad fields are set, the IronSource values win.
        JSONObject jsonObject = buildEventParams();
        if (impressionData != null) {
            try {
                jsonObject.put("ad_source", impressionData.getAdNetwork());
                jsonObject.put("ad_source_id", impressionData.getInstanceId());
            } catch (JSONException e) {
            }
        }
        return jsonObject;
    }

    /**
     * 【上报事件:ad_fill】
     */
    private void reportFill() {
        // Uses only the shared payload, because impressionData was just cleared in onAdLoaded.
        JSONObject jsonObject = buildEventParams();
        // Event - ad_fill
        AnalyticsReporter.track("ad_fill", jsonObject);
        // Appsflyer - ad_fill
        com.alibaba.fastjson.JSONObject params = JSON.parseObject(jsonObject.toString());
        AppsFlyerLib.getInstance().logEvent(this.adParams.getActivity(), "ad_fill", params);
    }

    /**
     * 【上报事件:ad_show】
     */
    private void reportShow() {
        JSONObject jsonObject = buildShowParams();
        // Event - ad_show
        AnalyticsReporter.track("ad_show", jsonObject);
        // Appsflyer - ad_show
        com.alibaba.fastjson.JSONObject params = JSON.parseObject(jsonObject.toString());
        AppsFlyerLib.getInstance().logEvent(this.adParams.getActivity(), "ad_show", params);
    }

    /**
     * 【上报事件:ad_load_error】
     */
    private void reportLoadError(int errorCode, String errorMessage) {
        // Serves both load and show failures, adding the error code and message to the shared
        // payload.
        try {
            JSONObject jsonObject = buildEventParams();
            jsonObject.put("wrong_code", errorCode);
            jsonObject.put("wrong_detail", errorMessage);

            // Event - ad_load_error
            AnalyticsReporter.track("ad_load_error", jsonObject);
            // Appsflyer - ad_load_error
            com.alibaba.fastjson.JSONObject params = JSON.parseObject(jsonObject.toString());
            AppsFlyerLib.getInstance().logEvent(this.adParams.getActivity(), "ad_load_error", params);
        } catch (JSONException e) {
        }

    }

    /**
     * 【上报事件:ad_close】
     */
    private void reportClose() {
        // Uses the show payload so that closes are attributed to the same network as the
        // impression.
        JSONObject jsonObject = buildShowParams();

        // Event - ad_close
        AnalyticsReporter.track("ad_close", jsonObject);
        // Appsflyer - ad_close
        com.alibaba.fastjson.JSONObject params = JSON.parseObject(jsonObject.toString());
        AppsFlyerLib.getInstance().logEvent(this.adParams.getActivity(), "ad_close", params);
    }

    /**
     * 【上报事件:ad_click】
     */
    private void reportClick() {
        // Runs only for the first click after a load.
        JSONObject jsonObject = buildShowParams();

        // Event - ad_click
        AnalyticsReporter.track("ad_click", jsonObject);
        // Appsflyer - ad_click
        com.alibaba.fastjson.JSONObject params = JSON.parseObject(jsonObject.toString());
        AppsFlyerLib.getInstance().logEvent(this.adParams.getActivity(), "ad_click", params);
    }

    /**
     * 【上报事件:ad_rewarded】
     */
    private void reportRewarded() {
        // Uses the show payload, so rewards carry the IronSource network when its data arrived.
        JSONObject jsonObject = buildShowParams();

        // Event - ad_rewarded
        AnalyticsReporter.track("ad_rewarded", jsonObject);
        // Appsflyer - ad_rewarded
        com.alibaba.fastjson.JSONObject params = JSON.parseObject(jsonObject.toString());
        AppsFlyerLib.getInstance().logEvent(this.adParams.getActivity(), "ad_rewarded", params);
    }

}
