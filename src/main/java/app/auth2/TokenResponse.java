/*
 * Immutable value object for a token reply. Gson maps the JSON keys token, interval and tokenType
 * onto the fields through @SerializedName, and TokenResponseParser builds instances directly. Any
 * field may be null, and equals, hashCode and toString all accept nulls.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

public final class TokenResponse {
    @SerializedName("token")
    private final String token;

    @SerializedName("interval")
    private final Long interval;

    @SerializedName("tokenType")
    private final String tokenType;

    public TokenResponse(
            final String token,
            final Long interval,
            final String tokenType) {
        this.token = token;
        this.interval = interval;
        this.tokenType = tokenType;
    }

    public final String getToken() {
        return this.token;
    }

    public final Long getInterval() {
        return this.interval;
    }

    public final String getTokenType() {
        return this.tokenType;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TokenResponse)) return false;

        TokenResponse other = (TokenResponse) obj;
        if (!Intrinsics.areEqual(this.token, other.token))
            return false;
        if (!Intrinsics.areEqual(this.interval, other.interval))
            return false;
        if (!Intrinsics.areEqual(this.tokenType, other.tokenType))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Accumulates as ((hash(token) * 31) + hash(interval)) * 31 + hash(tokenType), with a null
        // field counting as 0, so an instance whose fields are all null hashes to 0.
        int result = (token == null ? 0 : token.hashCode()) * 31;
        result = (result + (interval == null ? 0 : interval.hashCode())) * 31;
        result += tokenType == null ? 0 : tokenType.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Produces TokenResponse(token=..., interval=..., tokenType=...), and a null token or
        // interval prints as the text null.
        StringBuilder sb = StringHelper.newBuilder("TokenResponse(token=");
        sb.append((Object) token);
        sb.append(", interval=");
        sb.append(interval);
        sb.append(", tokenType=");
        return StringHelper.appendStringChar(sb, tokenType,
                ')');
    }
}
