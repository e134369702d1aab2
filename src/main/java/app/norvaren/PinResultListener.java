/*
 * Declares one callback that receives a DialogFragment as its argument.
 */
package app.norvaren;

public interface PinResultListener {
    void onPinResult(androidx.fragment.app.DialogFragment dialogFragment);
}
