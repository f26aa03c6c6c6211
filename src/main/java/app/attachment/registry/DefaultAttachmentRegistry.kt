/*
 * Supplies the standard set of eight attachments, each through a generator object whose create
 * builds a fresh instance on every call. Subclasses can add their own init blocks, which run after
 * this one and can replace single entries by name.
 */
package app.attachment.registry

import app.activity.attachment.ActivityInitSdkAttachment
import app.activity.attachment.AdjustScreenAttachment
import app.activity.attachment.Attachment
import app.activity.attachment.CustomViewAttachment
import app.activity.attachment.UtilsInitAttachment
import app.activity.attachment.WebViewAttachment
import app.activity.attachment.WebViewPageAttachment
import app.activity.attachment.WorkflowAttachment
import app.attachment.registry.AttachmentRegistry.AttachmentGenerator
import com.evdetia.gameshell.activity.attachment.UrlLoadingAttachment
import com.evdetia.gameshell.activity.attachment.factory.AttachmentNames

/**
 * The class is open so that other registries can start from these defaults and override individual
 * names.
 */
open class DefaultAttachmentRegistry : AttachmentRegistry() {

    /**
     * This is a shared singleton with no fields, so every registry instance reuses the same
     * generator.
     */
    object UrlLoadingGenerator : AttachmentGenerator {
        override fun create(): Attachment? = UrlLoadingAttachment()
    }

    object CustomViewGenerator : AttachmentGenerator {
        override fun create(): Attachment? = CustomViewAttachment()
    }

    object SdkInitGenerator : AttachmentGenerator {
        override fun create(): Attachment? = ActivityInitSdkAttachment()
    }

    object WebViewInitGenerator : AttachmentGenerator {
        override fun create(): Attachment? = WebViewAttachment()
    }

    object WebViewPageGenerator : AttachmentGenerator {
        override fun create(): Attachment? = WebViewPageAttachment()
    }

    object ScreenAdjustGenerator : AttachmentGenerator {
        override fun create(): Attachment? = AdjustScreenAttachment()
    }

    object UtilsInitGenerator : AttachmentGenerator {
        override fun create(): Attachment? = UtilsInitAttachment()
    }

    object WorkflowGenerator : AttachmentGenerator {
        override fun create(): Attachment? = WorkflowAttachment()
    }

    /**
     * Registration order here fixes createAll's order: UrlLoading comes first and Workflow last,
     * with eight attachments in all.
     */
    init {
        // A subclass that re-registers UrlLoading keeps this first position, because replacing a
        // LinkedHashMap value leaves its order unchanged.
        register(AttachmentNames.UrlLoading, UrlLoadingGenerator)
        register(AttachmentNames.CustomView, CustomViewGenerator)
        register(AttachmentNames.SdkInit, SdkInitGenerator)
        register(AttachmentNames.WebViewInit, WebViewInitGenerator)
        register(AttachmentNames.WebViewPage, WebViewPageGenerator)
        register(AttachmentNames.ScreenAdjust, ScreenAdjustGenerator)
        register(AttachmentNames.UtilsInit, UtilsInitGenerator)
        register(AttachmentNames.Workflow, WorkflowGenerator)
    }
}
