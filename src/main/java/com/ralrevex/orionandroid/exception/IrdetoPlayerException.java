/*
 * Checked exception that carries only a detail message, with no cause.
 */
package com.ralrevex.orionandroid.exception;

public class IrdetoPlayerException extends Exception {

    public IrdetoPlayerException(String detailMessage) {
        super(detailMessage);
    }
}
