package com.ralrevex.orionandroid.model.mqtt.ldvr;

/**
 * The payload of a single local-DVR delete (LdvrRemoteManager.deleteRecording). No caller builds
 * or reads one yet, so it has no members.
 */
public final class LdvrDeleteDetails {
}
