/*
 * Empty final class with no fields, methods or constructor of its own.
 */
package app.movies.stub;

public final class Placeholder {}
