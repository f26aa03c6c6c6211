/*
 * Declares a memberless class whose only content is an empty companion object.
 */
package app.sdk.center.params

class SdkParamsHolder {
    companion object
}
