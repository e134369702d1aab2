/*
 * Exception that turns an HTTP status failure into a numeric fail type by parsing the response's
 * status message as a JSON ErrorResponse. Only a 400 carrying error code 100211, or a 409 carrying
 * 100412 or 100413, yields a nonzero type; any other status, an unparseable body or a missing
 * error object leaves it 0.
 */
package com.ralrevex.orionandroid.personalization.model.vp;

import java.net.HttpURLConnection;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.google.gson.JsonSyntaxException;
import com.ralrevex.orionandroid.model.vp.VPFailType;

import app.error3.ErrorResponse;
import app.error3.FailType;

import kotlin.Lazy;

import provider2.Provider2;

public class TeltaRelException extends Exception implements FailType {

    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor calls parseErrorBody.
     */
    public final Lazy<Provider2> provider = lh0.b_2.B(Provider2.class, null, null, 6);

    @VPFailType
    public int failType;

    public TeltaRelException(IOStatusException ex) {
        super();

        failType = 0;

        // backend error codes are mapped to the matching fail type
        if (ex.statusCode == HttpURLConnection.HTTP_BAD_REQUEST) { // 400
            ErrorResponse errorResponse = parseErrorBody(ex);

            if (errorResponse == null) {
                return;
            }

            ErrorResponse.ErrorDetails error = errorResponse.getError();

            if (error == null) {
                return;
            }

            if (error.getStatusCode() == 100211) {
                failType = 100211;
            }

        } else if (ex.statusCode == HttpURLConnection.HTTP_CONFLICT) { // 409
            ErrorResponse errorResponse = parseErrorBody(ex);

            if (errorResponse == null) {
                return;
            }

            ErrorResponse.ErrorDetails error = errorResponse.getError();

            if (error == null) {
                return;
            }

            // For example, a 409 whose error status is 100413 gives fail type 100413, while a 409
            // carrying 100211 stays 0, because that code only counts under a 400.
            if (error.getStatusCode() == 100412) {
                failType = 100412;
            } else if (error.getStatusCode() == 100413) {
                failType = 100413;
            }
        }
    }

    @Override
    public int getFailType() {
        return failType;
    }

    public final ErrorResponse parseErrorBody(IOStatusException ex) {
        try {
            // Only JSON syntax errors are caught and turned into null; any other exception from
            // the parser escapes through the constructor to whoever builds this exception.
            return provider.getValue().get().fromJson(ex.statusMessage, ErrorResponse.class);
        } catch (JsonSyntaxException parsingException) {
            return null;
        }
    }
}
