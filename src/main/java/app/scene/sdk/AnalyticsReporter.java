/*
 * Holds the SDK's process-wide static state and runs its one-time start-up. init stores the
 * Application and params and records a first-open time. In processes not excluded by the
 * process-name check, it then registers activity tracking, marks the SDK initialized, schedules a
 * login, and starts AppsFlyer plus IronSource or AppLovin. Most getters read the shared params and
 * fall back to defaults when it is null; some throw through assertInitialized until init finishes.
 * Both new attribution data from ConversionDataListener and a successful login trigger
 * uploadRecentAttribution, so the upload happens once a user id and data are both present.
 */
package app.scene.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.AppsFlyerLib;
import com.blankj.utilcode.util.Utils;
import com.ironsource.mediationsdk.IronSource;
import com.xmiles.sceneadsdk.adcore.adloader.base.BaseAdLoader;
import com.xmiles.sceneadsdk.adcore.core.MdidInfo;
import com.xmiles.sceneadsdk.adcore.global.IProcess;
import com.xmiles.sceneadsdk.base.beans.wx.IWxCallback;
import com.xmiles.sceneadsdk.base.beans.wx.UserLoginResult;
import com.xmiles.sceneadsdk.base.services.IUserService;
import com.xmiles.sceneadsdk.encode.EncodeUtils;
import com.xmiles.sceneadsdk.sensorsdata.StatisticsDataAUtils;

import app.webview.actionbar.AppStateEvent;
import app.webview.actionbar.ContextHelper;
import app.image.loader.ImageLoaderInit;
import app.config.AutoRiseConfig;
import app.keys.SceneKeys;
import app.service.ServiceManager;
import app.util.device.AppInfo;
import app.sdk.scene.base.util.log.Logger;
import app.sdk.scene.base.util.prefs.PreferenceStore;
import vendor.scene.sdk.base.util.thread.ThreadUtils;
import app.debug.DebugInfoEditor;
import app.analytics.SensorsDataApi;
import app.analytics.SessionLifecycleTracker;
import sdk.base.AppContextHolder;
import com.evdetia.gameshell.utils.DeviceUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 初始化及全局参数入口
 */
public class AnalyticsReporter {

    /**
     * Set only near the end of init, in the main process. Other processes return early, so it
     * stays false there and a later init call repeats the early steps.
     */
    private static boolean initialized = false;

    /**
     * Set by init or setParams and null until then, which is why most getters check it and return
     * a default.
     */
    private static SceneAdParams params;
    /**
     * Created eagerly so getMdidInfo never returns null; the set* methods below change this one
     * shared instance and return it.
     */
    private static MdidInfo mdidInfo = new MdidInfo();
    private static String userId;
    /**
     * Weak so a tracked activity can still be garbage collected; ActivityTracker replaces or
     * clears it as activities start, resume and are destroyed.
     */
    private static WeakReference<Activity> currentActivity = null;
    /**
     * Holds a channel passed to setPendingChannel before init; init applies it and resets it to
     * null.
     */
    private static String pendingActivityChannel = null;
    /**
     * Told the login outcome: the result on success, null on failure.
     */
    private static IWxCallback wxCallback;
    /**
     * Conversion map stored by setAttributionData; its install_time entry decides whether it is
     * uploaded.
     */
    private static Map<String, Object> attributionData;
    /**
     * Set at the start of init; getApplication falls back to Utils.getApp() while this is null.
     */
    private static Application application;
    /**
     * Cached on first need from AppInfo.getProcessName and reused by both process checks in init.
     */
    private static String processName;

    private AnalyticsReporter() {
    }

    public static SceneAdParams getParams() {
        return params;
    }

    public static void setParams(SceneAdParams params) {
        AnalyticsReporter.params = params;
    }

    public static String getPrdid() {
        if (params != null) {
            return params.getPrdid();
        } else {
            return "";
        }
    }

    /**
     * Returns the app version string from params. Throws if init has not finished.
     */
    public static String getAppName() {
        assertInitialized();
        return params.getAppVersion();
    }

    /**
     * Reports true while params is null, that is before init or setParams.
     */
    public static boolean isDebug() {
        if (params == null) {
            return true;
        }
        return params.isDebug();
    }

    public static boolean isAuditMode() {
        return AuditConfig.getInstance().isAuditMode();
    }

