package app.feed.model;

import com.ralrevex.orionandroid.model.feeds.FeedModel;

import app.feed.loader.FeedLoader;
import app.task.ThrowingTask;
import di.inject.DependencyResolver;
import itemrepository.ItemListLoader;
import kotlin.Lazy;

/**
 * Loads one feed lane through the bound FeedLoader and returns it with its items' watch state as
 * updateWatchState sets it from the bookmarks (ItemListLoader).
 */
public abstract class FeedUpdater extends ThrowingTask<FeedModel> {
    public final FeedModelParams params;
    public final Lazy<ItemListLoader> itemListLoaderLazy = DependencyResolver.inject(ItemListLoader.class, null, null, 6);
    public final Lazy<FeedLoader> feedLoaderLazy = DependencyResolver.inject(FeedLoader.class, null, null, 6);

    public FeedUpdater(FeedModelParams params) {
        this.params = params;
    }

    public abstract FeedModel updateWatchState(FeedModel feedModel);

    @Override
    public FeedModel executeChecked() throws Exception {
        return updateWatchState(feedLoaderLazy.getValue().load(params).execute());
    }
}
