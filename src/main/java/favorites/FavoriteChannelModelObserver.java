/*
 * Forwards each FavoriteChannelModel from its source LiveData into the MediatorLiveData it was
 * built with. FavoriteChannelsViewModel registers it through addSource so that favoriteModels
 * mirrors favoritesState; setValue runs on the main thread, where MediatorLiveData delivers source
 * changes.
 */
package favorites;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteChannelModelObserver implements Observer {
    public final MediatorLiveData favoriteChannelModelMediatorLiveData;

    public FavoriteChannelModelObserver(MediatorLiveData mediatorLiveData) {
        this.favoriteChannelModelMediatorLiveData = mediatorLiveData;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        MediatorLiveData mediatorLiveData = this.favoriteChannelModelMediatorLiveData;
        FavoriteChannelModel favoriteChannelModel = (FavoriteChannelModel) obj;
        Intrinsics.checkNotNullParameter(mediatorLiveData, "$favoriteChannelModelMediatorLiveData");
        mediatorLiveData.setValue(favoriteChannelModel);
    }
}
