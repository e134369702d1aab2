package com.ralrevex.orionandroid.utils;

/**
 * Checks the signature of a CQ5 response before it is parsed.
 */
public interface ICQ5SignatureValidator {

    boolean verify(String response, String auth, String method, String path) throws Exception;

    /**
     * Thrown when a CQ5 response fails the signature check.
     */
    class CQ5SignatureValidationException extends Exception {
    }
}
