package com.ralrevex.orionandroid.offline;

import com.ralrevex.orionandroid.offline.util.OfflineIntentHelper;
import com.ralrevex.orionandroid.ui.activity.MenuFragment;
import com.ralrevex.orionandroid.ui.titlecard.other.DialogHelper;
import com.ralrevex.orionandroid.viewmodel.menu.IMenuModel;

/**
 * The no-internet dialog of a drawer item: "see downloads" shows the downloads, cancel opens the
 * item anyway (a guess: the dialog is given the item).
 */
public class GoToDownloadsClickListener implements DialogHelper.IDialogClickListener {

    private final IMenuModel.IMenuItem menuItem;
    private final MenuFragment menuFragment;

    public GoToDownloadsClickListener(IMenuModel.IMenuItem menuItem, MenuFragment menuFragment) {
        this.menuItem = menuItem;
        this.menuFragment = menuFragment;
    }

    @Override
    public void onPositiveClick() {
        if (menuFragment.getActivity() != null) {
            menuFragment.getActivity().startActivity(OfflineIntentHelper.getShowDownloadsIntent());
        }
    }

    @Override
    public void onNegativeClick() {
        menuFragment.selectItemWithDelay(menuItem, null, null);
    }
}
