package com.ralrevex.orionandroid.horizonconfig.ssoauthorization;

/**
 * The authorization data HorizonConfig keeps for the session; created on first request. No caller
 * reads anything from it yet.
 */
public class AuthorizationDataHolder {
}
