package platform

import app.attachment.registry.AttachmentRegistry
import app.bridge.JsBridgeInterface
import app.bridge.config.BridgeConfig
import app.sdk.center.SdkCenter
import com.evdetia.gameshell.platform.PublisherType

/**
 * Makes the publisher's own SDK centre, JavaScript bridge and activity attachments.
 */
interface PlatformFactoryBase {
    /**
     * The publisher whose parts the create calls make.
     */
    var publisherType: PublisherType

    /**
     * Each create call may return null when the publisher provides none.
     */
    fun createSdkCenter(): SdkCenter?

    fun createAttachmentsFactory(): AttachmentRegistry?

    fun createBridge(bridgeConfigs: BridgeConfig): JsBridgeInterface?
}
