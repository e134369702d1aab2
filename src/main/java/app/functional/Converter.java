/*
 * Marker interface with type parameters for an input and an output type, declaring no methods.
 */
package app.functional;

public interface Converter<I, O> {
}
