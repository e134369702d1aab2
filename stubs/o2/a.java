// The app's name for androidx's LoaderManager (androidx.loader.app.LoaderManager); a_2 is its LoaderCallbacks.
package o2;

public abstract class a {
    public interface a_2<D> extends androidx.loader.app.LoaderManager.LoaderCallbacks<D> {
    }
}
