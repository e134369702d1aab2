/*
 * Three sort orders a SolroLinRequestParams can carry; MOST_POPULAR is its default.
 */
package app.movies;

public enum Sorting {
    NEWEST,
    MOST_POPULAR,
    A_Z
}
