/*
 * Workflow steps pass state to each other as a fastjson JSONObject under this name.
 */
package app.workflow

import com.alibaba.fastjson.JSONObject

typealias WorkflowContext = JSONObject
