/*
 * Loads one page of trending items as a cancellable task and reports cache state for each
 * category.
 */
package app.search2;

import com.ralrevex.orionandroid.model.trending.TrendingModel;

import app.task.CancellableTask;

public interface TrendingRepository {

    CancellableTask<TrendingModel> fetchTrending(final int page, final String ratingCategory, final int type);

    boolean isTrendingCached(final String ratingCategory);
}
