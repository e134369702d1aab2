/*
 * Gson model of an error body: a top-level "error" object whose fields map by their serialized
 * names. Of those fields, only the numeric status code is exposed.
 */
package app.error3;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorResponse implements Serializable {

    @SerializedName("error")
    private ErrorDetails error;

    public ErrorDetails getError() {
        return error;
    }

    public static class ErrorDetails implements Serializable {

        @SerializedName("details")
        private String details;
        @SerializedName("correlationId")
        private String correlationId;
        /**
         * Stays 0 when the JSON has no statusCode, because Gson sets only the fields present in
         * the input.
         */
        @SerializedName("statusCode")
        private int statusCode;
        @SerializedName("httpStatusCode")
        private int httpStatusCode;
        @SerializedName("message")
        private String message;

        public int getStatusCode() {
            return statusCode;
        }
    }
}
