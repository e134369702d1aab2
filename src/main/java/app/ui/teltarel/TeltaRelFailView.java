/*
 * View given a failure of a VPFailType kind and a retry signal.
 */
package app.ui.teltarel;

import com.ralrevex.orionandroid.model.vp.VPFailType;

import app.presenter.PresenterView;

public interface TeltaRelFailView extends PresenterView {
    void onFail(@VPFailType int failType);

    void onRetry();
}
