/*
 * Click handler for the info panel's details shortcut. It asks the panel callbacks to show the
 * listing, hides the panel, then reports the offer to tracking. Dynatrace enter and exit hooks
 * wrap these steps.
 */
package app.infopanel;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.media.model.ProgramItem;

public final class DetailsShortcutListener implements View.OnClickListener {
    public final EpgInfoPresenter presenter;
    public final ProgramItem listing;

    public DetailsShortcutListener(EpgInfoPresenter epgInfoPresenter, ProgramItem programItem) {
        super();
        this.presenter = epgInfoPresenter;
        this.listing = programItem;
    }

    @Override
    public final void onClick(View v) {
        EpgInfoPresenter epgInfoPresenter = this.presenter;
        ProgramItem programItem = this.listing;
        Callback.onClick_ENTER(v);
        try {
            epgInfoPresenter.refreshCallbacks.showListing(programItem);
            epgInfoPresenter.infoPanelView.hide();
            epgInfoPresenter.contentFetcher.getValue().reportOffer("InfoPanel Details Shortcut");
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
