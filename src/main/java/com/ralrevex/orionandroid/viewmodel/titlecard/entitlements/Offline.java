package com.ralrevex.orionandroid.viewmodel.titlecard.entitlements;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * The download rights of an item: whether it may be downloaded, and how long (ms) a download
 * stays playable after it is downloaded, after it is first played, and under its licence. A
 * missing duration reads as 0.
 */
public final class Offline implements Serializable {

    private final boolean entitled;
    private final long expiryAfterDownload;
    private final long expiryAfterPlay;
    private final long licenseDurationInMillis;

    private Offline(boolean entitled, long expiryAfterDownload, long expiryAfterPlay, long licenseDurationInMillis) {
        this.entitled = entitled;
        this.expiryAfterDownload = expiryAfterDownload;
        this.expiryAfterPlay = expiryAfterPlay;
        this.licenseDurationInMillis = licenseDurationInMillis;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean entitled() {
        return entitled;
    }

    public long expiryAfterDownload() {
        return expiryAfterDownload;
    }

    public long expiryAfterPlay() {
        return expiryAfterPlay;
    }

    public long licenseDurationInMillis() {
        return licenseDurationInMillis;
    }

    public static final class Builder {

        private boolean entitled;
        private long expiryAfterDownload;
        private long expiryAfterPlay;
        private long licenseDurationInMillis;

        public Builder setEntitled(boolean entitled) {
            this.entitled = entitled;
            return this;
        }

        public Builder setExpiryAfterDownload(@Nullable Long expiryAfterDownload) {
            this.expiryAfterDownload = expiryAfterDownload == null ? 0 : expiryAfterDownload;
            return this;
        }

        public Builder setExpiryAfterPlay(@Nullable Long expiryAfterPlay) {
            this.expiryAfterPlay = expiryAfterPlay == null ? 0 : expiryAfterPlay;
            return this;
        }

        public Builder setLicenseDurationInMillis(@Nullable Long licenseDurationInMillis) {
            this.licenseDurationInMillis = licenseDurationInMillis == null ? 0 : licenseDurationInMillis;
            return this;
        }

        public Offline build() {
            return new Offline(entitled, expiryAfterDownload, expiryAfterPlay, licenseDurationInMillis);
        }
    }
}
