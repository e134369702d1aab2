/*
 * Single-method function converting one input value into a result.
 */
package callbacks2;

public interface Mapper<Input, Result> {
    Result apply(Input value);
}
