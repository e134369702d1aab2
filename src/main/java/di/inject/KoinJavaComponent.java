package di.inject;

import functional.Lazy;

/** The app's copy of KoinJavaComponent: inject gives a value resolved from Koin on first use. */
public final class KoinJavaComponent {
    public static <T> Lazy<T> inject(final Class<T> clazz) {
        final kotlin.Lazy<T> lazy = org.koin.java.KoinJavaComponent.inject(clazz);
        return new Lazy<T>() {
            @Override
            public T getValue() {
                return lazy.getValue();
            }
        };
    }
}
