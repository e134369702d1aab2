/*
 * Status exception subtype with no members of its own beyond IOStatusException.
 */
package com.ralrevex.orionandroid.exception.status;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

public class BadRequestException extends IOStatusException {
}
