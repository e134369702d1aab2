package ui.dialog;

import android.content.Context;

import app.fragment.ops.p_2;

/**
 * Dialogs are identified by dialogType strings. Types that survive dismissUnlisted are listed in
 * PersistentDialogTypes.
 */
public interface DialogController {
    void dismissUnlisted(p_2 fragmentManager);

    void reset();

    void removeDialog(String dialogType);

    void showDialog(String dialogType, p_2 fragmentManager, k2.c_2 dialog, boolean replace);

    void showErrorDialog(String dialogType, Context context, p_2 fragmentManager);

    void showIfNotShown(String dialogType, p_2 fragmentManager, k2.c_2 dialog);
}
