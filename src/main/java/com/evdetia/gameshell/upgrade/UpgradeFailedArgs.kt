/*
 * Carries the reason an upgrade failed, along with an optional extra of any type. The companion's
 * named helpers each fix one reason and forward their extra through create.
 */
package com.evdetia.gameshell.upgrade

class UpgradeFailedArgs(val reason: FailedReason, val extra: Any?) {
    enum class FailedReason {

        /** 未知的失败原因 */
        Unknown,

        /** 获取最新版本失败 */
        RequestLatestVersion,

        /** 下载升级文件失败 */
        DownloadFailed,

        /** 解压升级文件失败 */
        UnzipFailed,

        CheckReportFail,

        /** 升级失败 */
        UpdateFailed,
    }

    companion object Factory {
        /**
         * Only create gives extra a default of null; the named helpers need it passed explicitly,
         * and they cover just three of the reasons.
         */
        fun create(reason: FailedReason, extra: Any? = null): UpgradeFailedArgs {
            return UpgradeFailedArgs(reason, extra)
        }

        /** 获取最新版本失败 */
        fun requestLatestVersion(extra: Any?): UpgradeFailedArgs {
            return create(FailedReason.RequestLatestVersion, extra)
        }

        /** 下载升级文件失败 */
        fun downloadFailed(extra: Any?): UpgradeFailedArgs {
            return create(FailedReason.DownloadFailed, extra)
        }

        /** 解压升级文件失败 */
        fun unzipFailed(extra: Any?): UpgradeFailedArgs {
            return create(FailedReason.UnzipFailed, extra)
        }
    }
}
