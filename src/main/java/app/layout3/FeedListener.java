/*
 * Declares a reloadable callback that receives one loaded feed model.
 */
package app.layout3;

import com.ralrevex.orionandroid.model.feeds.FeedModel;

import reload.Reloadable;

public interface FeedListener extends Reloadable {
    void onFeedLoaded(FeedModel feedModel);
}
