package app.kotlin.reflect;

/** The app's copy of Kotlin's KClass; it is Kotlin's KClass. */
public interface KClass<T> extends kotlin.reflect.KClass<T> {
}
