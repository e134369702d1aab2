/*
 * Gson-mapped watchlist request with source, action and watchlistId. It has no setters or
 * constructor arguments, so its values arrive through Gson deserialization.
 */
package app.watchlist2;

import com.google.gson.annotations.SerializedName;

public class WatchlistRequest {
    @SerializedName("source")
    private String source;
    @SerializedName("action")
    private String action;
    @SerializedName("watchlistId")
    private String watchlistId;

    public String getSource() {
        return source;
    }

    public String getAction() {
        return action;
    }

    public String getWatchlistId() {
        return watchlistId;
    }
}
