/*
 * Maps an ad request to a name: subclasses extract a raw value and index it, and the index is
 * looked up in the map from setMetaInfo.
 */
package app.ad.invoke.meta

import advertise.config.AdRequestInfo

abstract class MetaInfoResolver<T: Any>: AdvertiseRegistry {
    private var metaInfo: HashMap<Int, MetaInfo>? = null

    protected abstract fun isValid(info: Any): Boolean

    private fun findMetaInfo(index: Int): MetaInfo? {
        return this.metaInfo?.get(index)
    }

    protected abstract fun toIndex(rawInfo: T): Int

    protected abstract fun extractRaw(info: AdRequestInfo): T?

    override fun resolveName(info: AdRequestInfo): String {
        // Stays empty if extraction, the map (unset before setMetaInfo), the entry or its name is
        // null.
        var name = ""
        extractRaw(info)?.run {
            findMetaInfo(toIndex(this))?.name?.run {
                name = this
            }
        }
        return name
    }

    override fun matchesInfo(info: AdRequestInfo): Boolean {
        // Null request values never match.
        return info.value?.run {
            isValid(this)
        } ?: false
    }


    fun setMetaInfo(metaInfo: HashMap<Int, MetaInfo>) {
        this.metaInfo = metaInfo
    }
}
