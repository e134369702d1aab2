package com.ralrevex.orionandroid.model.optin;

/**
 * The user's stored opt-in answers, handed to OptInStatusStore.resolveOptInStatus; the opt-in flow
 * passes none (null) and the resolver reads its own sources.
 */
public final class OptIn {
}
