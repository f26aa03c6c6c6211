/*
 * Supplies a persistent agent id: a random UUID with hyphens removed, stored in PrefsStore and
 * held in memory after the first successful load. When the id cannot be read or stored, an empty
 * string is returned and nothing is cached, so the next access tries again.
 */
package app.util2

import android.util.Log
import app.util2.prefs.PrefsStore
import java.util.UUID

object UserUtils {
    private const val TAG = "UserUtils"
    private const val AGENT_ID_KEY = "User.AgentId"
    private var cachedAgentId: String = ""

    private fun generateAgentId(): String {
        val uuid = UUID.randomUUID().toString()
        // The result is 32 hex characters.
        return uuid.replace("-", "")
    }

    private fun loadOrCreateAgentId(): String {
        try {
            PrefsStore.getString(AGENT_ID_KEY).run {
                // An id that is already stored is reused, so it stays the same across launches.
                if (isNotEmpty()) {
                    Log.i(TAG, "getAgentId: exist agentId=>[$this]")
                    return this
                }
            }

            generateAgentId().also {
                PrefsStore.putString(AGENT_ID_KEY, it)
                // Only trust the new id once it reads back from storage.
                if (it == PrefsStore.getString(AGENT_ID_KEY)) {
                    Log.i(TAG, "getAgentId: new agentId=>[$it]")
                    return it
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getAgentId: get agent id fail!", e)
        }

        // Reached on an exception or when the written id does not read back the same.
        Log.e(TAG, "getAgentId: no agent id!")
        return ""
    }

    val agentId: String
        get() = synchronized(cachedAgentId) {
            // An empty value means it has not been loaded yet or the last attempt failed, so the
            // load runs again.
            if (cachedAgentId.isEmpty()) {
                cachedAgentId = loadOrCreateAgentId()
            }

            cachedAgentId
        }
}
