package com.evdetia.gameshell.sdk

/**
 * When the SDK centre runs: at application start, and when the main activity starts.
 */
enum class InitializeScene {
    /**
     * The application starts before its main activity, so ApplicationRun comes first.
     */
    ApplicationRun,
    ActivityRun,
}
