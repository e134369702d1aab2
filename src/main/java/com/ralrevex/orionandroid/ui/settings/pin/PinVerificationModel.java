package com.ralrevex.orionandroid.ui.settings.pin;

/**
 * What a PIN check ended in, handed to NorvaRenVerificationFragment.IPinVerificationListener: the
 * action code (1, 2, 3 as the listeners switch on them) and, for a lock, the minutes left.
 */
public final class PinVerificationModel {
    private final int pinAction;
    private final long lockTime;

    private PinVerificationModel(int pinAction, long lockTime) {
        this.pinAction = pinAction;
        this.lockTime = lockTime;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getPinAction() {
        return pinAction;
    }

    public long getLockTime() {
        return lockTime;
    }

    public static final class Builder {
        private int pinAction;
        private long lockTime;

        public Builder setPinAction(int pinAction) {
            this.pinAction = pinAction;
            return this;
        }

        public Builder setLockTime(long lockTime) {
            this.lockTime = lockTime;
            return this;
        }

        public PinVerificationModel build() {
            return new PinVerificationModel(pinAction, lockTime);
        }
    }
}
