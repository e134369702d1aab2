/*
 * Gson-bound holder for the in-app registration flow settings that JcrContent reads under
 * "iaf_registration_params": a set of URIs, names of request parameters, an error string and a
 * local-bundle flag. Each field maps one JSON key and has a plain getter and setter with no
 * validation, so any field may be null.
 */
package com.ralrevex.orionandroid.xcore.gson.cq5;

import com.google.gson.annotations.SerializedName;

public class InAppFlowParams {

    /**
     * The four URI fields use snake_case keys ending in "_uri"; if a key is renamed in the JSON,
     * the field stays null instead of failing the parse.
     */
    @SerializedName("register_uri")
    private String mRegisterUri;

    @SerializedName("username_uri")
    private String mUsernameUri;

    @SerializedName("password_uri")
    private String mPasswordUri;

    @SerializedName("redirect_uri")
    private String mRedirectUri;

    @SerializedName("verification_received_uri")
    private String mVerificationReceivedUri;

    @SerializedName("verification_final_uri")
    private String mVerificationFinalUri;

    /**
     * The key is "params_redirect" with a plural, unlike the "param_" keys below; the annotation
     * must keep matching it exactly.
     */
    @SerializedName("params_redirect")
    private String mParamsRedirect;

    @SerializedName("param_auth")
    private String mParamAuth;

    @SerializedName("param_password")
    private String mParamPassword;

    /**
     * Holds a raw string from the JSON; nothing here parses or checks it.
     */
    @SerializedName("error")
    private String mError;

    @SerializedName("param_target")
    private String mParamTarget;

    /**
     * This one key is camelCase; when it is missing, the flag stays false.
     */
    @SerializedName("useLocalBundle")
    private boolean mUseLocalBundle;

    public String getRegisterUri() {
        return mRegisterUri;
    }

    public void setRegisterUri(final String registerUri) {
        mRegisterUri = registerUri;
    }

    public String getUsernameUri() {
        return mUsernameUri;
    }

    public void setUsernameUri(final String usernameUri) {
        mUsernameUri = usernameUri;
    }

    public String getPasswordUri() {
        return mPasswordUri;
    }

    public void setPasswordUri(final String passwordUri) {
        mPasswordUri = passwordUri;
    }

    public String getRedirectUri() {
        return mRedirectUri;
    }

    public void setRedirectUri(final String redirectUri) {
        mRedirectUri = redirectUri;
    }

    public String getVerificationReceivedUri() {
        return mVerificationReceivedUri;
    }

    public void setVerificationReceivedUri(String verificationReceivedUri) {
        mVerificationReceivedUri = verificationReceivedUri;
    }

    public String getVerificationFinalUri() {
        return mVerificationFinalUri;
    }

    public void setVerificationFinalUri(String verificationFinalUri) {
        mVerificationFinalUri = verificationFinalUri;
    }

    public String getParamsRedirect() {
        return mParamsRedirect;
    }

    public void setParamsRedirect(final String paramsRedirect) {
        mParamsRedirect = paramsRedirect;
    }

    public String getParamAuth() {
        return mParamAuth;
    }

    public void setParamAuth(final String paramAuth) {
        mParamAuth = paramAuth;
    }

    public String getParamPassword() {
        return mParamPassword;
    }

    public void setParamPassword(final String paramPassword) {
        mParamPassword = paramPassword;
    }

    public String getError() {
        return mError;
    }

    public void setError(final String error) {
        mError = error;
    }

    public String getParamTarget() {
        return mParamTarget;
    }

    public void setParamTarget(String paramTarget) {
        mParamTarget = paramTarget;
    }

    /**
     * The getter has no "is" prefix; callers read the flag as useLocalBundle().
     */
    public boolean useLocalBundle() {
        return mUseLocalBundle;
    }

    public void setUseLocalBundle(boolean useLocalBundle) {
        mUseLocalBundle = useLocalBundle;
    }
}
