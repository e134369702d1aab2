/*
 * Click listener that opens the fragment's filter dialog for the sort list captured at
 * construction, through the static SolroLinFragment.showFilterDialog.
 */
package app.details;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.sort4.SolroLinSortList;

public final class SortModelClickListener implements View.OnClickListener {

    public final SolroLinFragment fragment;
    public final SolroLinSortList sortModel;

    @Override
    public final void onClick(View view) {
        SolroLinFragment fragment = this.fragment;
        SolroLinSortList sortModel = this.sortModel;

        int i = SolroLinFragment.initialSortIndex;

        // The dialog call sits between Callback.onClick_ENTER and onClick_EXIT, and a throw still
        // reaches EXIT before being rethrown.
        Callback.onClick_ENTER(view);
        try {
            SolroLinFragment.showFilterDialog(fragment, sortModel);
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }

    public SortModelClickListener(SolroLinFragment fragment, SolroLinSortList sortModel) {
        this.fragment = fragment;
        this.sortModel = sortModel;
    }
}
