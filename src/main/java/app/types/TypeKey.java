/*
 * Marker type for keys that identify a type.
 */
package app.types;

public interface TypeKey {
}
