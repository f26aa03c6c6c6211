/*
 * Configures the game shell application for the XiaoMai publisher. Its initializer passes
 * configurePlatform a platform builder with lambdas that create an SDK center, an advertise bridge
 * and two attachment registries.
 */
package com.evdetia.gameshell

import app.game.GameShellApp
import app.attachment.registry.AltUrlLoadingRegistry
import app.attachment.registry.UrlOnlyAttachmentRegistry
import platform.PlatformBuilder
import app.game.shell.platform.advertise.AdvertiseBridge
import app.sdk.center.FullSdkCenter
import com.evdetia.gameshell.platform.PublisherType

class XiaoMaiApplication : GameShellApp() {

    init {
        configurePlatform(
            PlatformBuilder(PublisherType.XiaoMai)
                .withSdkCenter { FullSdkCenter() }
                .withBridge { AdvertiseBridge() }
                .withAttachments { UrlOnlyAttachmentRegistry() }
                .withAttachments { AltUrlLoadingRegistry() }
        )
    }
}
