/*
 * Lets an owner supply its default AndroidX ViewModelProvider.Factory.
 */
package app.viewmodel;

public interface HasDefaultViewModelProviderFactory {
    androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory();
}
