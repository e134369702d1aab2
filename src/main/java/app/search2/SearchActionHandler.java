/*
 * Receives search events tied to a MediaItem2: query edits and a result being previewed or
 * selected. It also has two entry points, one that starts a search through a FragmentManager and
 * one that opens a page from a category title and link.
 */
package app.search2;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.ralrevex.orionandroid.model.belridor.SearchItem;

import widget.listeners.MediaItem2;

public interface SearchActionHandler {

    void onQueryChanged(final MediaItem2 item, final String query);

    void onResultPreviewed(final MediaItem2 item, final SearchItem result);

    void onResultSelected(final MediaItem2 item, final SearchItem result);

    void startSearch(final Context context, final FragmentManager router, final String query);

    void openSearchPage(final Context context, final String categoryTitle, final String ctaLink);
}
