/*
 * Holds the start-up settings passed to AnalyticsReporter.init and answers the module service
 * interface from them. Lombok's @Getter generates a getter for each instance field. The
 * hand-written methods cover interface names that differ from the fields, device and OAID values
 * read live from AnalyticsReporter's shared mdidInfo, and the SDK version from build constants.
 * Instances come from the builder, whose build() applies the default net mode when setNetMode was
 * never called. activityChannel is the only field with a setter.
 */
package app.scene.sdk;

import com.xmiles.sceneadsdk.adcore.adloader.base.BaseAdLoader;
import com.xmiles.sceneadsdk.adcore.logout.IBeforeLogoutHint;
import com.xmiles.sceneadsdk.base.common.statistics.IThirdPartyStatistics;
import com.xmiles.sceneadsdk.base.services.IModuleSceneAdService;

import sdk.base.SdkBuildConfig;

import lombok.Getter;

/**
 * For the boolean field isDebug Lombok generates isDebug(), and for enableInnerTrack it generates
 * isEnableInnerTrack(); AnalyticsReporter calls both.
 */
@Getter
public class SceneAdParams implements IModuleSceneAdService {
    
    /**
     * 默认网络模式
     */
    public static final int DEFAULT_NET_MODE = 1;

    /**
     * 网络模式
     */
    private int netMode;

    /**
     * 是否是调试环境
     */
    private boolean isDebug;

    /**
     * 产品id
     */
    private String prdid;

    /**
     * 打包渠道
     */
    private String channel;

    /**
     * 活动渠道号
     */
    private String activityChannel;

    /**
     * app版本号
     */
    private int appVersionCode;

    private int appPversionCode;

    private String appName;

    /**
     * app版本名
     */
    private String appVersion;

    /**
     * ironSource的appKey
     */
    private String ironSourceAppKey;

    /**
     * AppsFlyer初始化使用的key
     */
    private String ascribeKey;

    /**
     * 请求头信息
     */
    private RequestHeaderHandler requestHeaderHandler;

    /**
     * 广告源
     */
    private BaseAdLoader.SceneAdSdkAdSource adSource;

    private boolean needRequestIMEI;

    /**
     * 是否开启内部统计
     */
    private boolean enableInnerTrack;

    /**
     * 标记位，可控制功能开关
     */
    private int flags;

    /**
     * 第三方封装的统计类对象
     */
    private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;

    private Class<? extends IBeforeLogoutHint> beforeLogoutHint;

    /**
     * Called by AuditConfig.setAuditModeAndNotify at most once, with the first audit value
     * reported while flag bit 1 is set.
     */
    private ResultCallback<Boolean> auditModeHandler;

    /**
     * Stores every argument as given with no checks, so nulls pass through. Several neighbours
     * share a type (appName and appVersion, appVersionCode and appPversionCode, the string keys),
     * so build() must pass them in exactly this order; the compiler cannot catch a swap.
     */
    public SceneAdParams(int netMode, boolean isDebug, String prdid, String channel, String activityChannel,
            String appName, String appVersion, int appVersionCode, int appPversionCode, String ironSourceAppKey,
            String ascribeKey, RequestHeaderHandler requestHeaderHandler, BaseAdLoader.SceneAdSdkAdSource adSource,
            boolean needRequestIMEI, boolean enableInnerTrack, int flags,
            Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass,
            Class<? extends IBeforeLogoutHint> beforeLogoutHint, ResultCallback<Boolean> auditModeHandler) {
        this.netMode = netMode;
        this.isDebug = isDebug;
        this.prdid = prdid;
        this.channel = channel;
        this.activityChannel = activityChannel;
        this.appName = appName;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.appPversionCode = appPversionCode;
        this.ironSourceAppKey = ironSourceAppKey;
        this.ascribeKey = ascribeKey;
        this.requestHeaderHandler = requestHeaderHandler;
        this.adSource = adSource;
        this.needRequestIMEI = needRequestIMEI;
        this.enableInnerTrack = enableInnerTrack;
        this.flags = flags;
        this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
        this.beforeLogoutHint = beforeLogoutHint;
        this.auditModeHandler = auditModeHandler;
    }

    /**
     * AnalyticsReporter.setPendingChannel calls this after init, and only with a non-empty
     * channel.
     */
    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    /** The IronSource app key, under the name IronSourceAdLoader reads. */
    public String getAppKey() {
        return ironSourceAppKey;
    }

    // The module service's values that Lombok's getters (net mode, activity channel, app version
    // codes) do not answer.

    @Override
    public String getMidInfoDeviceId() {
        // Read from AnalyticsReporter on each call, so a later setDeviceId is reflected here.
        return AnalyticsReporter.getMdidInfo().getDeviceid();
    }

    @Override
    public String getOaId() {
        return AnalyticsReporter.getMdidInfo().getOaid();
    }

    @Override
    public String getPrdId() {
        // Interface spelling of the same value getPrdid returns.
        return prdid;
    }

    /** Written out: Lombok makes no getter whose name matches another method's but for case. */
    public String getPrdid() {
        return prdid;
    }

    @Override
    public String getCurChannel() {
        // The packaging channel as configured, without the device-id and "0" fallbacks of
        // AnalyticsReporter.getChannelId.
        return channel;
    }

    @Override
    public String getSDKVersionName() {
        // Build-time constants, the same for every instance.
        return SdkBuildConfig.VERSION_NAME;
    }

    @Override
    public int getSDKVersionCode() {
        return SdkBuildConfig.VERSION_CODE;
    }
    
    public static SceneAdParamsBuilder builder() {
        return new SceneAdParamsBuilder();
    }
    
