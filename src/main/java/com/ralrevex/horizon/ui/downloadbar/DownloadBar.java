package com.ralrevex.horizon.ui.downloadbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.downloadbar.DownloadBarClickListener;
import app.downloadbar.DownloadBarOpenListener;
import app.downloadbar.DownloadBarView;

/**
 * The download bar at the bottom of the main screen, as the download bar presenter drives it:
 * icon, title, progress, state text and the view-downloads link. It is hidden until the presenter
 * shows it (reset) and hidden again by dismiss. (Built in code: no layout of it stands in the
 * tree.)
 */
public class DownloadBar extends LinearLayout implements DownloadBarView {
    public final ImageView iconView;
    public final TextView titleView;
    public final ProgressBar progressBar;
    public final TextView stateTextView;
    public final TextView linkTextView;

    public DownloadBarView.ViewDownloadsListener viewDownloadsListener;
    public DownloadBarView.SwipeListener swipeListener;

    public DownloadBar(Context context) {
        this(context, null);
    }

    public DownloadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        stateTextView = new TextView(context);
        linkTextView = new TextView(context);
        addView(iconView);
        addView(titleView);
        addView(progressBar);
        addView(stateTextView);
        addView(linkTextView);
        // A tap on the bar or on its view-downloads link opens the downloads tab (which listener takes which: a guess).
        setOnClickListener(new DownloadBarClickListener(this));
        linkTextView.setOnClickListener(new DownloadBarOpenListener(this));
        setVisibility(GONE);
    }

    @Override
    public void dismiss() {
        setVisibility(GONE);
    }

    @Override
    public void reset() {
        setVisibility(VISIBLE);
    }

    @Override
    public void setIconResourceId(int iconResourceId) {
        iconView.setImageResource(iconResourceId);
    }

    @Override
    public void setLinkText(String linkText) {
        linkTextView.setText(linkText);
    }

    @Override
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void setStateText(String stateText) {
        stateTextView.setText(stateText);
    }

    @Override
    public void setStateTextResId(int stateTextResId) {
        stateTextView.setText(stateTextResId);
    }

    @Override
    public void setSwipeListener(DownloadBarView.SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setViewDownloadsListener(DownloadBarView.ViewDownloadsListener viewDownloadsListener) {
        this.viewDownloadsListener = viewDownloadsListener;
    }

    /**
     * The bar follows the downloads toggle: enabled while downloads are on (guess).
     */
    public void onToggleEnabledChanged(Boolean enabled) {
        setEnabled(Boolean.TRUE.equals(enabled));
    }
}
