/*
 * Empty class with no fields or methods.
 */
package markers;

public class Marker {}
