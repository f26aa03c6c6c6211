package app.init

import android.app.Application
import app.util2.prefs.PrefsStore
import sdk.base.AppContextHolder

/**
 * Sets up the shared holders that the later start steps and the SDKs read.
 */
object ModuleInitializer {
    /**
     * Run this before anything reads either holder.
     */
    fun initialize(application: Application) {
        AppContextHolder.init(application)
        PrefsStore.init(application)
    }
}
