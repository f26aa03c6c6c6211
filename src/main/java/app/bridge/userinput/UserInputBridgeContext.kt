package app.bridge.userinput

import app.bridge.response.AbstractResponseClient

/**
 * The page's UserInput context; it answers no call of its own.
 */
class UserInputBridgeContext : AbstractResponseClient()
