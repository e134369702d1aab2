/*
 * Declares an empty marker interface with no methods.
 */
package app.details.viewmodel;

public interface MediaMarker {
}
