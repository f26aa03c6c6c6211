/*
 * Replaces only the default URL-loading attachment with UrlOnlyAttachment, and the other seven
 * defaults remain.
 */
package app.attachment.registry

import app.activity.attachment.Attachment
import app.activity.attachment.UrlOnlyAttachment
import app.attachment.registry.AttachmentRegistry.AttachmentGenerator
import com.evdetia.gameshell.activity.attachment.factory.AttachmentNames

class UrlOnlyAttachmentRegistry : DefaultAttachmentRegistry() {
    object UrlOnlyGenerator : AttachmentGenerator {
        override fun create(): Attachment? = UrlOnlyAttachment()
    }

    init {
        // This overrides the parent's UrlLoading entry, which stays first in createAll's order.
        register(AttachmentNames.UrlLoading, UrlOnlyGenerator)
    }
}
