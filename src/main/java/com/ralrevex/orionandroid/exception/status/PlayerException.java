/*
 * Checked exception that carries only a message, for player failures.
 */
package com.ralrevex.orionandroid.exception.status;

public class PlayerException extends Exception {
    public PlayerException(String message) {
        super(message);
    }
}
