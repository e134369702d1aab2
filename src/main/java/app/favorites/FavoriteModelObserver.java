/*
 * Observer that applies each new FavoriteChannelModel to the fragment: it hides the content,
 * stores the model and keeps a per-profile save state. A new save state is made when none exists
 * or the profile id differs, and only then is the open-manage flag consumed. If that state
 * requests personalisation, the edit button is clicked once and the flag is cleared. The list is
 * shown only for an editable model with favourites; otherwise the loading view is hidden.
 */
package app.favorites;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.AppUtilsKt;
import app.query.util.StringUtils;

import favorites.FavoriteChannelModel;

public final class FavoriteModelObserver implements Observer {
    public final FavoriteChannelsFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        FavoriteChannelsFragment fragment = this.fragment;
        FavoriteChannelModel model = (FavoriteChannelModel) obj;

        // Focus state is captured before hideContentView and used later when hiding the loading
        // view.
        boolean loadingShown = fragment.isContentAccessibilityFocused();
        fragment.hideContentView();
        fragment.model = model;
        FavoriteChannelFragmentSaveState saveState = fragment.saveState;
        if (saveState == null) {
            fragment.saveState = new FavoriteChannelFragmentSaveState(model.profileId, fragment.consumeOpenManageFlag());
        } else if (!StringUtils.equalsNullSafe(saveState.profileId, model.profileId)) {
            fragment.saveState = new FavoriteChannelFragmentSaveState(model.profileId, fragment.consumeOpenManageFlag());
        }
        FavoriteChannelFragmentSaveState saveState2 = fragment.saveState;
        // After the edit button is clicked, the flag is replaced with false, so later model
        // updates for the same profile do not open the editor again.
        if (saveState2.isPersonalizationNeeded && StringUtils.equalsNullSafe(saveState2.profileId, model.profileId)) {
            fragment.editButton.callOnClick();
            fragment.saveState = new FavoriteChannelFragmentSaveState(fragment.saveState.profileId, false);
        }
        // An empty favourite list or a model that cannot be edited takes the else branch, and no
        // rows are set.
        if (model.isEditable && !model.favoriteChannels.isEmpty()) {
            fragment.showLoadingAndEmpty();
            fragment.adapter.setChannels(model.favoriteChannels);
            RecyclerView recyclerView = fragment.recyclerView;
            if (recyclerView != null) {
                AppUtilsKt.markImportantForAccessibility(recyclerView);
            }
        } else {
            fragment.hideLoadingView(loadingShown);
        }
    }

    public FavoriteModelObserver(FavoriteChannelsFragment favoriteChannelsFragment) {
        this.fragment = favoriteChannelsFragment;
    }
}
