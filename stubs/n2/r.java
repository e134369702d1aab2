// Stands in for androidx MediatorLiveData under its obfuscated name (n2.r): c adds a source whose changes reach the observer while this has active observers.
package n2;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class r<T> extends MutableLiveData<T> {
    private final Map<LiveData<?>, Observer<Object>> sources = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <S> void c(LiveData<S> source, Observer<? super S> onChanged) {
        Observer<Object> observer = (Observer<Object>) onChanged;
        Observer<Object> existing = sources.get(source);
        if (existing != null && existing != observer) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        if (existing == null) {
            sources.put(source, observer);
            if (hasActiveObservers()) {
                ((LiveData<Object>) source).observeForever(observer);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActive() {
        for (Map.Entry<LiveData<?>, Observer<Object>> source : sources.entrySet()) {
            ((LiveData<Object>) source.getKey()).observeForever(source.getValue());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onInactive() {
        for (Map.Entry<LiveData<?>, Observer<Object>> source : sources.entrySet()) {
            ((LiveData<Object>) source.getKey()).removeObserver(source.getValue());
        }
    }
}
