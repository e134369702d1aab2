package com.ralrevex.orionandroid.mqtt.model.ldvr;

/** A box's recording capacity message: the capacity value. */
public class LdvrCapacityPayload extends LdvrPayload {
    public int value;
}
