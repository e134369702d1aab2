package com.ralrevex.m4w.ui.player.frequency;

/**
 * The session the player's page is given (as JSON).
 */
final class SessionPayload {
    final String sessionId;
    final String sessionToken;

    SessionPayload(FrequencyWebViewPlayer player, String sessionId, String sessionToken) {
        this.sessionId = sessionId;
        this.sessionToken = sessionToken;
    }
}
