package app.feed.loader;

import com.ralrevex.orionandroid.model.feeds.FeedModel;

import app.feed.model.FeedModelParams;
import app.task.Subscribable;

/**
 * Loads one feed lane (a media group page) as described by its FeedModelParams.
 */
public interface FeedLoader {

    Subscribable<FeedModel> load(FeedModelParams params);
}
