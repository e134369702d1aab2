package app.search2;

import android.content.Context;

import com.ralrevex.orionandroid.model.belridor.SearchItem;

import widget.listeners.MediaItem2;
import routing.ScreenRouter;

public interface SearchActionHandler {

    void onQueryChanged(final MediaItem2 item, final String query);

    void onResultPreviewed(final MediaItem2 item, final SearchItem result);

    void onResultSelected(final MediaItem2 item, final SearchItem result);

    void startSearch(final Context context, final ScreenRouter router, final String query);

    void openSearchPage(final Context context, final String categoryTitle, final String ctaLink);
}