    /**
     * Collects the fields one setter at a time, and each setter returns this for chaining. Fields
     * never set keep Java defaults (null, 0, false), except net mode, which build() replaces.
     */
    public static class SceneAdParamsBuilder {
    
        private int netMode;
        private boolean isDebug;
        private String prdid;
        private String channel;
        private String activityChannel;
        private String appName;
        private String appVersion;
        private int appVersionCode;
        private int appPversionCode;
        private String ironSourceAppKey;
        private String ascribeKey;
        private RequestHeaderHandler requestHeaderHandler;
        private BaseAdLoader.SceneAdSdkAdSource adSource;
        private boolean needRequestIMEI;
        private boolean enableInnerTrack;
        private int flags;

        private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;
        private Class<? extends IBeforeLogoutHint> beforeLogoutHint;
        private ResultCallback<Boolean> auditModeHandler;

        /**
         * Tells an explicit setNetMode(0) apart from never calling it, since both leave netMode at
         * 0.
         */
        private boolean netModeSet = false;
        
        public SceneAdParamsBuilder setActivityChannel(String activityChannel) {
            this.activityChannel = activityChannel;
            return this;
        }
    
        public SceneAdParamsBuilder setAdSource(BaseAdLoader.SceneAdSdkAdSource adSource) {
            this.adSource = adSource;
            return this;
        }
    
        public SceneAdParamsBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }
    
        public SceneAdParamsBuilder setAppPversionCode(int appPversionCode) {
            this.appPversionCode = appPversionCode;
            return this;
        }

        public SceneAdParamsBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }
    
        public SceneAdParamsBuilder setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public SceneAdParamsBuilder setAscribeKey(String ascribeKey) {
            this.ascribeKey = ascribeKey;
            return this;
        }

        public SceneAdParamsBuilder setAuditModeHandler(ResultCallback<Boolean> auditModeHandler) {
            this.auditModeHandler = auditModeHandler;
            return this;
        }

        public SceneAdParamsBuilder setBeforeLogoutHint(Class<? extends IBeforeLogoutHint> beforeLogoutHint) {
            this.beforeLogoutHint = beforeLogoutHint;
            return this;
        }

        /**
         * builder().setNetMode(0).build() gives net mode 0, while builder().build() gives
         * DEFAULT_NET_MODE, 1. Each call makes a new instance, so one builder can produce several.
         */
        public SceneAdParams build() {
            int netMode = this.netMode;
            if (!this.netModeSet) {
                netMode = DEFAULT_NET_MODE;
            }
            return new SceneAdParams(netMode, this.isDebug, this.prdid, this.channel, this.activityChannel, this.appName, this.appVersion, this.appVersionCode, appPversionCode, this.ironSourceAppKey, this.ascribeKey, this.requestHeaderHandler, this.adSource, this.needRequestIMEI, this.enableInnerTrack, this.flags, this.thirdPartyStatisticsClass, this.beforeLogoutHint, this.auditModeHandler);
        }
    
        public SceneAdParamsBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public SceneAdParamsBuilder setEnableInnerTrack(boolean enableInnerTrack) {
            this.enableInnerTrack = enableInnerTrack;
            return this;
        }
    
        public SceneAdParamsBuilder setFlags(int flags) {
            this.flags = flags;
            return this;
        } 

        public SceneAdParamsBuilder setIronSourceAppKey(String ironSourceAppKey) {
            this.ironSourceAppKey = ironSourceAppKey;
            return this;
        }
    
        public SceneAdParamsBuilder setDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }
        
        public SceneAdParamsBuilder setNeedRequestIMEI(boolean needRequestIMEI) {
            this.needRequestIMEI = needRequestIMEI;
            return this;
        }

        /**
         * 设置网络模式
         * @param netMode 当前网络模式
         */
        public SceneAdParamsBuilder setNetMode(int netMode) {
            // Marks the mode as chosen so build() keeps it, even when it is 0.
            this.netMode = netMode;
            this.netModeSet = true;
            return this;
        }
    
        public SceneAdParamsBuilder setPrdid(String prdid) {
            this.prdid = prdid;
            return this;
        }
    
        public SceneAdParamsBuilder setRequestHeaderHandler(RequestHeaderHandler requestHeaderHandler) {
            this.requestHeaderHandler = requestHeaderHandler;
            return this;
        }
        
        public SceneAdParamsBuilder setThirdPartyStatisticsClass(Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass) {
            this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
            return this;
        }
        
        /**
         * Prints the stored netMode, not the value build() would use: it shows 0 before setNetMode
         * even though build() would give 1.
         */
        @Override
        public String toString() {
            return "SceneAdParams.SceneAdParamsBuilder(netMode$value=" + netMode + ", isDebug=" + this.isDebug + ", prdid=" + this.prdid + ", channel=" + this.channel + ", activityChannel=" + this.activityChannel + ", appName=" + this.appName + ", appVersion=" + this.appVersion + ", appVersionCode=" + this.appVersionCode + ", appPversionCode=" + this.appPversionCode + ", ironSourceAppKey=" + this.ironSourceAppKey + ", ascribeKey=" + this.ascribeKey + ", requestHeaderHandler=" + this.requestHeaderHandler + ", adSource=" + this.adSource + ", needRequestIMEI=" + this.needRequestIMEI + ", enableInnerTrack=" + this.enableInnerTrack + ", flags=" + this.flags + ", thirdPartyStatisticsClass=" + this.thirdPartyStatisticsClass + ", beforeLogoutHint=" + this.beforeLogoutHint + ", auditModeHandler=" + this.auditModeHandler +")";
        }
    }
}
