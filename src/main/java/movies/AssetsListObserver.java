/*
 * Observer that turns Result values into pagination states on SolroLinViewModel. A Success stores
 * its value as the view model's assetsList and posts PaginationSuccess with that list, a Failure
 * posts PaginationError with its exception, and any other value is ignored.
 */
package movies;

import java.util.List;

import app.cursor2.Result;
import app.movies.asset.SolroLinAssetViewModel;

import app.kotlin.internal.j;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class AssetsListObserver implements Observer {
    public final SolroLinViewModel viewModel;

    @Override
    public final void onChanged(Object value) {
        SolroLinViewModel viewModel = this.viewModel;
        Result result = (Result) value;
        j.C(viewModel, "this$0");
        if (result instanceof Result.Success) {
            Result.Success success = (Result.Success) result;
            // Unchecked cast, so the success value must be a list of
            // SolroLinAssetViewModel.
            viewModel.assetsList = (List) success.value;
            // assetsList is written before the state is posted, so observers of the state and
            // later loadNextPage calls see the same list.
            MutableLiveData liveEvent = viewModel.stateLiveData;
            List<SolroLinAssetViewModel> list = viewModel.assetsList;
            if (list != null) {
                liveEvent.setValue(new PaginationState.PaginationSuccess(list));
                return;
            } else {
                j.c("assetsList");
                throw null;
            }
        } else if (result instanceof Result.Failure) {
            // assetsList is left as it was on failure, so loadNextPage can still extend the
            // earlier list.
            viewModel.stateLiveData.setValue(new PaginationState.PaginationError(((Result.Failure) result).exception));
        }
    }

    public AssetsListObserver(SolroLinViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
