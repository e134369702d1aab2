package com.ralrevex.orionandroid.ui.playernew;

/**
 * A player error built from its code; the additional value stays 0.
 */
public class PlayerError implements IPlayerError {

    private final int code;

    private PlayerError(int code) {
        this.code = code;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public long getAditionalParam() {
        return 0;
    }

    public static class Builder {
        private int code;

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public PlayerError build() {
            return new PlayerError(code);
        }
    }
}
