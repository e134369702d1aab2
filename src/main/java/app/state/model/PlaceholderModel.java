/*
 * An empty class with no fields or methods.
 */
package app.state.model;

public class PlaceholderModel {
}
