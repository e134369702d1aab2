/*
 * Single-method callback that receives a result as a String.
 */
package app.callbacks;

public interface ResultCallback {
    void onResult(String result);
}
