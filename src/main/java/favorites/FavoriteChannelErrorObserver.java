/*
 * Forwards each error model from its source LiveData into the MediatorLiveData it was built with.
 * FavoriteChannelsViewModel registers it through addSource so that the public errors stream
 * mirrors errorState. MediatorLiveData delivers source changes on the main thread, which is where
 * setValue must run.
 */
package favorites;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteChannelErrorObserver implements Observer {
    public final MediatorLiveData favoriteChannelErrorMediatorLiveData;

    public FavoriteChannelErrorObserver(MediatorLiveData mediatorLiveData) {
        this.favoriteChannelErrorMediatorLiveData = mediatorLiveData;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        MediatorLiveData mediatorLiveData = this.favoriteChannelErrorMediatorLiveData;
        FavoriteChannelErrorModel favoriteChannelErrorModel = (FavoriteChannelErrorModel) obj;
        Intrinsics.checkNotNullParameter(mediatorLiveData, "$favoriteChannelErrorMediatorLiveData");
        mediatorLiveData.setValue(favoriteChannelErrorModel);
    }
}
