package com.ralrevex.m4w.ui.error;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * How a Best of Web screen tells the user that its content could not be shown: inline in the
 * screen's error container (with tap to retry), or as a dialog over the screen.
 */
public interface IErrorMessageHelper {
    void noContent(View.OnClickListener retryListener);

    void onInlineError(Exception exception, View.OnClickListener retryListener);

    void onDialogError(Exception exception, Fragment fragment);

    void hideMessage();
}
