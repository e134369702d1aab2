package com.ralrevex.orionandroid.basedialogfragment.dialog;

import android.content.Context;

/**
 * An alert dialog in the app's own style.
 */
public interface ICustomUIAlertDialog extends ICustomAlertDialog {

    final class Impl {
        private Impl() {
        }

        public static ICustomAlertDialog newInstance(Context context) {
            return new CustomUIAlertDialog(context);
        }

        /**
         * A dialog with its own layout, which uses the view ids of the default one.
         */
        public static ICustomAlertDialog newInstance(Context context, int layoutId) {
            return new CustomUIAlertDialog(context, layoutId);
        }
    }
}
