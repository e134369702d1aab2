package com.ralrevex.orionandroid.ui.settings.pin;

import app.norvaren.PinType;

/**
 * What a PIN screen asks for (NorvaRenVerificationFragment.newInstance): the PIN type, whether the
 * PIN unlocks a downloaded item, and where the request came from (pin_source).
 */
public final class PinArguments {
    private final PinType pinType;
    private final boolean offline;
    private final int pinSource;

    public PinArguments(PinType pinType, boolean offline, int pinSource) {
        this.pinType = pinType;
        this.offline = offline;
        this.pinSource = pinSource;
    }

    public PinArguments(PinType pinType, int pinSource) {
        this(pinType, false, pinSource);
    }

    public PinType getPinType() {
        return pinType;
    }

    public boolean isOffline() {
        return offline;
    }

    public int getPinSource() {
        return pinSource;
    }
}
