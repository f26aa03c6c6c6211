/*
 * Swaps the default URL-loading attachment for AltUrlLoadingAttachment, and the other defaults
 * stay.
 */
package app.attachment.registry

import app.activity.attachment.AltUrlLoadingAttachment
import app.activity.attachment.Attachment
import app.attachment.registry.AttachmentRegistry.AttachmentGenerator
import com.evdetia.gameshell.activity.attachment.factory.AttachmentNames

class AltUrlLoadingRegistry : DefaultAttachmentRegistry() {
    object AltUrlLoadingGenerator : AttachmentGenerator {
        override fun create(): Attachment? = AltUrlLoadingAttachment()
    }

    init {
        // This runs after the parent's init, so UrlLoading keeps its first slot in createAll's
        // order.
        register(AttachmentNames.UrlLoading, AltUrlLoadingGenerator)
    }
}
