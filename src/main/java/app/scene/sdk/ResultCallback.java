/*
 * Single-method callback delivering one result value of type T.
 */
package app.scene.sdk;

public interface ResultCallback<T> {

    void onResult(T result);

}
