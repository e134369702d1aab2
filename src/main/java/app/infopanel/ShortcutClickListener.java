/*
 * Click handler shared by the panel's poster, title, schedule and description. It opens the
 * listing and reports the details-shortcut offer, and unlike the details button listener it leaves
 * the panel visible.
 */
package app.infopanel;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.media.model.ProgramItem;

public final class ShortcutClickListener implements View.OnClickListener {
    public final EpgInfoPresenter presenter;

    public final ProgramItem listing;

    public ShortcutClickListener(EpgInfoPresenter epgInfoPresenter, ProgramItem programItem) {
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
            epgInfoPresenter.contentFetcher.getValue().reportOffer("InfoPanel Details Shortcut");
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
