/*
 * Single-method callback receiving one result value of type Result.
 */
package callbacks2;

public interface ResultListener<Result> {
    void onResult(Result result);
}
