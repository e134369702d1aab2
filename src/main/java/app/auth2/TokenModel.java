/*
 * An immutable value holding a token string, its expiry time, an optional type and an interval,
 * with value equality over all four fields. DiscardedStreamTokenFlow compares expiryAt with
 * ClockService.getCurrentTime, so expiryAt has to be in that clock's unit.
 */
package app.auth2;

public final class TokenModel {

    public final String token;
    public final String tokenType;
    public final long expiryAt;
    public final long interval;

    public TokenModel(String token, long expiryAt, String tokenType, long interval) {
        rf0.Intrinsics.C(token, "token");
        this.token = token;

        this.expiryAt = expiryAt;
        this.tokenType = tokenType;
        this.interval = interval;
    }

    /**
     * Each set bit of mask replaces an argument with its default: 1 gives an empty token, 2 an
     * expiryAt of 0, 4 a null tokenType and 8 an interval of 0.
     */
    public TokenModel(String token, long expiryAt, String tokenType, long interval, int mask) {
        if ((mask & 1) != 0) {
            token = "";
        }
        rf0.Intrinsics.C(token, "token");
        expiryAt = (mask & 2) != 0 ? 0 : expiryAt;
        tokenType = (mask & 4) != 0 ? null : tokenType;
        interval = (mask & 8) != 0 ? 0 : interval;
        this.token = token;
        this.expiryAt = expiryAt;
        this.tokenType = tokenType;
        this.interval = interval;
    }

    public TokenModel() {
        // Mask 15 sets all four bits, so every field takes its default.
        this(null, 0, null, 0, 15);
    }

    /**
     * Compares token, expiryAt, tokenType and interval in that order. tokenType may be null on
     * both sides.
     */
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof TokenModel)) {
                return false;
            }
            final TokenModel tokenModel = (TokenModel)o;
            if (!rf0.Intrinsics.areEqual(this.token, tokenModel.token)) {
                return false;
            }
            if (this.expiryAt != tokenModel.expiryAt) {
                return false;
            }
            if (!rf0.Intrinsics.areEqual(this.tokenType, tokenModel.tokenType)) {
                return false;
            }
            if (this.interval != tokenModel.interval) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 combination. A null tokenType contributes 0, while token
        // has to be non-null here.
        final int hashCode = this.token.hashCode();
        final int hashCode2 = Long.valueOf(this.expiryAt).hashCode();
        final String tokenType = this.tokenType;
        int hashCode3;
        if (tokenType == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = tokenType.hashCode();
        }
        return ((hashCode * 31 + hashCode2) * 31 + hashCode3) * 31 + Long.valueOf(this.interval).hashCode();
    }

    @Override
    public String toString() {
        final StringBuilder append = new StringBuilder("TokenModel(token=").append(this.token).append(", expiryAt=").append(this.expiryAt).append(", tokenType=").append((Object)this.tokenType).append(", interval=");
        append.append(this.interval);
        append.append(')');
        return append.toString();
    }
}
