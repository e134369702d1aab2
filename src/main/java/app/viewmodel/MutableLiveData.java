package app.viewmodel;

/**
 * A view model's live value: androidx MutableLiveData (n2.t: a sets, b posts), with B reading the
 * current value.
 */
public class MutableLiveData<T> extends n2.t<T> {

    public T B() {
        return getValue();
    }
}
