// Stands in for kotlin.jvm.functions.Function0 under its obfuscated name (qf0.a); hands on to the Kotlin runtime's type.
package qf0;

public interface a<R> extends kotlin.jvm.functions.Function0<R> {
}
