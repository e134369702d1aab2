package com.ralrevex.orionandroid.viewmodel.companiondevice;

public final class CastPlayerInterruptionModel implements ICastPlayerInterruptionModel {

    private final int reason;
    private final String message;
    private final int code;

    private CastPlayerInterruptionModel(Builder builder) {
        reason = builder.reason;
        message = builder.message;
        code = builder.code;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getReason() {
        return reason;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int getCode() {
        return code;
    }

    public static final class Builder {
        private int reason;
        private String message;
        private int code;

        public Builder setReason(int reason) {
            this.reason = reason;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public CastPlayerInterruptionModel build() {
            return new CastPlayerInterruptionModel(this);
        }
    }
}
