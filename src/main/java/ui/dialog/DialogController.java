package ui.dialog;

import android.content.Context;


/**
 * Dialogs are identified by dialogType strings. Types that survive dismissUnlisted are listed in
 * PersistentDialogTypes.
 */
public interface DialogController {
    void dismissUnlisted(androidx.fragment.app.FragmentManager fragmentManager);

    void reset();

    void removeDialog(String dialogType);

    void showDialog(String dialogType, androidx.fragment.app.FragmentManager fragmentManager, androidx.fragment.app.DialogFragment dialog, boolean replace);

    /** The form most callers use: replace defaults to false. */
    default void showDialog(String dialogType, androidx.fragment.app.FragmentManager fragmentManager, androidx.fragment.app.DialogFragment dialog) {
        showDialog(dialogType, fragmentManager, dialog, false);
    }

    void showErrorDialog(String dialogType, Context context, androidx.fragment.app.FragmentManager fragmentManager);

    void showIfNotShown(String dialogType, androidx.fragment.app.FragmentManager fragmentManager, androidx.fragment.app.DialogFragment dialog);

    /** Records the onboarding help as shown, so showIfNotShown skips it from then on. */
    void markOnboardHelpShown();
}
