/*
 * Runnable that hands new list items to an AccountProfilesPopup view and stores them in the shared
 * AccountPopupItems state.
 */
package app.home;

import java.util.ArrayList;

import app.listing.adapter.ListItemBuilder;

public final class SearchResultsUpdater implements Runnable {
    public final AccountProfilesPopup resultsView;

    public final ListItemBuilder data;

    public final AccountProfilesPopup.AccountPopupItems state;

    @Override
    public final void run() {
        AccountProfilesPopup popup = this.resultsView;
        ListItemBuilder items = this.data;
        AccountProfilesPopup.AccountPopupItems popupItems = this.state;
        popup.popupView.setData(items);
        ArrayList oldList = popupItems.itemsBuilder;
        // The open popup is dismissed only when a previous list exists and its size differs. On
        // the first update, or with equal sizes such as 3 and 3, it stays open.
        if (oldList != null && popup.popupPresenter.popupWindow.isShowing()) {
            if (oldList.size() != items.size()) {
                popup.popupPresenter.popupWindow.dismiss();
            }
        }
        // Stored after the check so that the next update compares against this list.
        popupItems.itemsBuilder = items;
    }

    public SearchResultsUpdater(AccountProfilesPopup accountPopupPresenter, ListItemBuilder listItemBuilder, AccountProfilesPopup.AccountPopupItems accountPopupItems) {
        this.resultsView = accountPopupPresenter;
        this.data = listItemBuilder;
        this.state = accountPopupItems;
    }
}
