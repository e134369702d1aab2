// Stands in for kotlin.sequences.Sequence under its obfuscated name (xf0.h); it is the Kotlin runtime's Sequence.
package xf0;

public interface h<T> extends kotlin.sequences.Sequence<T> {
}
