package com.ralrevex.orionandroid.ui.dialogs.fullscreen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;

/**
 * A full-screen page of text (terms, opt-ins): a header, then a body that shows the page's own text or, when it has
 * none, the text loaded from getUrl() through getProcessorKey(), which checkResult puts in place.
 */
public abstract class FullScreenTextDialog extends AbstractFragment {

    private OnCloseFilter closeFilterListener;

    /**
     * Adds the page to the container; closing or accepting it is told to closeFilter.
     */
    public static void showInActivity(FullScreenTextDialog dialog, FragmentManager manager, int containerId, OnCloseFilter closeFilter) {
        dialog.closeFilterListener = closeFilter;
        manager.beginTransaction().add(containerId, dialog).commit();
    }

    public abstract String getProcessorKey();

    public abstract String getUrl();

    public abstract String getTitle();

    protected abstract String getScreenText();

    protected abstract Spanned getSpannedScreenText();

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        bindHeader(view);
        bindBody(view);
    }

    public void bindHeader(View view) {
    }

    public void bindBody(View view) {
        Spanned spanned = getSpannedScreenText();
        String text = getScreenText();
        if (spanned != null) {
            setText(view, spanned);
        } else if (text != null) {
            setText(view, formatText(text));
        } else if (getUrl() != null) {
            showProgress();
            loadBody();
        }
    }

    /**
     * Loads the page's text; checkResult gets the processor's result.
     */
    public void loadBody() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        DataSourceService.execute(activity, new DataSourceRequest(getUrl()), getProcessorKey(), "xcore:okhttpdatasource",
                new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onDone(Bundle resultData) {
                        checkResult(resultData);
                    }

                    @Override
                    public void onError(Exception exception) {
                        hideProgress();
                    }
                });
    }

    /**
     * A text result is shown as the body.
     */
    public void checkResult(Bundle resultData) {
        Object result = resultData.get("xcore:result_key");
        if (result instanceof String) {
            setText((String) result);
        }
        hideProgress();
    }

    public Spanned formatText(String text) {
        return new SpannableString(text);
    }

    protected void setText(String text) {
        if (text != null) {
            setText(getView(), formatText(text));
        }
    }

    private static void setText(View root, CharSequence text) {
        TextView textView = root == null ? null : (TextView) root.findViewById(R.id.text);
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void showProgress() {
        setProgressVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        setProgressVisibility(View.GONE);
    }

    private void setProgressVisibility(int visibility) {
        View root = getView();
        View progress = root == null ? null : root.findViewById(android.R.id.progress);
        if (progress != null) {
            progress.setVisibility(visibility);
        }
    }

    /**
     * The close listener showInActivity was given, else the screen that hosts the page when it listens for the accept
     * (a guess).
     */
    protected OnAcceptFilter getAcceptFilterListener() {
        if (closeFilterListener != null) {
            return closeFilterListener::onAcceptFilter;
        }
        return getActivity() instanceof OnAcceptFilter ? (OnAcceptFilter) getActivity() : null;
    }

    /**
     * The close listener showInActivity was given, else the screen that hosts the page when it listens for the close
     * (a guess).
     */
    protected OnCloseFilter getCloseFilterListener() {
        if (closeFilterListener != null) {
            return closeFilterListener;
        }
        return getActivity() instanceof OnCloseFilter ? (OnCloseFilter) getActivity() : null;
    }
}
