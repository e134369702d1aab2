package com.ralrevex.orionandroid.model.cq5.features;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * CQ5 screen-lock feature: whether the player screen lock is offered and whether unlocking it
 * asks for the PIN.
 */
public final class ScreenLock implements Serializable {

    @SerializedName("isEnabled")
    private final boolean isEnabled;

    @SerializedName("isProtected")
    private final boolean isProtected;

    public ScreenLock(boolean isEnabled, boolean isProtected) {
        this.isEnabled = isEnabled;
        this.isProtected = isProtected;
    }

    public ScreenLock(boolean isEnabled) {
        this(isEnabled, false);
    }

    /**
     * The Kotlin defaults constructor: bit 1 of defaults leaves isProtected false.
     */
    public ScreenLock(boolean isEnabled, boolean isProtected, int defaults, DefaultConstructorMarker marker) {
        this(isEnabled, (defaults & 2) == 0 && isProtected);
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isProtected() {
        return isProtected;
    }
}
