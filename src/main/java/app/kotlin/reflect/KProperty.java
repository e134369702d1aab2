package app.kotlin.reflect;

/** The app's copy of Kotlin's KProperty; it is Kotlin's KProperty. */
public interface KProperty<V> extends ReflectedMember, kotlin.reflect.KProperty<V> {
}
