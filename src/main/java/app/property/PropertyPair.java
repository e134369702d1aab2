/*
 * Joins a receiver-taking accessible property with the const and lateinit checks and declares
 * nothing new.
 */
package app.property;

public interface PropertyPair<T, V> extends Accessible<T, V>, ConstCheckable<V> {}
