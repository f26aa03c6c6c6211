/*
 * Supplies the request header JSON that AnalyticsReporter.buildRequestHeader returns instead of
 * its default.
 */
package app.scene.sdk;

import org.json.JSONObject;

/**
 *   获取请求头的处理
 */
public interface RequestHeaderHandler {

    JSONObject getRequestHeader();

}
