/*
 * Failure that carries only a message; because it extends Throwable directly, a catch of Exception
 * does not catch it.
 */
package app.error4;

public final class ValidationException extends Throwable {
    public ValidationException(String message) {
        super(message);
    }
}
