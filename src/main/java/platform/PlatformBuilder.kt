package platform

import app.attachment.registry.AttachmentRegistry
import app.bridge.JsBridgeInterface
import app.sdk.center.SdkCenter
import com.evdetia.gameshell.platform.PublisherType
import platform.PlatformFactory.InstanceFactory

/**
 * Collects what a publisher uses and registers it on a [PlatformFactory] under that publisher.
 * Of several attachment registries, the last one given wins.
 */
class PlatformBuilder(private val publisherType: PublisherType) {
    /**
     * Each factory is optional; one left unset is not registered for this publisher.
     */
    private var sdkCenter: InstanceFactory<SdkCenter>? = null
    private var bridge: InstanceFactory<JsBridgeInterface>? = null
    private var attachments: InstanceFactory<AttachmentRegistry>? = null

    /**
     * Each with call returns this builder for chaining; calling one again replaces the earlier
     * factory.
     */
    fun withSdkCenter(factory: InstanceFactory<SdkCenter>) = apply { sdkCenter = factory }

    fun withBridge(factory: InstanceFactory<JsBridgeInterface>) = apply { bridge = factory }

    fun withAttachments(factory: InstanceFactory<AttachmentRegistry>) = apply { attachments = factory }

    fun configure(factory: PlatformFactory) {
        // Registers SDK centre, bridge, then attachments, all under the one publisher.
        sdkCenter?.let { factory.registerSdkCenter(publisherType, it) }
        bridge?.let { factory.registerBridge(publisherType, it) }
        attachments?.let { factory.registerAttachmentsFactory(publisherType, it) }
    }
}
