/*
 * Hands eventName and a FixedNameTranslator for customName to EventNameTranslatorBase.
 */
package app.report.translate

class CustomNameEventTranslator(eventName: String, customName: String) : EventNameTranslatorBase(eventName, FixedNameTranslator(customName)) {
}
