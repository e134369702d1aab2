/*
 * Contract for producing feed-category and plain category request URLs as strings.
 */
package categories;

public interface CategoriesUrlSource {

    String buildFeedCategoriesUrl(String feedId, String locationResolutions, String cityId);

    String buildCategoriesUrl();

}
