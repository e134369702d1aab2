/*
 * Ignores the Void value and, on each emission, asks the search fragment to recompute whether its
 * more-options button is shown.
 */
package app.watchtv2;

import androidx.lifecycle.Observer;

public final class RefreshConsumer implements Observer {
    public final WatchTvSearchFragment controller;

    @Override
    public final void onChanged(Object obj) {
        WatchTvSearchFragment owner = this.controller;
        Void r2 = (Void) obj;
        owner.updateMoreOptionsVisibility();
    }

    public RefreshConsumer(WatchTvSearchFragment owner) {
        this.controller = owner;
    }
}
