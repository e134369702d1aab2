/*
 * On a sorting failure, falls back to the default order. The error itself is ignored. The view
 * model's order type becomes "Default", "Default" is published to the mediator, and the listings
 * are reloaded.
 */
package app.watchtv2;

import app.kotlin.internal.j;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class SortResetConsumer implements Observer {
    public final WatchTvViewModel controller;
    public final n2.r mediatorLiveData;

    @Override
    public final void onChanged(Object obj) {
        WatchTvViewModel owner = this.controller;
        MutableLiveData mediator = this.mediatorLiveData;
        Throwable th = (Throwable) obj;
        j.C(owner, "this$0");
        j.C(mediator, "$errorSortingMediatorLiveData");
        j.C("Default", "<set-?>");
        // The order type is set before reloadListings is called, and the mediator is updated
        // between them. This way observers learn of the reset even if the reload fails again.
        owner.orderType = "Default";
        mediator.setValue("Default");
        owner.reloadListings();
    }

    public SortResetConsumer(WatchTvViewModel owner, n2.r mediatorLiveData) {
        this.controller = owner;
        this.mediatorLiveData = mediatorLiveData;
    }
}
