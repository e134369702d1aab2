/*
 * Declares the contract for turning a list of recommendation items into bookmarks.
 */
package app.recommendations3;

import app.bookmarks.model.Bookmark;

import com.ralrevex.orionandroid.model.recommendations.RecommendationItem;

import java.util.List;

public interface RecommendationMapper {
    List<Bookmark> mapRecommendations(List<RecommendationItem> model);
}
