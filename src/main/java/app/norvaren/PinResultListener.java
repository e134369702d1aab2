package app.norvaren;

/**
 * Single callback whose only argument carries the result.
 */
public interface PinResultListener {
    void onPinResult(k2.c_2 dialogFragment);
}
