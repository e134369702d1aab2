/*
 * Shows the TV channels as a list with a checkbox per row and a toggle for all channels, and loads
 * and saves channel visibility away from the UI thread. initView inflates the layout, wires the
 * toggle and row click listeners, installs an empty adapter between a blank header and footer,
 * registers mReceiver for "ChannelsUpdated" local broadcasts and enters the loading state. Rows
 * are only fetched when showFragment calls loadChannels, which runs a LoadChannelsTask. The static
 * methods take the view as an argument and expose its private fields and methods to the receiver,
 * listeners, task and runnables that are built with this view.
 */
package com.ralrevex.orionandroid.ui.settings.tvsetting;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import by.eltafen.android.xcore.provider.ModelContract;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.settings.tvsetting.cursors.ChannelCursor;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;

import java.util.Collections;
import java.util.List;

import unnamed.ChannelsUpdatedReceiver;
import unnamed.CheckBoxClickListener;
import unnamed.VisibilityToggleClickListener;
import unnamed.LoadChannelsTask;
import unnamed.ShowProgressRunnable;
import unnamed.SaveChannelValuesRunnable;
import unnamed.SetChannelsVisibleRunnable;

public class TVSettingsVisibilityView extends LinearLayout implements TvChannelFragmentListener {

    /**
     * Set only through markChanged and never cleared in this class; isChanged reports it through
     * the fragment listener interface.
     */
    private boolean mChanged = false;

    /**
     * Field initializers run before the constructor body, so this receiver and the two click
     * listeners below already exist when initView registers and attaches them.
     */
    private BroadcastReceiver mReceiver = new ChannelsUpdatedReceiver(this);
	/**
	 * Content URI of the Channel model, returned by getUri.
	 */
	private static final Uri URI = ModelContract.getUri(Channel.class);
	private View mLoadingView;
	private ListView mListView;
	private ChannelsListAdapter mAdapter;
    private View mVisibilityToggle;

    private View.OnClickListener mCheckBoxClickListener = new CheckBoxClickListener(this);
    private View.OnClickListener mToggleClickListener = new VisibilityToggleClickListener(this);
    /**
     * True from showLoading(true) until showLoading(false) or resetLoading. It stays false if the
     * layout has no android.R.id.progress view, because showLoading changes it only when that view
     * is found.
     */
    private boolean mIsLoading;

    public static Uri getUri() {
        return URI;
    }

    /**
     * Only stores the adapter in the field and returns it; it is not passed to mListView here.
     */
    public static ChannelsListAdapter setAdapter(TVSettingsVisibilityView view, ChannelsListAdapter adapter) {
        view.mAdapter = adapter;
        return adapter;
    }

    public static void requestChannels(TVSettingsVisibilityView view) {
        view.loadChannels();
    }

    /**
     * Each call starts its own thread, so the save runs off the UI thread, and separate saves have
     * no guaranteed order relative to each other.
     */
    public static void saveChannel(TVSettingsVisibilityView view, ContentValues values) {
        new Thread(new SaveChannelValuesRunnable(view, values)).start();
    }

    /**
     * Same threading as saveChannel: one new thread per call carrying the requested visibility
     * flag.
     */
    public static void setAllChannelsVisible(TVSettingsVisibilityView view, boolean visible) {
        new Thread(new SetChannelsVisibleRunnable(view, visible)).start();
    }

    public static BroadcastReceiver getReceiver(TVSettingsVisibilityView view) {
        return view.mReceiver;
    }

    /**
     * Static wrapper so other classes can drive the private showLoading.
     */
    public static void setLoading(TVSettingsVisibilityView view, boolean show) {
        view.showLoading(show);
    }

    public static View getLoadingView(TVSettingsVisibilityView view) {
        return view.mLoadingView;
    }

    /**
     * GONE removes the view from layout, not just from sight.
     */
    public static void setAllVisibleIndicatorVisible(TVSettingsVisibilityView view, boolean show) {
        view.findViewById(2131559140).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // True only when there are channels and every one of them is visible.
    public static boolean areAllChannelsVisible(TVSettingsVisibilityView view) {
        // Runs the unfiltered channel query on the calling thread. For visible values 1, 1, 0 the
        // loop returns false at the third row, and an empty result returns false, unlike
        // ChannelCursor.isAllVisibleChannels, which returns true for an empty list.
        List<ContentValues> channels = ChannelCursor.getChannels(view.getContext());
        if (channels == null || channels.isEmpty()) {
            return false;
        }
        for (ContentValues channel : channels) {
            if (!ChannelCursor.isVisible(channel)) {
                return false;
            }
        }
        return true;
    }

    public static ChannelsListAdapter getAdapter(TVSettingsVisibilityView view) {
        return view.mAdapter;
    }

    public static View.OnClickListener getCheckBoxClickListener(TVSettingsVisibilityView view) {
        return view.mCheckBoxClickListener;
    }

    public static boolean isLoading(TVSettingsVisibilityView view) {
        return view.mIsLoading;
    }

    /**
     * Clears the flag and always returns false, so the call can be used as a value.
     */
    public static boolean resetLoading(TVSettingsVisibilityView view) {
        view.mIsLoading = false;
        return false;
    }

    /**
     * Sets the flag and always returns true.
     */
    public static boolean markChanged(TVSettingsVisibilityView view) {
        view.mChanged = true;
        return true;
    }

    /**
     * Each of the three constructors calls initView after the superclass constructor, so the
     * children exist whether the view is built in code or inflated from XML.
     */
    public TVSettingsVisibilityView(Context context) {
        super(context);
        initView();
    }

    public TVSettingsVisibilityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TVSettingsVisibilityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        Context context = getContext();

        // With no context nothing is inflated or registered, and every view field stays null.
        if (context != null) {
            inflate(context, R.layout.vw_tv_settings_visibility, this);
            mLoadingView = findViewById(R.id.tvSettingsLoading);
            mVisibilityToggle = findViewById(R.id.visibilityToggle);

            mVisibilityToggle.setOnClickListener(mToggleClickListener);

            // Starts with an empty list; real rows arrive after loadChannels.
            mAdapter = new VisibleChannelsListAdapter(context, R.layout.li_tv_settings_available_visible_channel, Collections.<ContentValues>emptyList(), mCheckBoxClickListener);
            mListView = (ListView) findViewById(R.id.availableChannelsListView);

            // Blank header and footer, passed as selectable with null data; ListView positions
            // then include them, so position 0 is the header, not the first channel.
            mListView.addHeaderView(new View(context), null, true);
            mListView.addFooterView(new View(context), null, true);
            mListView.setAdapter(mAdapter);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ChannelsUpdated");

            LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, intentFilter);
            // Enters the loading state before any channel data exists.
            showLoading(true);
        }
    }

    private void loadChannels() {
        new LoadChannelsTask(this).execute();
    }

    private void showLoading(boolean show) {
        View progress = findViewById(android.R.id.progress);

        if (progress != null) {
            if (show) {
                mIsLoading = true;
                // Showing is deferred: a ShowProgressRunnable is posted to run 200 ms later, while
                // hiding takes effect at once.
                postDelayed(new ShowProgressRunnable(this, progress), 200);
            } else {
                mIsLoading = false;
                progress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showFragment() {
        setVisibility(VISIBLE);
        loadChannels();
    }

    @Override
    public void hideFragment() {
        setVisibility(GONE);
    }

    @Override
    public boolean isChanged() {
        return mChanged;
    }
}
