package com.ralrevex.orionandroid.mqtt.model.ldvr;

/** A message on a box's local recordings topics; its kinds extend it (LdvrCapacityPayload). */
public class LdvrPayload {
}
