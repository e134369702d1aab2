/*
 * Declares one operation that turns SolroLinRequestParams into a string.
 */
package app.resolver;

import app.movies.SolroLinRequestParams;

public interface Resolver {
    String resolve(SolroLinRequestParams params);
}
