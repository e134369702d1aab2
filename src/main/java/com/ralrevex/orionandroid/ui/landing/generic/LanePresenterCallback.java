/*
 * Receives the asynchronously loaded my-most-watched channels for a LanePresenter and applies them
 * on the activity's UI thread. It reports itself alive only while the presenter's activity context
 * is alive.
 */
package com.ralrevex.orionandroid.ui.landing.generic;

import com.ralrevex.orionandroid.executors.IAliveUpdate;
import com.ralrevex.orionandroid.extensions.ContextKt;
import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannelsModel;

final class LanePresenterCallback implements IAliveUpdate {
    final LanePresenter presenter;

    LanePresenterCallback(final LanePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(final Object model) {
        // A result of any other type throws ClassCastException at this cast.
        final ISelsaLiaChannelsModel lane = (ISelsaLiaChannelsModel) model;
        presenter.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.updateMySelsaLiaLine(lane);
            }
        });
    }

    @Override
    public boolean isAlive() {
        return ContextKt.isContextAlive(presenter.getActivity());
    }

    /**
     * Errors are swallowed, so the lane keeps whatever it showed before.
     */
    @Override
    public void onError(final Throwable throwable) {
        //do nothing
    }
}
