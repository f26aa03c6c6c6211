package ad.configs

import advertise.model.AdConfig

/** A banner's settings: the ad config it is given, read by name. */
open class AdBannerConfig(configs: AdConfig) : AdConfig by configs
