/*
 * Reports whether an asynchronous cast operation succeeded or failed.
 */
package cast.remote;

public interface OperationCallback {
    void onFailure();

    void onSuccess();
}
