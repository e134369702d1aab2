package com.ralrevex.orionandroid.network.api;

/**
 * The OESP URL builder under its later package: its builders are c.r.o.Api's.
 */
public final class Api extends com.ralrevex.orionandroid.Api {

    private Api() {
    }
}
