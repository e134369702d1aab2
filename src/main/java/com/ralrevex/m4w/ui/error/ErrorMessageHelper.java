package com.ralrevex.m4w.ui.error;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ralrevex.m4w.ui.R;

import java.io.IOException;

/**
 * Shows a screen's error in its error container: the message, and below it "tap to retry" when
 * there is something to retry. A failure to reach the network reads as no internet; any other
 * failure as the service not being available. Subclasses give the messages of their screen.
 */
public class ErrorMessageHelper implements IErrorMessageHelper {
    protected final Context context;
    protected final TextView mErrorMessage;
    protected final TextView mErrorTapToRetry;
    private final ViewGroup container;

    public ErrorMessageHelper(ViewGroup container) {
        this.container = container;
        this.context = container.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        mErrorMessage = new TextView(context);
        mErrorMessage.setGravity(Gravity.CENTER);
        mErrorTapToRetry = new TextView(context);
        mErrorTapToRetry.setGravity(Gravity.CENTER);
        mErrorTapToRetry.setText(R.string.BUTTON_TRY_AGAIN);
        layout.addView(mErrorMessage);
        layout.addView(mErrorTapToRetry);
        container.addView(layout);
        container.setVisibility(View.GONE);
    }

    @Override
    public void noContent(View.OnClickListener retryListener) {
        show(getNoContentMessage(), retryListener);
    }

    @Override
    public void onInlineError(Exception exception, View.OnClickListener retryListener) {
        show(messageOf(exception), retryListener);
    }

    @Override
    public void onDialogError(Exception exception, Fragment fragment) {
        if (fragment.getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage(messageOf(exception))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void hideMessage() {
        container.setVisibility(View.GONE);
    }

    protected String getNoInternetMessage() {
        return context.getString(R.string.GENERAL_NO_INTERNET_ERROR);
    }

    protected String getServiceNotAvailableMessage() {
        return context.getString(R.string.DIC_MFW_ERROR_VIDEO_NOT_AVAILABLE_TEXT);
    }

    protected String getNoContentMessage() {
        return context.getString(R.string.DIC_MFW_ERROR_VIDEO_NOT_AVAILABLE_TEXT);
    }

    private String messageOf(Exception exception) {
        return exception instanceof IOException ? getNoInternetMessage() : getServiceNotAvailableMessage();
    }

    private void show(String message, View.OnClickListener retryListener) {
        mErrorMessage.setText(message);
        mErrorTapToRetry.setVisibility(retryListener != null ? View.VISIBLE : View.GONE);
        container.setOnClickListener(retryListener);
        container.setClickable(retryListener != null);
        container.setVisibility(View.VISIBLE);
    }
}
