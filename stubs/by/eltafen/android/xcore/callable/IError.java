// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.callable;

/** Callback for a failure. */
public interface IError<T> {
    void onError(T error);
}
