/*
 * Base activity that reports each lifecycle step to EventUtils as a named event carrying the
 * activity itself. Subclass setup goes in onCreateActivity. Back presses only raise an event: the
 * default handler is not called, so the activity is not finished by it.
 */
package com.evdetia.gameshell.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evdetia.gameshell.utils.EventUtils

abstract class BaseActivity : AppCompatActivity() {

    private fun triggerActivityEvent(event: String) {
        EventUtils.triggerEvent(event, mapOf("activity" to this@BaseActivity))
    }

    abstract fun onCreateActivity(savedInstanceState: Bundle?)

    override fun onBackPressed() {
        triggerActivityEvent("Activity.GoBack")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If this activity is not the root of its task, it finishes at once and onCreateActivity
        // never runs.
        val taskRoot = isTaskRoot
        if (taskRoot) {
            onCreateActivity(savedInstanceState)
            return
        }
        if (!taskRoot) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        triggerActivityEvent("Activity.Destroy")
    }

    override fun onPause() {
        super.onPause()
        triggerActivityEvent("Activity.Paused")
    }

    override fun onRestart() {
        super.onRestart()
        triggerActivityEvent("Activity.Restarted")
    }

    override fun onResume() {
        super.onResume()
        triggerActivityEvent("Activity.Resumed")
    }

    override fun onStart() {
        super.onStart()
        triggerActivityEvent("Activity.Started")
    }

    override fun onStop() {
        super.onStop()
        triggerActivityEvent("Activity.Stopped")
    }
}
