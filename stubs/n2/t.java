// Stands in for androidx MutableLiveData under its obfuscated name (n2.t); it is androidx's MutableLiveData: a sets the value (main thread), b posts it from any thread, B reads it, S observes it for an owner.
package n2;

public class t<T> extends androidx.lifecycle.MutableLiveData<T> {
    public t() {
        super();
    }

    public void a(T value) {
        setValue(value);
    }

    public void b(T value) {
        postValue(value);
    }

    public T B() {
        return getValue();
    }

    public void S(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Observer<? super T> observer) {
        observe(owner, observer);
    }
}
