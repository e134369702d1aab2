package com.ralrevex.orionandroid.xcore.gson.response;

/**
 * The device authorization answer: the token DeviceTokenFetcher hands on.
 */
public class DeviceAuthenticationResponse {

    private String authenticationToken;

    public String getAuthenticationToken() {
        return authenticationToken;
    }
}
