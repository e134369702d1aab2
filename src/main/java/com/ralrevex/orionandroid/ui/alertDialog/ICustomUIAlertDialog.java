package com.ralrevex.orionandroid.ui.alertDialog;

import android.content.Context;

import by.eltafen.android.xcore.dialogManager.ICustomAlertDialog;

/**
 * {@link ICustomAlertDialog} with custom UI (style) elements
 * 
 * Use {@link Impl#newInstance(android.content.Context)} for creating instances
 * 
 * @see ICustomAlertDialog for more details
 */
public interface ICustomUIAlertDialog extends ICustomAlertDialog {

    /**
     * Factory class which generates instance of {@link ICustomUIAlertDialog}
     * 
     */
    final class Impl {

        /**
         * Creates instance of {@link ICustomUIAlertDialog}
         * 
         * @param context
         * @return simple instance of {@link ICustomUIAlertDialog}
         */
        public static ICustomAlertDialog newInstance(Context context) {
            // Uses the default R.layout.alert_dialog layout.
            return new CustomUIAlertDialog(context);
        }

        /**
         * A custom layout must use the same view ids as alert_dialog for the button and content
         * setters to work.
         */
        public static ICustomAlertDialog newInstance(Context context, int layoutRes) {
            return new CustomUIAlertDialog(context, layoutRes);
        }
    }
}
