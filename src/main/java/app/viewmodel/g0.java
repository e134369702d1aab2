package app.viewmodel;

/** androidx's ViewModelStoreOwner under its short name: an owner whose view model store scopes what it holds. */
public interface g0 extends androidx.lifecycle.ViewModelStoreOwner {
}
