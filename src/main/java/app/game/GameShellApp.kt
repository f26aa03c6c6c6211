/*
 * Boots the game shell as the Android Application. In onCreate it stores itself as the global
 * instance, then registers activity tracking, modules, storage, the event bus and monitors. It
 * then builds the SDK center for the publisher named in manifest meta-data and reports whether
 * that setup succeeded. Afterwards it answers two bus events, report forwarding and process exit,
 * and builds workflows by type, copying type and configs from a settings object. The shared
 * platform factory gets its publisherType during SDK setup, so getSdkCenter throws if called
 * before a center was created or after creation failed.
 */
package app.game

import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import app.activity.ActivityTracker
import app.builtin.AppStorage
import app.event.Event
import app.event.EventBus
import app.event.EventHandler
import app.init.ModuleInitializer
import app.report2.EventReporter
import app.sdk.center.SdkCenter
import app.util2.DeviceMonitor
import app.util2.InstallTimer
import app.workflow.BaseWorkflow
import app.workflow.ResourceWorkflow
import app.workflow.UrlWorkflow
import app.workflow.Workflow
import app.workflow.WorkflowResult
import app.workflow.debug.DebugWorkflows
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.platform.PublisherType
import com.evdetia.gameshell.report.center.EventReportCenter
import com.evdetia.gameshell.sdk.InitializeScene
import com.evdetia.gameshell.workflow.WorkflowType
import platform.PlatformBuilder
import platform.PlatformFactory
import platform.PlatformFactoryBase
import kotlin.system.exitProcess

open class GameShellApp : Application(), EventHandler {
    /**
     * Receives every "Common.Report" event forwarded by handleEvent.
     */
    private val reportCenter = EventReportCenter()

    companion object {
        const val TAG = "GameShellApp"

        // Assigned in onCreate before initialize runs, so code reached during startup can use it;
        // reading it earlier throws because it is lateinit.
        lateinit var Instance: GameShellApp

        // Exposes the getter to Java callers under the name instance().
        @get:JvmName("instance")
        val instance: GameShellApp get() = Instance
    }

    private val platformFactory = PlatformFactory()
    /**
     * Stays unassigned when the factory returns no center or SDK setup throws before this
     * assignment.
     */
    private lateinit var sdkCenter: SdkCenter

    /**
     * アプリ起動時処理
     * Application#onCreateから呼び出される
     */
    private fun initialize() {
        // ActivityLifecycleCallbacksのコールバックを設定
        registerActivityLifecycleCallbacks(ActivityTracker())

        // すべてのAppModuleを初期化
        ModuleInitializer.initialize(this)

        // ユーザ、システム設定用ファイル保存領域を初期化します。
        AppStorage.init(applicationContext)

        // イベントハンドラとして登録
        EventBus.register(this)

        // Monitors start after bus registration and before the SDK is set up.
        initializeMonitors()

        // プラットフォーム関連動作初期化。（SDKだけ初期化中）
        this.reportLaunch(initializeSdk())
    }

    /**
     * SDK母艦の初期化処理
     * @return 処理成否を取得する。
     */
    private fun initializeSdk(): Boolean {
        return try {
            // 配信先情報を取得して指定します。
            // この後プラットフォーム初期化処理に使われます。
            // 配信先によってプラットフォーム初期化処理も変わります。
            val publisher = this.getPublisher()
            // Stored on the factory before the center is created; the error logs below read it
            // back.
            platformFactory.publisherType = publisher

            // SDK処理母艦を作成
            val sdkCenter = platformFactory.createSdkCenter()

            // Returns false and leaves sdkCenter unassigned, so later getSdkCenter calls would
            // throw.
            if (sdkCenter == null) {
                Log.e(
                    TAG,
                    "initializeSdk: no sdk center in current platform [${platformFactory.publisherType}]"
                )
                return false
            }
            this.sdkCenter = sdkCenter

            // SDK処理母艦用共通props部
            val params = sdkCenter.getParams()
            // When the center has no params object, initialize still runs without the common
            // entries.
            if (params != null) {
                params.setParam("Common.Application", this)
                params.setParam("Common.Context", this.applicationContext)
                params.setParam("Common.MetaData", getAppMetaData())
                params.setParam("Common.Platform", publisher)
            }

            // 配信先別実現の初期化を呼び出します。
            // sdkCenterのモードとしては、InitializeScene.ApplicationRunモードに合わせます。
            if (!sdkCenter.initialize(InitializeScene.ApplicationRun)) {
                Log.e(TAG, "onCreate: sdk center initialize failed")
                return false
            }
            // Reached only when a center exists and its initialize returned true.
            true
        } catch (ex: Exception) {
            Log.e(
                TAG,
                "initializeSdk: initialize sdk error! platform [${platformFactory.publisherType}]",
                ex
            )
            false
        }
    }

