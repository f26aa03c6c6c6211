// Stand-in for UMeng's MobclickAgent (not served by any registry): only the members the app calls;
// it logs what it is given.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    private const val TAG = "MobclickAgent"

    enum class PageMode { AUTO }

    fun setPageCollectionMode(mode: PageMode) {
        Log.i(TAG, "setPageCollectionMode: $mode")
    }

    /**
     * Only logs here, whereas UMeng records the event.
     */
    fun onEvent(context: Context, eventId: String) {
        Log.i(TAG, "onEvent: $eventId")
    }

    fun onEvent(context: Context, eventId: String, map: Map<String, String>) {
        Log.i(TAG, "onEvent: $eventId $map")
    }

    fun onEventObject(context: Context, eventId: String, map: Map<String, Any>) {
        Log.i(TAG, "onEventObject: $eventId $map")
    }

    fun onResume(context: Context) {
        Log.i(TAG, "onResume: $context")
    }

    fun onPause(context: Context) {
        Log.i(TAG, "onPause: $context")
    }
}
