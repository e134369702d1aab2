// Stands in for kotlin.reflect.KProperty under its obfuscated name (wf0.i_2); hands on to the Kotlin runtime.
package wf0;

public interface i_2<V> extends kotlin.reflect.KProperty<V> {
}
