// Stands in for kotlin.jvm.functions.Function1 under its obfuscated name (qf0.l); hands on to the Kotlin runtime's type.
package qf0;

public interface l<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
