/*
 * Pairs a terms version string with an opted-in flag. The no-argument constructor leaves the
 * version null and the flag false until the setters run.
 */
package com.ralrevex.orionandroid.xcore.gson.websession;

public class TermsOptInParam {

    private String version;
    private boolean isOptedIn;


    public TermsOptInParam() {
    }

    public TermsOptInParam(String version, boolean isOptIn) {
        this.version = version;
        isOptedIn = isOptIn;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    public boolean isOptedIn() {
        return isOptedIn;
    }

    public void setIsOptedIn(boolean isOptIn) {
        isOptedIn = isOptIn;
    }

}
