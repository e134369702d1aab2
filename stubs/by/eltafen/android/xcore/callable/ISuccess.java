// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.callable;

/** Callback for a successful result. */
public interface ISuccess<T> {
    void success(T data);
}
