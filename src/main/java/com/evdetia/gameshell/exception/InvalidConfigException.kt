package com.evdetia.gameshell.exception

/**
 * Thrown when an SDK's settings are missing or wrong.
 */
class InvalidConfigException(message: String) : Exception(message)
