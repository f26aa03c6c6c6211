package app.bridge.response.cashout.model

import app.event.Event

/**
 * The level and amount of a `CashOut.CashOutSuccess` event.
 */
class CashOutData(args: Event) {
    /**
     * Both are kept untyped, as the event holds them, so callers must cast.
     */
    val level = args.getArg("level")
    val amount = args.getArg("amount")
}
