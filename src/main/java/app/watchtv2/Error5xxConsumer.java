/*
 * Turns each Throwable into a WatchTvErrorResult. The result also holds a listings request built
 * by the view model for this error, plus the view model's listings callback. It is then set on the
 * mediator, so its observers get the request and callback together with the error.
 */
package app.watchtv2;

import app.kotlin.internal.j;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class Error5xxConsumer implements Observer {
    public final n2.r mediatorLiveData;
    public final WatchTvViewModel viewModel;

    @Override
    public final void onChanged(Object obj) {
        MutableLiveData mediator = this.mediatorLiveData;
        WatchTvViewModel viewModel = this.viewModel;
        Throwable th = (Throwable) obj;
        j.C(mediator, "$error5xxMediatorLiveData");
        j.C(viewModel, "this$0");
        // createListingsRequest runs once per emitted error, so each result carries its own
        // request object.
        mediator.setValue(new WatchTvErrorResult(th, viewModel.createListingsRequest(), viewModel.listingsCallback));
    }

    public Error5xxConsumer(n2.r mediatorLiveData, WatchTvViewModel viewModel) {
        this.mediatorLiveData = mediatorLiveData;
        this.viewModel = viewModel;
    }
}
