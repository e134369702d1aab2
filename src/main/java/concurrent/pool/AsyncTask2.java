/*
 * Declares an empty generic interface parameterized by result and argument types.
 */
package concurrent.pool;

public interface AsyncTask2<TResult, TArgs> {
}
