package app.bookmarks.store;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.actions2.ActionMapper;
import app.cache.ItemTileMapper;
import app.data.repository.ContentRepository;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.task.CancellableTask;
import app.task.Subscriber;
import app.tile.Tile;
import di.inject.DependencyResolver;
import imageurl.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the rented section's bookmarks across view recreation: RentedSectionFragment runs
 * bookmarksTask (the repository's rented-items task) with this as its subscriber and observes
 * bookmarks, which gets a Success with the items as landscape tiles or a Failure.
 */
public final class BookmarksViewModel extends ViewModel implements Subscriber<List<BroadcastItem>> {
    public final MutableLiveData<BookmarksResult> bookmarks = new MutableLiveData<>();
    public final ContentRepository contentRepository = DependencyResolver.get(ContentRepository.class);
    public CancellableTask<List<BroadcastItem>> bookmarksTask;

    @Override
    public void onResult(List<BroadcastItem> items) {
        ItemTileMapper mapper = new ItemTileMapper(
                DependencyResolver.get(ActionMapper.class),
                DependencyResolver.get(StringCatalog.class),
                DependencyResolver.get(ConfigProvider.class),
                DependencyResolver.get(ImageUrlBuilder.class));
        List<Tile.LandscapeTile> tiles = new ArrayList<>();
        if (items != null) {
            for (BroadcastItem item : items) {
                tiles.add(mapper.invoke(item));
            }
        }
        bookmarks.postValue(new BookmarksResult.Success(tiles));
    }

    @Override
    public void onError(Throwable throwable) {
        bookmarks.postValue(new BookmarksResult.Failure(throwable));
    }
}
