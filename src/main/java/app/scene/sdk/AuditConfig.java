/*
 * Process-wide holder of the audit-mode flag and of the flag bits that decide who may change it.
 * Bit 1 of auditFlags selects the path: when it is clear only setAuditModeValue writes, and when
 * it is set only setAuditModeAndNotify writes and also calls the params' audit handler.
 */
package app.scene.sdk;

import app.sdk.scene.base.util.log.Logger;

public class AuditConfig {

	private int auditFlags = 0;

	/**
	 * 是否是审核模式
	 */
	private boolean auditMode = false;

	/**
	 * 是否还需要调用回调，单例模式下应该只在第一次调用时回调
	 */
	private boolean firstCallbackPending = true;

	/** 静态单例持有者 */
	public static class SingletonHolder {

		private static final AuditConfig INSTANCE = new AuditConfig();

		public static AuditConfig getInstance() {
			return INSTANCE;
		}
	}

	public static AuditConfig getInstance(){
		return SingletonHolder.getInstance();
	}

	private AuditConfig() {
	}

	public void setFlags(int flags) {
		auditFlags = flags;
	}

	public void setAuditModeValue(boolean auditMode) {
		// 标记位1：服务器审查模式，此时不允许手动设置
		if ((auditFlags & 1) != 0) {
			Logger.error(null, "你已开启服务器审查模式,该调用可能会导致审查模式状态混乱");
			return;
		}
		this.auditMode = auditMode;
	}

	/**
	 * 主动获取模式下，设置audit，会走回调通知外部
	 */
	public void setAuditModeAndNotify(boolean auditMode) {
		// 非主动获取模式
		if ((auditFlags & 1) == 0) {
			return;
		}

		this.auditMode = auditMode;

		SceneAdParams params = AnalyticsReporter.getParams();
		ResultCallback<Boolean> auditModeHandler = params == null ? null : params.getAuditModeHandler();

		// The handler fires at most once per process: notify(true) then notify(false) calls it
		// with true only, though auditMode ends false.
		if (firstCallbackPending && auditModeHandler != null) {
			firstCallbackPending = false;
			auditModeHandler.onResult(auditMode);
		}
	}

	/**
	 * 是否是审核模式
	 *
	 * @return true：审核模式; false: 正常模式
	 */
	public boolean isAuditMode() {
		return auditMode;
	}
}
