/*
 * Declares an empty generic interface typed by an input type and a result type.
 */
package app.convert;

public interface Converter<TInput, TResult> {
}
