package com.ralrevex.orionandroid.mqtt.model.ldvr;

/** A box's answer to a booking or edit, handed as it came to the response listener. */
public class LdvrActionResultPayload {
}
