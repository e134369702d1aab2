/*
 * Declares an empty class with no fields, methods or constructors.
 */
package app.placeholder;

public class EmptyPlaceholder {
}
