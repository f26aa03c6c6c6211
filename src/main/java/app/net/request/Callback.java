/*
 * Result listener with two outcomes: onSuccess receives the typed data and onFail receives an
 * error message.
 */
package app.net.request;

public interface Callback<T> {

    void onSuccess(T data);

    void onFail(String errorMsg);

}
