/*
 * Keeps a shared static count that release decrements, never below zero.
 */
package lottie;

public class ReferenceCounter {
    public static int refCount = 0;

    public static float release(String fileName) {
        if (refCount > 0) {
            refCount--;
        }
        return 0.0f;
    }
}
