/*
 * One no-argument method, onComplete, through which a caller is notified.
 */
package app.feature.check;

public interface Callback2 {
    void onComplete();
}
