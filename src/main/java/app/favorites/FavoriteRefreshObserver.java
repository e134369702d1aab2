/*
 * Observer that, on each emitted FavoriteChannelErrorModel, hides the fragment's loading view,
 * passing whether its content currently has accessibility focus.
 */
package app.favorites;

import favorites.FavoriteChannelErrorModel;
import androidx.lifecycle.Observer;

public final class FavoriteRefreshObserver implements Observer {
    public final FavoriteChannelsFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        FavoriteChannelsFragment fragment = this.fragment;
        // A value that is not a FavoriteChannelErrorModel makes this cast throw
        // ClassCastException.
        FavoriteChannelErrorModel favoriteChannelErrorModel = (FavoriteChannelErrorModel) obj;

        boolean loadingShown = fragment.isContentAccessibilityFocused();
        fragment.hideLoadingView(loadingShown);
    }

    public FavoriteRefreshObserver(FavoriteChannelsFragment favoriteChannelsFragment) {
        this.fragment = favoriteChannelsFragment;
    }
}
