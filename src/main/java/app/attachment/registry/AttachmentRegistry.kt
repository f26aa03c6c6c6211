/*
 * Maps attachment names to generators and builds attachments from them, either by name or all at
 * once in registration order.
 */
package app.attachment.registry

import app.activity.attachment.Attachment
import com.evdetia.gameshell.activity.attachment.factory.AttachmentNames

open class AttachmentRegistry {
    /**
     * Keys are enum constant names, and LinkedHashMap keeps the order in which each name was first
     * registered, which createAll follows.
     */
    private val attachments: MutableMap<String, AttachmentGenerator> = LinkedHashMap()

    interface AttachmentGenerator {
        fun create(): Attachment?
    }

    // A later registration under the same name replaces the earlier generator
    fun register(name: AttachmentNames, generator: AttachmentGenerator) {
        attachments[name.name] = generator
    }

    fun createAll() = attachments.map { it.value.create() }

    /**
     * Returns null when the name is unregistered or when the generator itself returns null.
     */
    fun createAttachment(name: String) = attachments[name]?.create()
}
