/*
 * Holds login credentials as Gson-serialized fields named username, password and refreshToken, and
 * only the password has a getter. The constructors cover three cases: all three values given,
 * username and password with no token, and a mask variant that can null out the first two. A
 * further constructor takes an f argument that it does not read and stores the three values as
 * given.
 */
package credentials3;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.f;

public final class Credentials2 {
    @SerializedName("username")
    private final String username;

    @SerializedName("password")
    private final String password;

    @SerializedName("refreshToken")
    private final String refreshToken;

    public final String getPassword() {
        return this.password;
    }

    public Credentials2(String username, String password, String refreshToken) {
        this.username = username;
        this.password = password;
        this.refreshToken = refreshToken;
    }

    public Credentials2(String username, String password) {
        this(username, password, null);
    }

    // Bits of defaultsMask mark arguments left at their defaults; the refresh token is never taken from here.
    public Credentials2(String username, String password, String ignoredRefreshToken, int defaultsMask) {
        // For example, mask 3 nulls both username and password, leaving all three fields null,
        // while mask 0 keeps both.
        username = (defaultsMask & 1) != 0 ? null : username;
        password = (defaultsMask & 2) != 0 ? null : password;
        String refreshToken = (defaultsMask & 4) != 0 ? null : null;
        this.username = username;
        this.password = password;
        this.refreshToken = refreshToken;
    }

    public Credentials2(String username, String password, String refreshToken, f marker) {
        this.username = username;
        this.password = password;
        this.refreshToken = refreshToken;
    }
}
