/*
 * Builds a developer settings screen of text buttons that show and change debug state: backend
 * environment, logging, cursor logging, the Chromecast app id and a sleep timer value. Labels are
 * filled from static state when the view is created. The static refresh helpers let the separate
 * click listeners redraw a label after they act, but they need onViewCreated to have run first,
 * since the button fields are only assigned there. The environment button is handled by this
 * fragment itself and restarts the app through ExitActivity, and on non-large configurations a
 * header with a title and back button is added.
 */
package com.ralrevex.orionandroid.ui.fragment.settings;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.ui.ExitActivity;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.helper.SleepTimerManager;
import com.ralrevex.orionandroid.ui.settings.CommonSettingsFragment;
import com.ralrevex.orionandroid.ui.view.HeaderViewBuilder;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;
import com.ralrevex.orionandroid.ContentProvider;

import unnamed.DeveloperBackClickListener;
import unnamed.DeveloperChromeCastClickListener;
import unnamed.DeveloperCursorLogClickListener;
import unnamed.DeveloperLogClickListener;
import unnamed.DeveloperSleepTimerClickListener;

public class DeveloperSettingsFragment extends AbstractFragment implements View.OnClickListener {
    /**
     * Assigned in onViewCreated; the update methods dereference these fields, so calling them
     * earlier throws NullPointerException.
     */
    private TextView logButton;
    private TextView cursorLogButton;
    private TextView sleepTimerButton;

    // Used by the button click listeners to refresh the button labels.
    public static void refreshLog(DeveloperSettingsFragment fragment) {
        fragment.updateLog();
    }

    public static void refreshCursorLog(DeveloperSettingsFragment fragment) {
        fragment.updateCursorLog();
    }

    public static void refreshSleepTimer(DeveloperSettingsFragment fragment) {
        fragment.updateSleepTimer();
    }

    /**
     * The label reflects the global Log switch as read at call time; the fragment keeps no copy of
     * that state.
     */
    private void updateLog() {
        if (Log.isOff()) {
            logButton.setText("LOG: off");
        } else {
            logButton.setText("LOG: on");
        }
    }

    /**
     * Re-reads the static ContentProvider flag on each call, so a refresh after the flag changes
     * updates the text.
     */
    private void updateCursorLog() {
        if (ContentProvider.IS_LOG_ENABLED) {
            cursorLogButton.setText("CURSOR LOG: off");
        } else {
            cursorLogButton.setText("CURSOR LOG: on");
        }
    }

    /**
     * Worked values: with TIMER at 60000 the label reads 60000 * 120 = 7200000; with any other
     * TIMER it shows the fixed text 60000. The product is int arithmetic and stays well inside the
     * int range.
     */
    private void updateSleepTimer() {
        if (SleepTimerManager.TIMER == 60000) {
            sleepTimerButton.setText("SLEEP TIMER: " + SleepTimerManager.TIMER * 120);
        } else {
            sleepTimerButton.setText("SLEEP TIMER: 60000");
        }

    }

    @Override
    protected void onViewCreated(View view) {
        if (view != null) {

            final TextView envButton = (TextView) view
                    .findViewById(R.id.envDeveloperButton);
            // The label names the backend currently in use; tapping it goes to onClick below.
            if (!PreferenceUtils.isProduction()) {
                envButton.setText("CURRENT: DEV");
            } else {
                envButton.setText("CURRENT: PROD");
            }
            envButton.setOnClickListener(this);

            logButton = (TextView) view.findViewById(R.id.logDeveloperButton);
            updateLog();
            logButton.setOnClickListener(new DeveloperLogClickListener(this));

            // The activity, the button and the app id read here are all passed to the Chromecast
            // listener.
            FragmentActivity activity = getActivity();
            final TextView chromeCastButton = (TextView) view.findViewById(R.id.chromeCastButton);
            final String chromeCastAppId = ChromeCastHelper.get(activity).getChromeCastAppId();
            chromeCastButton.setText("CHROMECAST: " + chromeCastAppId);
            chromeCastButton.setOnClickListener(
                    new DeveloperChromeCastClickListener(this, activity, chromeCastButton, chromeCastAppId));

            cursorLogButton = (TextView) view.findViewById(R.id.cursorLogDeveloperButton);
            updateCursorLog();
            cursorLogButton.setOnClickListener(new DeveloperCursorLogClickListener(this));

            sleepTimerButton = (TextView) view.findViewById(R.id.sleepTimerDeveloperButton);
            updateSleepTimer();
            sleepTimerButton.setOnClickListener(new DeveloperSleepTimerClickListener(this));

        }

        // Only non-large configurations get a header with a back button; on large ones no header
        // is built here.
        if (!HorizonConfig.getInstance().isLarge()) {
            new HeaderViewBuilder(view)
                    .setTitle("Developer settings")
                    .setBackBtn(new DeveloperBackClickListener(this));
        }
    }

    @Override
    public void onClick(View v) {


        // Only the environment button registers this fragment as its listener, so each click here
        // switches the backend: ExitActivity is started with extra_toggle_backend set, and the
        // current activity is finished after the start call.
        final FragmentActivity activity = getActivity();

        Intent intent = new Intent(activity, ExitActivity.class);
        intent.putExtra("extra_toggle_backend", true);
        startActivity(intent);
        activity.finish();
    }


    @Override
    protected int getViewLayout() {
        return R.layout.fragment_settings_developer;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        // The super call runs first, and then the shared settings search is wired onto the same
        // view.
        super.onViewCreated(view, savedInstanceState);
        CommonSettingsFragment.initSearch(view);
    }

}
