/*
 * Holds shared constants for analytics reporting: JSON property names for device, session and
 * event fields, HTTP header names and values, a logs endpoint URL and a target table name. Every
 * member is public static final, so callers read them without an instance.
 */
package ad.analytics;

public class AnalyticsConstants {
    public static final String timingValue = "timingvalue";
    public static final String inAppBidding = "inAppBidding";
    public static final String rewarded = "rewarded";

    // httpConnection
    public static final String contentTypeHeader = "Content-Type";
    /**
     * Joining charsetKey, keyValueSeparator and utf8Charset yields the header parameter
     * charset=utf-8.
     */
    public static final String jsonMimeType = "application/json";
    public static final String charsetKey = "charset";
    public static final String utf8Charset = "utf-8";

    public static final String eventsKey = "events";

    public static final String logsUrl = "https://logs.analytics.example/logs";

    /**
     * A final boolean initialised with a literal is a constant expression, so the compiler may
     * treat code guarded by it as always taken.
     */
    public static final boolean loggingEnabled = true;

    public static final String tableKey = "table";
    public static final String adUnitEventsTable = "supersonic.adunitanalytics.ad_unit_events";

    // json properties
    public static final String dataKey = "data";
    /**
     * Declared as a char, so concatenating it with a String appends '=', while adding it to
     * another char or int gives a numeric sum.
     */
    public static final char keyValueSeparator = '=';


    public static final String eventsTrackerMissingMessage = "logEvent failed eventsTracker doesn't exist";


    public static final String sdk5EventsKey = "sdk5Events";

    public static final String sdkVersionKey = "sdkversion";

    public static final String nPrefix = "n_";

    public static final String bundleIdKey = "bundleid";

    public static final String connectionTypeKey = "connectiontype";

    public static final String applicationKey = "applicationkey";

    public static final String sessionIdKey = "sessionid";
    public static final String applicationUserIdKey = "applicationuserid";

    public static final String deviceOsKey = "deviceos";
    public static final String deviceOsVersionKey = "deviceosversion";
    public static final String deviceApiLevelKey = "deviceapilevel";
    public static final String deviceOemKey = "deviceoem";
    public static final String deviceModelKey = "devicemodel";

    public static final String envKey = "env";
    public static final String originKey = "origin";
    public static final String nKey = "n";
    public static final String endpointKey = "endpoint";
    public static final String enabledKey = "enabled";

    public static final String prodValue = "prod";

    //event
    public static final String eventIdKey = "eventid";
    public static final String demandSourceNameKey = "demandsourcename";
    public static final String productTypeKey = "producttype";
    public static final String isBiddingInstanceKey = "isbiddinginstance";
    public static final String generalMessageKey = "generalmessage";
    public static final String controllerSourceKey = "controllersource";
    public static final String callFailReasonKey = "callfailreason";


    /**
     * Typed Object rather than String, so these two are not compile-time constants and need a cast
     * where a String is required.
     */
    public static final Object initializedInstanceMessage = "initialized instance";
    public static final Object uninitializedInstanceMessage = "uninitialized instance";
}
