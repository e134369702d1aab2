package recommendation;

import java.util.Map;

/**
 * What a recommendations lane asks for: the lane's title and index, the item offset and count
 * (contentType: the count RecommendationsFetchTask hands on), whether it offers "show all", whether
 * the cache is flushed and the lane's request params.
 */
public class RecommendationRequestParams {
    public final String title;
    public final int id;
    public final int offset;
    public final int contentType;
    public final boolean showAll;
    public final boolean forceRefresh;
    public final Map<String, String> extras;

    public RecommendationRequestParams(String title, int id, int offset, int contentType, boolean showAll, boolean forceRefresh, Map<String, String> extras) {
        this.title = title;
        this.id = id;
        this.offset = offset;
        this.contentType = contentType;
        this.showAll = showAll;
        this.forceRefresh = forceRefresh;
        this.extras = extras;
    }
}
