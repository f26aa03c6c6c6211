/*
 * Keeps three maps of factories for SDK centers, JS bridges and attachment registries, keyed by
 * the name of a publisher type, and builds the one that matches the current publisherType on
 * demand. The register methods fill the maps, and publisherType must be set before a create method
 * is called, because every lookup uses publisherType.name at that moment. The SDK center and
 * bridge create methods log and return null when no factory is registered, when the factory
 * returns null, or when it throws.
 */
package platform

import android.util.Log
import app.attachment.registry.AttachmentRegistry
import app.attachment.registry.DefaultAttachmentRegistry
import app.bridge.ConfigurableBridge
import app.bridge.JsBridgeInterface
import app.bridge.config.BridgeConfig
import app.sdk.center.SdkCenter
import com.evdetia.gameshell.platform.PublisherType

/**
 * 各个渠道的平台工厂，用于构造各个渠道的关键对象。
 * 比如，基于渠道构造支持当前变包渠道的SDK中心。
 */
class PlatformFactory : PlatformFactoryBase {
    companion object {
        private const val TAG = "PlatformFactory"

        /**
         * Used only by getAttachmentsFactoryBuilder when no factory is registered for a type. Each
         * call to it creates a new DefaultAttachmentRegistry.
         */
        private val defaultAttachmentsBuilder: InstanceFactory<AttachmentRegistry> =
            InstanceFactory { DefaultAttachmentRegistry() }
    }

    /**
     * Lets callers register a lambda, since the interface is a fun interface. Its create may
     * return null, and each caller here checks for that.
     */
    fun interface InstanceFactory<T> {
        fun create(): T?
    }

    /**
     * Starts as Unknown, so the create methods only find a factory if one was registered under
     * Unknown's name.
     */
    override var publisherType: PublisherType = PublisherType.Unknown
    /**
     * Keys are enum names, so two types can only collide if their names are equal.
     */
    private val sdkCenterBuilders: MutableMap<String, InstanceFactory<SdkCenter>> = HashMap()
    private val bridgeBuilders: MutableMap<String, InstanceFactory<JsBridgeInterface>> = HashMap()
    private val attachmentsBuilders: MutableMap<String, InstanceFactory<AttachmentRegistry>> =
        HashMap()

    // 创建SdkCenter实例
    override fun createSdkCenter(): SdkCenter? {
        // The catch below also covers exceptions thrown inside the registered factory, which then
        // become a null result.
        try {
            val builder = sdkCenterBuilders[publisherType.name]
            if (builder == null) {
                Log.e(
                    TAG,
                    "createSdkCenter: no target platform sdk center type! platform=>[" + publisherType.name + "]"
                )
                return null
            }

            val sdkCenter = builder.create()
            if (sdkCenter == null) {
                Log.e(
                    TAG,
                    "createSdkCenter: create new sdk center fail! platform=>[" + publisherType.name + "]"
                )
                return null
            }

            return sdkCenter
        } catch (e: Exception) {
            Log.e(
                TAG,
                "createSdkCenter: create new sdk center error! platform=>[" + publisherType.name + "]",
                e
            )
            return null
        }
    }

    /**
     * Unlike the other two create methods, this has no try block, so an exception from the factory
     * reaches the caller. It also does not fall back to the default builder.
     */
    override fun createAttachmentsFactory(): AttachmentRegistry? {
        val builder = attachmentsBuilders[publisherType.name]
        if (builder == null) {
            Log.w(
                TAG,
                "createAttachmentsFactory: invalid attachments factory builder instance, platform=>[" + publisherType.name + "]"
            )
            return null
        }
        // This may be null if the registered factory returns null.
        return builder.create()
    }

    override fun createBridge(bridgeConfigs: BridgeConfig): JsBridgeInterface? {
        try {
            val builder = bridgeBuilders[publisherType.name]
            if (builder == null) {
                Log.e(
                    TAG,
                    "createBridge: no target platform bridge type! platform=>[" + publisherType.name + "]"
                )
                return null
            }

            val bridge = builder.create()
            if (bridge == null) {
                Log.e(
                    TAG,
                    "createBridge: create bridge instance fail! platform=>[" + publisherType.name + "]"
                )
                return null
            }

            // 可配置的Bridge，使用已有的Config进行配置
            if (bridge is ConfigurableBridge) {
                // The same BridgeConfig instance is assigned to the bridge. A bridge that is not a
                // ConfigurableBridge ignores bridgeConfigs.
                bridge.configs = bridgeConfigs
            }
            return bridge
        } catch (e: Exception) {
            Log.e(
                TAG,
                "createBridge: create bridge instance error! platform=>[" + publisherType.name + "]",
                e
            )
            return null
        }
    }

    /**
     * 注册attachments构建方法
     */
    fun registerAttachmentsFactory(
        publisherType: PublisherType,
        attachmentsFactory: InstanceFactory<AttachmentRegistry>
    ) {
        // Registering again for the same type replaces the earlier factory, and the last call
        // wins. The same applies to registerBridge and registerSdkCenter.
        attachmentsBuilders[publisherType.name] = attachmentsFactory
    }

    /**
     * 注册js bridge对象
     */
    fun registerBridge(
        publisherType: PublisherType,
        bridge: InstanceFactory<JsBridgeInterface>
    ) {
        bridgeBuilders[publisherType.name] = bridge
    }

    fun registerSdkCenter(
        publisherType: PublisherType,
        sdkCenter: InstanceFactory<SdkCenter>
    ) {
        sdkCenterBuilders[publisherType.name] = sdkCenter
    }

    fun getAttachmentsFactoryBuilder(publisherType: PublisherType): InstanceFactory<AttachmentRegistry> {
        // This never returns null. An unregistered type gets the shared default builder.
        return attachmentsBuilders[publisherType.name] ?: defaultAttachmentsBuilder
    }

    /**
     * This returns null when nothing is registered. Unlike the attachments getter, there is no
     * default.
     */
    fun getBridgeBuilder(publisherType: PublisherType): InstanceFactory<JsBridgeInterface>? {
        return bridgeBuilders[publisherType.name]
    }

    fun getSdkCenterBuilder(publisherType: PublisherType): InstanceFactory<SdkCenter>? {
        return sdkCenterBuilders[publisherType.name]
    }
}
