/*
 * Listens for button changes and forwards each action group to the UI thread, where
 * DeliverSearchResultTask hands it to the callback's dialog.
 */
package app.search.results;

import app.actions3.ActionButtonsBuilder;
import app.actions3.ActionGroup;
import app.fragment.ops.HostActivity;

public final class SearchCallbackDispatcher implements ActionButtonsBuilder.ButtonsChangeListener {
    public final SearchFragment.AdapterCallback callbackHolder;
    public final HostActivity activity;

    @Override
    public final void onButtonsChanged(ActionGroup actionGroup) {
        // With no host activity the change is dropped silently, since there is nothing to post to.
        if (this.activity != null) {
            this.activity.runOnUiThread(new DeliverSearchResultTask(this.callbackHolder, actionGroup));
        }
    }

    public SearchCallbackDispatcher(SearchFragment.AdapterCallback callbackHolder, HostActivity activity) {
        this.callbackHolder = callbackHolder;
        this.activity = activity;
    }
}
