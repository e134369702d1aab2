// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.fragment;

/** Marks what started a request, so an error handler can hand it back (to retry it). */
public interface IDataSourceHelper {
}
