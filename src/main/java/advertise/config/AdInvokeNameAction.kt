/*
 * Splits a dotted invoke name into a name and action pair, returning null unless there are exactly
 * two parts.
 */
package advertise.config

import android.util.Log

class AdInvokeNameAction {
    var name: String = ""
    var action: String = ""

    companion object {
        private const val TAG = "AdInvokeNameAction"

        fun parse(invokeName: String): AdInvokeNameAction? {
            try {
                val names = invokeName.split('.')
                // "a.b" gives name a and action b; "a" or "a.b.c" give null, while ".b" is kept
                // with an empty name.
                if (names.size == 2) {
                    val nameAction = AdInvokeNameAction()
                    nameAction.name = names[0]
                    nameAction.action = names[1]
                    return nameAction
                }
                return null
            } catch (ex: java.lang.Exception) {
                Log.e("AdInvokeNameAction", "parse: invokeName=>[${invokeName}]", ex)
                return null
            }
        }
    }


}
