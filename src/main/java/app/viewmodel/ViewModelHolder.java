/*
 * Concrete CloseableRegistry adding nothing, so it can be instantiated directly.
 */
package app.viewmodel;

public class ViewModelHolder extends CloseableRegistry {
}
