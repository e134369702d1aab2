/*
 * Enumerates three lifetime kinds: Single, Factory and Scoped, with no other data.
 */
package app.di.model;

public enum Lifetime {

	Single,

	Factory,

	Scoped;

}
