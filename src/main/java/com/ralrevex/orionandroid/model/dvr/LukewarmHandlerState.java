package com.ralrevex.orionandroid.model.dvr;

/**
 * State of a box wake-up (BoxWakeUpManager reports it to its observer): Idle, Connected,
 * NoWifi, Failed or Cancel. Each state is a single instance.
 */
public abstract class LukewarmHandlerState {

    private LukewarmHandlerState() {
    }

    public static final class Idle extends LukewarmHandlerState {
        public static final Idle INSTANCE = new Idle();
    }

    public static final class Connected extends LukewarmHandlerState {
        public static final Connected INSTANCE = new Connected();
    }

    public static final class NoWifi extends LukewarmHandlerState {
        public static final NoWifi INSTANCE = new NoWifi();
    }

    public static final class Failed extends LukewarmHandlerState {
        public static final Failed INSTANCE = new Failed();
    }

    public static final class Cancel extends LukewarmHandlerState {
        public static final Cancel INSTANCE = new Cancel();
    }
}
