package app.util2

/**
 * Base of the settings objects read from JSON.
 */
open class BaseConfig
