/*
 * Wraps InputMethodManager to show, toggle and hide the soft keyboard. The first three helpers do
 * nothing when the context or the manager is null. hideKeyboard instead finds the activity behind
 * a view's context and hides the keyboard from the window of that activity's focused view.
 */
package com.ralrevex.m4w.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyBoardUtils {
    private KeyBoardUtils() {
    }

    public static void showSoftInput(final @NonNull Context context, final @NonNull View view) {
        if (context != null && view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null) {
                // The view is given focus first, because the keyboard is shown for the view that
                // receives input.
                view.requestFocus();
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    public static void toggleSoftInput(final @NonNull Context context, final @Nullable IBinder token) {
        if (context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null) {
                // Hides the keyboard with HIDE_NOT_ALWAYS if it is showing, otherwise shows it
                // with SHOW_IMPLICIT; the token may be null.
                inputMethodManager.toggleSoftInputFromWindow(
                        token,
                        InputMethodManager.SHOW_IMPLICIT,
                        InputMethodManager.HIDE_NOT_ALWAYS
                );
            }
        }
    }

    public static void hideSoftInputFromWindow(final @NonNull Context context, final @Nullable IBinder token) {
        if (context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null) {
                // Flags of 0 hide the keyboard however it was shown.
                inputMethodManager.hideSoftInputFromWindow(
                        token,
                        0
                );
            }
        }
    }

    public static void hideKeyboard(View view) {
        // The view must be non-null, since its context is read without a check.
        Context context = view.getContext();
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                activity = (Activity) baseContext;
            }
        }

        if (activity != null) {
            View currentFocus = activity.getCurrentFocus();
            // Nothing is hidden when no view has focus or the focused view is not attached to a
            // window.
            if (currentFocus != null && currentFocus.getWindowToken() != null) {
                inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
