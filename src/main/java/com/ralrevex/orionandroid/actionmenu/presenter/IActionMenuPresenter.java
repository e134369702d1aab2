package com.ralrevex.orionandroid.actionmenu.presenter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ralrevex.orionandroid.actionmenu.params.ActionMenuParams;
import com.ralrevex.orionandroid.notifications.common.INotificationManager;

/**
 * Opens the long-press action menu of a tile.
 */
public interface IActionMenuPresenter {

    /** False when no menu was shown. */
    boolean showActionMenu(ActionMenuParams actionMenuParams, View anchorView);

    final class Utils {
        private Utils() {
        }

        public static IActionMenuPresenter get(Context context, INotificationManager notificationManager,
                                               FragmentManager supportFragmentManager) {
            return new ActionMenuPresenter(context, notificationManager, supportFragmentManager);
        }
    }
}
