/*
 * Opens the filter dialog for the catalog model captured at construction when the view is tapped.
 * It calls DrateRenFragment.Companion.showFilterDialog between Dynatrace's click ENTER and EXIT
 * hooks.
 */
package app.guide.ui;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import replay.catalog.DrateRenCatalogModel;

public final class ShowDetailsClickListener implements View.OnClickListener {
    public final DrateRenFragment fragment;
    public final DrateRenCatalogModel model;

    @Override
    public final void onClick(View view) {
        DrateRenFragment fragment = this.fragment;
        DrateRenCatalogModel model = this.model;
        int initialIndex = DrateRenFragment.INITIAL_INDEX;
        Callback.onClick_ENTER(view);
        try {
            DrateRenFragment.Companion.showFilterDialog(fragment, model);
            Callback.onClick_EXIT();
        } catch (Throwable throwable) {
            // EXIT is still called when opening the dialog throws, then the throwable is rethrown
            // unchanged.
            Callback.onClick_EXIT();
            throw throwable;
        }
    }

    public ShowDetailsClickListener(DrateRenFragment fragment, DrateRenCatalogModel model) {
        this.fragment = fragment;
        this.model = model;
    }
}
