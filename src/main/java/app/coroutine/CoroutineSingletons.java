/*
 * Three marker constants with no state or behaviour beyond their identity.
 */
package app.coroutine;

public enum CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private CoroutineSingletons() {
    }
}
