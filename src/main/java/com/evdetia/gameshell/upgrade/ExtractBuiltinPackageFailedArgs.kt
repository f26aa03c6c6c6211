package com.evdetia.gameshell.upgrade

/**
 * Why extracting the built-in package failed; extra holds the details, and may be null.
 */
class ExtractBuiltinPackageFailedArgs(val reason: FailedReason, val extra: Any?) {
    enum class FailedReason {
        /** 内置包配置无效 */
        BadConfig,

        /** 解压失败 */
        UnzipFailed,

        /** 解压文件校验失败 */
        CheckReportFail,

        /** 更新包入口失败 */
        UpdateFailed,

        /** 异常 */
        Exception,
    }

    companion object {
        /**
         * extra defaults to null, for reasons with nothing more to report.
         */
        fun create(reason: FailedReason, extra: Any? = null) = ExtractBuiltinPackageFailedArgs(reason, extra)
    }
}
