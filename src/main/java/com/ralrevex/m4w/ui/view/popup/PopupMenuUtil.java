package com.ralrevex.m4w.ui.view.popup;

import android.content.Context;
import android.support.annotation.MenuRes;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.ralrevex.m4w.core.utils.FeaturesUtil;
import com.ralrevex.m4w.ui.R;

public class PopupMenuUtil {

    /**
     * Holds the most recently shown menu, so closePopup can dismiss it. It is not cleared on
     * dismiss.
     */
    static PopupMenu currentMenu;

    /**
     * Each call builds and shows a new menu and replaces currentMenu, so only the last one can be
     * closed through closePopup. Each item below is changed only if the inflated menu contains it.
     */
    static void showPopup(@MenuRes final int menu, final View anchor, boolean isGoChannelButtonVisible, boolean isAddedFavorite,
                          @Nullable final PopupMenu.OnMenuItemClickListener listener,
                          @Nullable final PopupMenu.OnDismissListener onDismissListener) {

        final Context context = anchor.getContext();
        currentMenu = new CustomPopupMenu(context, anchor);
        currentMenu.inflate(menu);

        MenuItem goChannel = currentMenu.getMenu().findItem(R.id.action_go_channel);
        if (goChannel != null){
            goChannel.setVisible(isGoChannelButtonVisible);
        }

        MenuItem addFavorite = currentMenu.getMenu().findItem(R.id.action_add_favorites);
        if (addFavorite != null) {
            // The add-favorites item is shown when isAddedFavorite is true, and the remove item
            // when it is false, so exactly one of the two is visible.
            addFavorite.setVisible(isAddedFavorite);
        }
        MenuItem removeFavorites = currentMenu.getMenu().findItem(R.id.action_remove_favorites);
        if (removeFavorites != null) {
            removeFavorites.setVisible(!isAddedFavorite);
        }
        MenuItem sharing = currentMenu.getMenu().findItem(R.id.action_sharing);
        // Sharing is only ever hidden here, when the feature is off; otherwise it keeps its
        // visibility from the menu resource.
        if(sharing != null && !FeaturesUtil.isSharingEnabled()) {
            sharing.setVisible(false);

        }

        // The given listeners are wrapped before they are set, and they may be null.
        currentMenu.setOnMenuItemClickListener(new MenuItemClickListenerWrapper(listener));
        currentMenu.setOnDismissListener(new DismissListenerWrapper(onDismissListener));
        currentMenu.show();
    }

    public static void closePopup(){
        // Does nothing if no menu has been shown yet. A later call dismisses the same menu again.
        if(currentMenu != null) currentMenu.dismiss();
    }
}