    /**
     * Without params or a handler, builds a fallback header of device id (empty if no Application
     * is known yet), product id and the fixed platform "android". Otherwise the handler's header
     * is returned as is.
     */
    public static JSONObject buildRequestHeader() {
        if (params == null || params.getRequestHeaderHandler() == null) {
            JSONObject header = new JSONObject();
            try {
                header.put("phoneid", application != null ? DeviceUtils.getDeviceId(application) : "");
                header.put("prdid", getPrdid());
                header.put("platform", "android");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return header;
        }
        return params.getRequestHeaderHandler().getRequestHeader();

    }


    public static boolean isInitialized() {
        return initialized;
    }

    public static String getChannel(Context context) {
        return AutoRiseConfig.buildConfigJson(context);
    }

    public static int getNetMode() {
        return params != null ? params.getNetMode() : SceneAdParams.DEFAULT_NET_MODE;
    }

    /**
     * 是否已经切换到其他网络模式
     *
     * @return true: 已切换网络模式; false: 还未切换网络模式
     */
    public static boolean isNonDefaultNetMode() {
        return getNetMode() != SceneAdParams.DEFAULT_NET_MODE;
    }

    /**
     * 获取活动渠道号
     */
    public static String getActivityChannel() {
        if (params != null) {
            return params.getActivityChannel();
        }
        return "";
    }

    /**
     * Falls back in order: params channel, then the device id if an Application is known, then
     * "0". For example, before init both params and application are null, so the result is "0".
     */
    public static String getChannelId() {
        String channelId = params != null ? params.getChannel() : null;
        if (application != null && TextUtils.isEmpty(channelId)) {
            channelId = DeviceUtils.getDeviceId(application);
        }
        if (TextUtils.isEmpty(channelId)) {
            channelId = "0";
        }
        return channelId;
    }

    /**
     * Prefers a device id set through setDeviceId over the one DeviceUtils computes.
     */
    public static String getDeviceId(Context context) {
        final String deviceId = getMdidInfo().getDeviceid();
        return TextUtils.isEmpty(deviceId) ? DeviceUtils.getDeviceId(context) : deviceId;
    }


    public static void setPendingChannel(String channel) {
        // Before init only the last value is kept. init applies it once initialized is true.
        if (!initialized) {
            pendingActivityChannel = channel;
            return;
        }
        assertInitialized();
        // After init an empty channel is ignored, so the configured activity channel stays.
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        if (params != null) {
            params.setActivityChannel(channel);
        }
    }


    public static String getUserId() {
        return userId;
    }


    public static int getAppVersionCode() {
        assertInitialized();
        return params.getAppVersionCode();
    }

    /**
     * 添加用户属性
     *
     * @param properties 用户属性
     */
    public static void profileSet(JSONObject properties) {
        // Before init this only logs a warning and drops the properties; nothing is queued for
        // later.
        if (!isInitialized()) {
            Logger.warn(null, "请先初始化再调用 SceneAdSdk.profileSet");
            return;
        }

        SensorsDataApi.getInstance().profileSet(properties);
    }

    /**
     * 添加用户属性（仅设置一次）
     *
     * @param properties 用户属性
     */
    public static void profileSetOnce(JSONObject properties) {
        if (!isInitialized()) {
            Logger.warn(null, "请先初始化再调用 SceneAdSdk.profileSetOnce");
            return;
        }

        SensorsDataApi.getInstance().profileSetOnce(properties);
    }

    public static void setAuditMode(boolean auditMode) {
        AuditConfig.getInstance().setAuditModeValue(auditMode);
    }

    public static void track(String eventName, JSONObject properties) {
        if (!isInitialized()) {
            Logger.warn(null, "请先初始化再调用 SceneAdSdk.track");
            return;
        }

        SensorsDataApi.getInstance().trackEvent(eventName, properties);
    }

    /**
     * 获取当前页面的Activity
     */
    public static Activity getCurrentActivity() {
        // Null when nothing is tracked yet, or when the activity was cleared or garbage collected.
        return currentActivity != null ? currentActivity.get() : null;
    }

    /**
     * Returns the shared reference object itself, so a clear() by ActivityTracker is seen by any
     * caller holding it.
     */
    public static WeakReference getCurrentActivityRef() {
        return currentActivity;
    }

    /**
     * Guards getters that dereference params. Throws RuntimeException until init completes.
     */
    private static void assertInitialized() {
        if (!initialized) {
            throw new RuntimeException("please call the init() method first!");
        }
    }

    @MainThread
    public static void init(final Application application, SceneAdParams params) {
        // Stops repeat work once a main-process init has finished.
        if (isInitialized()) {
            return;
        }

        // These steps run in every process, ahead of the process check, so each process gets the
        // Application, logger mode, params and services.
        Utils.init(application);
        AnalyticsReporter.application = application;
        AppContextHolder.init(application);

        Logger.setDebug(params.isDebug());

        AnalyticsReporter.params = params;
        ServiceManager.initServices(application);

        // The first-open time is written once. A stored value of zero or less is treated as unset
        // and replaced with now; later inits keep the original.
        PreferenceStore preferenceStore = new PreferenceStore(application, SceneKeys.OtherKeys.SCENE_SDK_OTHER);
        if (preferenceStore.getLong(SceneKeys.OtherKeys.AdGuideKeys.KEY_FIRST_OPEN_APP_TIME) <= 0) {
            preferenceStore.putLong(SceneKeys.OtherKeys.AdGuideKeys.KEY_FIRST_OPEN_APP_TIME, System.currentTimeMillis());
        }

        long startTime = SystemClock.currentThreadTimeMillis();
        // Stops here when isMainProcess reports false; see its suffix check.
        if (!isMainProcess()) {
            return;
        }
        // Android 9 及以上：通过反射屏蔽隐藏API警告弹窗
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class cls = Class.forName("android.content.pm.PackageParser$Package");
                Constructor ct = cls.getDeclaredConstructor(String.class);
                ct.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sets mHiddenApiWarningShown on the current ActivityThread instance. Each reflective
            // block has its own try, so a failure only prints a stack trace and init continues.
            try {
                Class cls = Class.forName("android.app.ActivityThread");
                Method currentActivityThread = cls.getDeclaredMethod("currentActivityThread");
                currentActivityThread.setAccessible(true);
                Object activityThread = currentActivityThread.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // isMainProcess only excludes listed suffixes; this stricter test needs an exact match of
        // process name and package name.
        if (TextUtils.isEmpty(processName)) {
            processName = AppInfo.getProcessName(application);
        }
        boolean isMainProcess = TextUtils.equals(processName, application.getPackageName());
        if (isMainProcess) {
            // Registered once per successful init, since init returns early after initialized is
            // set.
            application.registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        // Inner tracking needs both the params switch and the exact main-process match.
        if (params.isEnableInnerTrack() && isMainProcess) {
            application.registerActivityLifecycleCallbacks(new SessionLifecycleTracker());
            StatisticsDataAUtils.d();
            StatisticsDataAUtils.f();
        }
        if (params != null) {
            AuditConfig.getInstance().setFlags(params.getFlags());
        }

        DeviceUtils.initUserAgent(application);
        ImageLoaderInit.init(application);
        Logger.info(null, "SceneAd init begin");
        // Set only after the activity tracker, audit flags, user agent and image loader are in
        // place. setPendingChannel below needs it to be true.
        AnalyticsReporter.initialized = true;
        Logger.info(null, "SceneAd init finish");
        if (TextUtils.isEmpty(processName)) {
            processName = AppInfo.getProcessName(application);
        }
        isMainProcess = TextUtils.equals(processName, application.getPackageName());
        if (isMainProcess) {
            // Login runs only in the process named after the package.
            scheduleLogin();
        }
        // With initialized now true, setPendingChannel takes its applying branch. For example, a
        // pending "promo" becomes the params' activity channel.
        if (!TextUtils.isEmpty(pendingActivityChannel)) {
            setPendingChannel(pendingActivityChannel);
            pendingActivityChannel = null;
        }
        String key = params.getAscribeKey();
        ConversionDataListener conversionDataListener = new ConversionDataListener();
        AppsFlyerLib.getInstance().setDebugLog(params.isDebug());
        AppsFlyerLib.getInstance().init(key, conversionDataListener, application);
        // The customer user id is prdid and device id joined by a dash; for example, prdid 123 and
        // device abc give "123-abc".
        String customerUserID = String.format("%s-%s", params.getPrdid(), DeviceUtils.getDeviceId(application));
        AppsFlyerLib.getInstance().setCustomerUserId(customerUserID);
        AppsFlyerLib.getInstance().start(application);
        // Any other ad source, null included, takes the AppLovin branch.
        if (params.getAdSource() == BaseAdLoader.SceneAdSdkAdSource.IronSource) {
            String advertisingId = IronSource.getAdvertiserId(application);
            // When IronSource gives no advertiser id, getDeviceId supplies one: a device id set on
            // mdidInfo first, otherwise the DeviceUtils one.
            if (TextUtils.isEmpty(advertisingId)) {
                advertisingId = getDeviceId(application);
            }
            IronSource.setUserId(advertisingId);
            IronSource.shouldTrackNetworkState(application, true);
        } else {
            initAppLovin(application);
        }
        // Both marks come from SystemClock.currentThreadTimeMillis, which counts this thread's
        // running time rather than wall-clock time.
        long elapsed = SystemClock.currentThreadTimeMillis() - startTime;
        Logger.debug(null, "初始化时间 ： " + elapsed);
    }

    private static void initAppLovin(Context context) {
        // Reads params statically, so it relies on init having set params first.
        AppLovinSdk.getInstance(context).getSettings().setVerboseLogging(AnalyticsReporter.getParams().isDebug());
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        // Nothing is done when AppLovin reports its configuration.
        AppLovinSdk.initializeSdk(context, sdkConfig -> {
        });
    }

    /**
     * Takes the part after the last colon of the process name: "com.app:push" gives "push", while
     * "com.app" has no colon and stays whole. Returns false only when that part is in IProcess.a;
     * a null name or any exception yields true.
     */
    private static boolean isMainProcess() {
        try {
            if (TextUtils.isEmpty(processName)) {
                processName = AppInfo.getProcessName(application);
            }
            if (processName != null) {
                String currentProcess = processName.replaceAll(".*:(.*)", "$1");
                if (IProcess.a.contains(currentProcess)) {
                    return false;
                }
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private static void scheduleLogin() {
        // Posted to the main thread, so login starts after init returns.
        ThreadUtils.runOnUiThread(() -> AnalyticsReporter.loginIfConfigured());
    }

    /**
     * Runs after init has returned, and skips login if params has been set to null in the
     * meantime.
     */
    private static void loginIfConfigured() {
        if (params != null) {
            loginUser();
        }

    }

    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }

    public static Application getApplication() {
        return application == null ? Utils.getApp() : application;
    }

    /**
     * Each id setter changes the shared mdidInfo and returns it, so values set at any time are
     * seen by getDeviceId and by the SceneAdParams id getters.
     */
    public static MdidInfo setDeviceId(String deviceId) {
        mdidInfo.setDeviceid(deviceId);
        return mdidInfo;
    }

    public static MdidInfo setOaid(String oaid) {
        mdidInfo.setOaid(oaid);
        return mdidInfo;
    }

    public static MdidInfo setVaid(String vaid) {
        mdidInfo.setVaid(vaid);
        return mdidInfo;
    }

    public static MdidInfo setAaid(String aaid) {
        mdidInfo.setAaid(aaid);
        return mdidInfo;
    }

    public static MdidInfo setUdid(String udid) {
        mdidInfo.setUdid(udid);
        return mdidInfo;
    }

    /**
     * Replaces the shared reference object; callers that kept the old one from
     * getCurrentActivityRef no longer see updates.
     */
    public static WeakReference setCurrentActivity(WeakReference currentActivity) {
        AnalyticsReporter.currentActivity = currentActivity;
        return currentActivity;
    }

    public static void setUserId(String userId) {
        AnalyticsReporter.userId = userId;
    }

    /**
     * The service reports back through onLoginSuccess or onAccountCreateFailed.
     */
    private static void loginUser() {
        ServiceManager.getService(IUserService.class).loginByAdHead(
                AnalyticsReporter::onLoginSuccess,
                AnalyticsReporter::onAccountCreateFailed
        );
    }

    /**
     * Retries the attribution upload now that login has succeeded, then passes the result to
     * wxCallback if one is set.
     */
    private static void onLoginSuccess(UserLoginResult userLoginResult) {
        Logger.info(null, "login result : " + userLoginResult.toString());
        Logger.info(null, "账号创建成功 : " + userLoginResult.toString());
        uploadRecentAttribution();
        if (wxCallback != null) {
            wxCallback.loginCallback(userLoginResult);
        }
    }

    /**
     * wxCallback receives null to signal failure.
     */
    private static void onAccountCreateFailed(VolleyError volleyError) {
        Logger.error(null, "账号创建失败 : " + volleyError.getMessage());
        if (wxCallback != null) {
            wxCallback.loginCallback(null);
        }
    }

    public static void setWxCallback(IWxCallback wxCallback) {
        AnalyticsReporter.wxCallback = wxCallback;
    }

    /**
     * Uploads only when a user id and attribution data both exist and the install is under a day
     * old. Both login success and new conversion data call this, so whichever arrives second does
     * the upload.
     */
    private static void uploadRecentAttribution() {
        String userId = ServiceManager.getService(IUserService.class).getUserId();
        if (TextUtils.isEmpty(userId) || attributionData == null) {
            return;
        }
        // A missing key leaves null, which makes parse throw inside the try, so the upload is
        // skipped.
        String installTimeString = (String) attributionData.get("install_time");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Install time is read as GMT in yyyy-MM-dd HH:mm:ss form.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date paramDate = sdf.parse(installTimeString);
            long spanInMillis = System.currentTimeMillis() - paramDate.getTime();
            // 24*60*60*1000 = 86,400,000 ms, which fits in an int. An install 23 hours ago
            // uploads, one 25 hours ago does not, and a future install time gives a negative span
            // that passes.
            if (spanInMillis < 24 * 60 * 60 * 1000) {
                ServiceManager.getService(IUserService.class).uploadAFConversionData(
                        JSON.toJSONString(attributionData),
                        AnalyticsReporter::onAttributionUploaded,
                        AnalyticsReporter::onAttributionUploadFailed
                );
            }
        } catch (Exception e) {
        }
    }

    private static void onAttributionUploaded(JSONObject jsonObject) {
        Logger.info(null, "上传AF数据成功 : " + jsonObject);
    }

    private static void onAttributionUploadFailed(VolleyError volleyError) {
        Logger.error(null, "上传AF数据失败 : " + volleyError.getMessage());
    }

    /**
     * Stores the caller's map itself, replacing any earlier one.
     */
    public static Map setAttributionData(Map attributionData) {
        AnalyticsReporter.attributionData = attributionData;
        return attributionData;
    }

    /**
     * Entry point ConversionDataListener uses to retry the upload after storing new data.
     */
    public static void refreshAttribution() {
        uploadRecentAttribution();
    }

    /**
     * 对请求体签名
     *
     * @param requestBody 请求体数据
     * @return 返回签名后的数据
     */
    public static String signRequestBody(@NonNull String requestBody) {
        return EncodeUtils.signRequestBody(requestBody);
    }

    public static void openPage(Context context, String targetPage) {
        ContextHelper.openPage(context, targetPage);
    }

    /**
     * 打开调试参数编辑页面
     */
    public static void openDebugPage(Activity activity) {

        if (!isInitialized()) {
            Logger.warn(null,"请先初始化再调用 SceneAdSdk.openDebugPage");
            return;
        }

        final DebugInfoEditor editor = new DebugInfoEditor(activity);
        editor.showInfoEditor();
    }

    /**
     * Throws RuntimeException through assertInitialized when init has not finished.
     */
    public static void ensureInitialized(Activity activity){
        assertInitialized();
    }

    /**
     * 记录当前Activity，并监听应用前后台切换
     */
    public final static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Started minus stopped activities; only the moves from 0 to 1 and from 1 to 0 post
         * events.
         */
        private int startedCount;

        /**
         * Private, so only AnalyticsReporter.init creates it.
         */
        private ActivityTracker() {
        }

        @Override
        public void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
            trackActivity(activity);
        }

        @Override
        public void onActivityDestroyed(final Activity activity) {
            // Clears only when the destroyed activity is the tracked one; destroying another
            // activity leaves the record as it is.
            if (getCurrentActivityRef() != null && getCurrentActivityRef().get() == activity) {
                getCurrentActivityRef().clear();
            }
        }

        @Override
        public void onActivityPaused(final Activity activity) {
        }

        @Override
        public void onActivityResumed(final Activity activity) {
            trackActivity(activity);
        }

        @Override
        public void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {
        }

        @Override
        public void onActivityStarted(final Activity activity) {
            trackActivity(activity);
            if (++startedCount == 1) {
                // 应用进入前台
                EventBus.getDefault().post(new AppStateEvent(1));
            }
        }

        /**
         * Clearing before replacing matters: the old WeakReference object is shared, so anyone
         * holding it sees null rather than a stale activity.
         */
        public void trackActivity(Activity activity) {
            if (getCurrentActivityRef() != null && getCurrentActivityRef().get() != activity) {
                // 已记录的activity不是当前activity，清空记录，重新记录当前activity。
                getCurrentActivityRef().clear();
            }
            // A new reference is made only when none exists or it was cleared or collected, so
            // tracking the same activity again keeps the existing object.
            if (getCurrentActivityRef() == null || getCurrentActivityRef().get() == null) {
                setCurrentActivity(new WeakReference<>(activity));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--startedCount == 0) {
                // 应用进入后台
                EventBus.getDefault().post(new AppStateEvent(2));
            }
        }
    }
}