    /**
     * アプリ終了イベント受信時
     */
    private fun exitApplication(args: Event) {
        Log.i(
            TAG,
            "onExitApplication: Exit Application Event received! force=[${args.getBoolean("force")}] " +
                    "Exit Now!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
        )
        // Exits with status 0 whatever the force flag says; the flag is only logged.
        exitProcess(0)
    }

    /**
     * プラットフォーム共通設定。
     * @param builder プラットフォームファクトリを受け取るビルダー。
     */
    fun configurePlatform(builder: PlatformBuilder) {
        builder.configure(platformFactory)
    }

    /**
     * ワークフローを作成する
     * @param settings 対象ワークフローの設定
     */
    open fun createWorkflow(settings: Workflow): WorkflowResult? {
        // Null when createWorkflowByType has nothing for the type; otherwise the type is set
        // first, then the configs are added to the same instance.
        return this.createWorkflowByType(settings.type)?.apply {
            this.workflowType = settings.type
        }?.apply { this.putConfigs(settings.getConfigs()) }
    }

    /**
     * AppMetaDataを取得
     * @return AppMetaDataのBundleをReturnします。取得できない場合がNullです。
     */
    fun getAppMetaData(): Bundle? {
        // Null when the package lookup fails or the manifest declares no meta-data.
        return try {
            this.packageManager.getApplicationInfo(
                this.packageName,
                PackageManager.GET_META_DATA
            )?.metaData
        } catch (e: PackageManager.NameNotFoundException) {
            // catch if can not get application info
            null
        }
    }

    /**
     * プラットフォーム管理ファクトリ
     */
    open fun getPlatformFactory(): PlatformFactoryBase {
        return platformFactory
    }

    /**
     * 現在の配信先タイプを取得します
     */
    fun getPublisher(): PublisherType {
        // With no "publisher" entry, the name falls back to "Unknown"; valueOf matches names
        // exactly and throws for any name that is not a constant.
        val publisherName = getAppMetaData()?.getString("publisher")
            ?: PublisherType.Unknown.name
        return PublisherType.valueOf(publisherName)
    }

    /**
     * プラットフォームSDK母艦を取得します。
     */
    fun getSdkCenter(): SdkCenter {
        return this.sdkCenter
    }

    /**
     * By default returns the resource workflow from DebugWorkflows; subclasses can override this.
     */
    open fun getSettings(): Workflow {
        return DebugWorkflows.createResourceWorkflow()
    }

    /**
     * イベントハンドラ
     */
    override fun handleEvent(args: Event) {
        // Events with any other name are ignored.
        when (args.name) {
            "Common.Report" -> {
                reportCenter.handle(args)
            }

            "ApplicationEvents.ExitApp" -> {
                this.exitApplication(args)
            }
        }
    }

    /**
     * Application#onCreateイベントハンドラ
     */
    override fun onCreate() {
        super.onCreate()
        Instance = this
        initialize()
    }

    /**
     * アプリ起動の報告
     *
     * @param result 処理結果成否
     */
    private fun reportLaunch(result: Boolean) {
        EventReporter.reportEvent(
            ReportEvents.ApplicationLaunch,
            mapOf("sdkInit" to result)
        )
    }

    /**
     * 各監視機能を開始するなど
     */
    private fun initializeMonitors() {
        DeviceMonitor.startMonitoring()
        InstallTimer.saveInstallTimeIfAbsent()
    }

    /**
     * ワークフロー生成
     * @param workflowType ワークフロータイプ
     * @return 作成済みWorkflowインスタンス
     */
    open fun createWorkflowByType(workflowType: WorkflowType): BaseWorkflow? {
        var wf: BaseWorkflow? = null
        // Only Url and Resource yield a workflow; every other type returns null.
        when (workflowType) {
            WorkflowType.Url -> {
                wf = UrlWorkflow()
            }

            WorkflowType.Resource -> {
                wf = ResourceWorkflow()
            }

            else -> {
            }
        }
        return wf
    }
}
