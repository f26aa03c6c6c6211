/*
 * Runs Android runtime permission requests from a singleton and queues them until an activity is
 * attached. requestPermissions forwards a request at once when an activity is set, or stores it
 * for attachActivity to replay. Each forwarded request drops the permissions that are already
 * granted, calls the listener at once if none remain, and otherwise registers the listener under a
 * fresh request code before asking the system. The activity's permission callback has to be routed
 * to onRequestPermissionsResult, which looks the listener up by that code.
 */
package app.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionRequestUtils {

    private const val TAG = "PermissionRequestUtils"
    /**
     * Stays set once attached, because nothing here clears it, so every later request goes
     * straight to the system.
     */
    private var activity:Activity? = null
    private val pendingRequests = ArrayList<PendingPermissionRequest>()
    /**
     * Maps each request code sent to the system to its listener; entries are never removed here.
     */
    private val pendingPermissionRequests = mutableMapOf<Int, PermissionListener>()
    /**
     * Codes start at 1 and grow by one for each request that reaches the system, e.g. 1, 2, 3.
     */
    private var nextRequestCode: Int = 1

    interface PermissionListener {
        fun onGranted()
    }

    class PendingPermissionRequest(permissions: Array<String>,
                                   listener: PermissionListener) {
        var permissions = permissions
        var listener = listener
    }

    /**
     * The listener fires only when every result is granted; an empty grantResults (a cancelled
     * dialog) does not. A denial calls nothing, and the entry stays in the map either way.
     */
    fun onRequestPermissionsResult(requestCode:Int, permissions: Array<out String>, grantResults: IntArray) {
        if(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            val listener = pendingPermissionRequests[requestCode]
            listener?.onGranted()
        }
    }

    fun attachActivity(activity: Activity) {
        this.activity = activity
        flushPendingRequests(activity)
    }

    private fun doRequestPermissions(activity: Activity,
                                     permissions: Array<String>,
                                     listener: PermissionListener) {
        try {

            val filteredPermissions = arrayListOf<String>()
            permissions.forEach {
                // Only denied permissions are kept; for example, asking for camera and storage
                // with camera already granted sends just storage.
                if (ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_DENIED){
                    filteredPermissions.add(it)
                }
            }

            // When nothing is left to ask for, the listener fires synchronously and no request
            // code is used.
            if(filteredPermissions.isEmpty()) {
                listener.onGranted()
                return
            }

            synchronized (pendingPermissionRequests) {
                val requestCode = allocateRequestCode()
                pendingPermissionRequests[requestCode] = listener
                ActivityCompat.requestPermissions(
                    activity,
                    filteredPermissions.toTypedArray(),
                    requestCode
                )
            }
        } catch (e:Exception){
            Log.e(TAG, "doGrantPermissionOf: permissions=>[$permissions]", e)
        }
    }

    private fun allocateRequestCode(): Int {
        synchronized(nextRequestCode){
            return nextRequestCode++
        }
    }

    /**
     * Queued requests are replayed against the attached activity once, then leave the list.
     */
    private fun flushPendingRequests(activity: Activity) {
        synchronized(pendingRequests) {
            pendingRequests.forEach { request ->
                doRequestPermissions(activity, request.permissions, request.listener)
            }
            pendingRequests.clear()
        }
    }

    fun requestPermissions(permissions: Array<String>, listener: PermissionListener) {
        synchronized(pendingRequests) {
            try {
                // With no activity attached, the request waits in pendingRequests until
                // attachActivity replays it.
                activity?.let{
                    doRequestPermissions(it, permissions, listener)
                } ?: run { pendingRequests.add(PendingPermissionRequest(permissions, listener)) }
            } catch (e: Exception) {
                Log.e(TAG, "onGrantPermissionOf: permissions=>[$permissions]", e)
            }
        }
    }
}
