/*
 * Lists the two recommendation kinds, each keeping the string that getType returns.
 */
package app.recommendation.data;

public enum RecommendationType {
    COLLABORATIVE("collaborative"),
    MORE_LIKE_THIS("moreLikeThis");

    private final String type;

    RecommendationType(String str) {
        this.type = str;
    }

    public final String getType() {
        return this.type;
    }
}
