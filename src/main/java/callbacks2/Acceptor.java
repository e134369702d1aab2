/*
 * Single-method callback that receives a value and returns nothing.
 */
package callbacks2;

public interface Acceptor<Input> {
    void apply(Input value);
}
