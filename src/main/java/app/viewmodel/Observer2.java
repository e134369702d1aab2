package app.viewmodel;

import androidx.lifecycle.Observer;

/**
 * A LiveData observer (androidx Observer) under the app's name.
 */
public interface Observer2<T> extends Observer<T> {
}
