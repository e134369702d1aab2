package recommendation;

import android.os.Bundle;

/**
 * What a recommendations lane asks for: the content type from the given offset, the lane's id and
 * title, whether it offers "show all", whether the cache is bypassed and the request's extras.
 */
public class RecommendationRequestParams {
    public final int id;
    public final String title;
    public final boolean showAll;
    public final String contentType;
    public final int offset;
    public final boolean forceRefresh;
    public final Bundle extras;

    public RecommendationRequestParams(int id, String title, boolean showAll, String contentType, int offset, boolean forceRefresh, Bundle extras) {
        this.id = id;
        this.title = title;
        this.showAll = showAll;
        this.contentType = contentType;
        this.offset = offset;
        this.forceRefresh = forceRefresh;
        this.extras = extras;
    }
}
