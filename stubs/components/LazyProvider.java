// Stand-in for Firebase's lazy provider (com.google.firebase.components.Lazy) under its short name:
// asks the wrapped provider once, on the first get(), and keeps that value.
package components;

import media.model.ContextProvider;

public class LazyProvider<T> implements ContextProvider<T> {
    private ContextProvider<T> provider;
    private volatile T instance;

    public LazyProvider(ContextProvider<T> provider) {
        this.provider = provider;
    }

    @Override
    public T get() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return result;
    }
}
