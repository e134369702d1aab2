package app.viewmodel;

/**
 * The app's name for a view model store owner (androidx.lifecycle.ViewModelStoreOwner), the
 * "from" a view model definition may be given.
 */
public interface PinCodeFragment extends androidx.lifecycle.ViewModelStoreOwner {
}
