/*
 * Holds the result of resolving a video URL: a corrected URL or an error code, depending on which
 * constructor was used. The other field keeps its default, null or 0.
 */
package com.ralrevex.orionandroid.ui.titlecard.cursor;

public class RedirectUrl {

    private String correctUrl;
    private int errorCode;

    public RedirectUrl(String correctUrl) {
        this.correctUrl = correctUrl;
    }

    public RedirectUrl(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCorrectUrl() {
        return correctUrl;
    }

    public void setCorrectUrl(String correctUrl) {
        this.correctUrl = correctUrl;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
