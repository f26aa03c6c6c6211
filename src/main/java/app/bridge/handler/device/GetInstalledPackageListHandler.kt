/*
 * Answers getInstalledPackageList with the package names that PackageManager reports for installed
 * packages.
 */
package app.bridge.handler.device

import app.bridge.response.BridgeResult

/**
 * 获取已安装包列表处理器
 */
class GetInstalledPackageListHandler : NamedHandler("getInstalledPackageList") {

    override fun handle(parameters: String): BridgeResult {
        // Flags 0 ask for plain PackageInfo entries; without an activity the result is an empty
        // list instead of an error.
        val packageList = getActivity()
            ?.packageManager
            ?.getInstalledPackages(0)
            ?.map { packageInfo -> packageInfo.packageName }
            ?: emptyList()

        return BridgeResult.success(packageList)
    }
}
