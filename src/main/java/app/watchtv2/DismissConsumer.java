/*
 * Handles a pick from the order popup: it closes the popup window first, then passes the picked
 * key and the second value to the fragment's applyOrderType.
 */
package app.watchtv2;

import popup2.KeyedCallback;

public final class DismissConsumer implements KeyedCallback {
    public final WatchTvSearchFragment controller;

    @Override
    public final void accept(Object obj, String str) {
        WatchTvSearchFragment owner = this.controller;
        String str2 = (String) obj;
        owner.orderPopup.popupWindow.dismiss();
        owner.applyOrderType(str2, str);
    }

    public DismissConsumer(WatchTvSearchFragment owner) {
        this.controller = owner;
    }
}
