/*
 * Confirms an account switch with the user and then logs out. Settings are saved before the dialog
 * opens. On confirmation, if a PlayerActivity exists, that player is finished and logout waits for
 * the bookmark editor's next update callback; otherwise logout runs at once. After a successful
 * logout, channels are reloaded asynchronously and a BaseMenuActivity gets processLogOut.
 */
package com.ralrevex.orionandroid.ui.activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.auth.LoginHelper;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity;
import com.ralrevex.orionandroid.utils.TaskManager;
import com.ralrevex.orionandroid.viewmodel.bookmarks.editor.IBookmarkEditor;
import com.ralrevex.orionandroid.viewmodel.channel.ChannelsService;

import kotlin.Lazy;

public class LogoutMethodObject {

    private final FragmentActivity activity;
    /**
     * The bookmark editor is resolved only when the player path needs it.
     */
    private final Lazy<IBookmarkEditor> bookmarkEditor;

    public LogoutMethodObject(final FragmentActivity activity,
                              final Lazy<IBookmarkEditor> bookmarkEditor) {
        this.activity = activity;
        this.bookmarkEditor = bookmarkEditor;
    }

    public void invoke() {
        // A null activity leaves nothing to attach the dialog to, so the method returns without
        // any effect.
        if (activity == null) {
            return;
        }

        // Settings are saved before asking, so they are stored whether the user confirms or
        // cancels.
        if (activity instanceof BaseMenuActivity) {
            ((BaseMenuActivity) activity).forceSaveSettings();
        }

        IDialogManager dialogManager = IDialogManager.Impl.get();
        ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(activity);
        dialog.setTitleText(R.string.MENU_ACCOUNT_SWITCH_HEADER);
        dialog.setMessage(R.string.MENU_ACCOUNT_SWITCH_BODY);
        dialog.setPositiveButton(R.string.YES, new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                PlayerActivity playerActivity = TaskManager.getActivityByClass(activity, PlayerActivity.class);
                if (playerActivity != null) {
                    // The listener removes itself after its first callback, so a later bookmark
                    // update cannot trigger a second logout.
                    ISuccess iBookMarkedListener = new ISuccess() {
                        @Override
                        public void success(Object response) {
                            logOut();
                            bookmarkEditor.getValue().removeBookmarkUpdatedListener(this);
                        }
                    };
                    // The listener is registered before finish() so it is already in place when
                    // the player starts closing.
                    bookmarkEditor.getValue().addBookmarkUpdatedListener(iBookMarkedListener);
                    playerActivity.finish();
                } else {
                    logOut();
                }
            }

            private void logOut() {
                new LoginHelper(activity, activity.getSupportFragmentManager()
                ).logOutUser(activity, true, new ISuccess() {
                    @Override
                    public void success(Object response) {
                        // Channel reload and the menu activity's logout handling run only from the
                        // logout success callback.
                        new ChannelsService().loadAndStoreAsync();
                        if (activity instanceof BaseMenuActivity) {
                            ((BaseMenuActivity) activity).processLogOut();
                        }
                    }
                });
            }
        });
        // Cancel has no listener, so choosing it runs none of the logout steps.
        dialog.setNegativeButton(R.string.BUTTON_CANCEL, null);
        dialogManager.showAlertDialog(dialog);
    }
}
