package app.scene.sdk;

/**
 * Single-value callback; AuditConfig uses it to report the audit mode.
 */
public interface ValueCallback2<T> {

    void onResult(T result);

}
