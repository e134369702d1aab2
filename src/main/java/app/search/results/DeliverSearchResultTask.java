/*
 * Runnable that hands an action group to the callback's dialog through onButtonsChanged, always as
 * a freshly built ActionGroupImpl; SearchCallbackDispatcher posts it to the UI thread.
 */
package app.search.results;

import java.util.ArrayList;

import app.actions3.ActionGroup;

public final class DeliverSearchResultTask implements Runnable {
    public final SearchFragment.AdapterCallback callback;
    public final ActionGroup searchResult;

    @Override
    public final void run() {
        if (this.searchResult != null) {
            this.callback.dialog.onButtonsChanged(new ActionGroup.ActionGroupImpl(this.searchResult.getPrimaryAction(), this.searchResult.getSecondaryActions()));
        } else {
            // A null result becomes an empty group with no primary action, so the dialog gets a
            // non-null group either way.
            this.callback.dialog.onButtonsChanged(new ActionGroup.ActionGroupImpl(null, new ArrayList<>()));
        }
    }

    public DeliverSearchResultTask(SearchFragment.AdapterCallback callback, ActionGroup searchResult) {
        this.callback = callback;
        this.searchResult = searchResult;
    }
}
