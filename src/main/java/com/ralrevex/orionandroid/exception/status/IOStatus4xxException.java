/*
 * Status exception that passes its message and numeric code unchanged to IOStatusException.
 */
package com.ralrevex.orionandroid.exception.status;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

public class IOStatus4xxException extends IOStatusException {

    public IOStatus4xxException(String message, int code) {
        super(message, code);
    }

}
