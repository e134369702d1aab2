package url.recommendation;

import app.picker.request.MoreLikeThisRequestParams;

/**
 * Provides endpoint urls for the api service.
 */
public interface UrlProvider {

    /**
     * Get url for recommendations endpoint.
     *
     * @param requestParams request parameters for recommendations.
     * @return url for recommendations.
     */
    String getRecommendationsUrl(MoreLikeThisRequestParams requestParams);

    /**
     * Get url for learn action endpoint.
     *
     * @return url for learn actions.
     */
    String getLearnActionsUrl();
}
