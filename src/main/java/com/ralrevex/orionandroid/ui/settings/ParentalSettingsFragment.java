/*
 * Parental control settings screen. onActivityCreated starts a background load of rating groups,
 * and showRatings fills the list with them. The adapter marks the profile's unrestricted rating
 * codes and supplies the initially selected position. Picking a different row starts a save on
 * another thread. onResume consumes a hasPassVerified argument and otherwise leaves the screen or,
 * on tablets, asks the settings host for the login step.
 */
package com.ralrevex.orionandroid.ui.settings;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.ResponderUtils;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.externalStreaming.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.gson.websession.ParentalSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.ProfileSettings;

import java.util.ArrayList;
import java.util.List;

public class ParentalSettingsFragment extends SettingsFragment implements ContentRatingListener {

    ListView ratingsList;
    /**
     * Position of the rating currently applied; onContentRatingSelected compares against it so
     * that picking the same row again does not start a save.
     */
    int selectedPosition;
    List<String> selectedRatingCodes;

    // Fills the list with the loaded rating groups, marking the ones the profile leaves unrestricted.
    void showRatings(List ratings) {
        // Without profile or parental settings, no adapter is set and the loading indicator stays
        // visible.
        ProfileSettings profileSettings = HorizonConfig.getInstance().getSession().getProfileSettings();
        if (profileSettings != null) {
            ParentalSettings parentalSettings = profileSettings.getParentalSettings();
            if (parentalSettings != null) {
                List<String> unrestrictedCodes = parentalSettings.getUnrestrictedContentRatingCodes();
                ArrayList ratingList;
                // An ArrayList is reused as is; any other list is copied, and a null result
                // becomes an empty list, so the adapter always receives a list.
                if (ratings instanceof ArrayList) {
                    ratingList = (ArrayList) ratings;
                } else {
                    ratingList = new ArrayList<>();
                    if (ratings != null) {
                        ratingList.addAll(ratings);
                    }
                }
                // The adapter gets this fragment as its ContentRatingListener, which is how row
                // taps reach onContentRatingSelected.
                ParentalRatingsAdapter adapter = new ParentalRatingsAdapter(getActivity().getApplication(), this, unrestrictedCodes, ratingList);
                ratingsList.setAdapter(adapter);
                ratingsList.setVisibility(View.VISIBLE);
                hideLoadingIndicator();
                // Taking the adapter's initial selection means a first tap on the already-applied
                // row is ignored.
                selectedPosition = adapter.selectedPosition;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ILgiTracker.Impl.get().trackPageSettings("Parental Control", "Parental Settings");
        startLoad();
    }

    public void startLoad() {
        final FragmentActivity context = getActivity();
        if (context != null) {
            final View view = getView();
            // The spinner is shown only when the view exists, but the load thread starts whenever
            // an activity is present.
            if (view != null) {
                view.findViewById(android.R.id.progress).setVisibility(View.VISIBLE);
            }
            // Loading runs on a plain thread; the task receives this fragment and the activity to
            // report results.
            new Thread(new LoadParentalRatingsTask(this, context)).start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final Bundle arguments = getArguments();
        // With no arguments at all, the verification check is skipped and the screen stays.
        if (arguments != null) {
            // The flag is consumed by clearing it, so the next resume needs a fresh verification.
            if (arguments.getBoolean("hasPassVerified")) {
                arguments.putBoolean("hasPassVerified", false);
            } else if (HorizonConfig.getInstance().isLarge()) {
                TabletSettingsFragment settingsFragment = ResponderUtils.findFirstResponderFor(this, TabletSettingsFragment.class);
                if (settingsFragment != null) {
                    settingsFragment.requireLoginActivity(ParentalSettingsFragment.class, null, true, SettingsItem.PARENTAL_CONTROL);
                } else {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            } else {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    public void finishFragment() {
        // A flags value of 0 pops the entries above the named one and leaves the backStackTarget
        // entry itself on the stack.
        String backStackTarget = getArguments().getString("backStackTarget");
        getActivity().getSupportFragmentManager().popBackStack(backStackTarget, 0);
    }

    @Override
    public String getOmniturePage() {
        return "Settings";
    }

    @Override
    public void onContentRatingSelected(int position) {
        // Only a change starts a save. selectedPosition is updated first, so it already holds the
        // new value when the task, which receives this fragment, runs.
        if (selectedPosition != position) {
            selectedPosition = position;
            FragmentActivity context = getActivity();
            if (context != null) {
                new Thread(new SaveContentRatingTask(this, context)).start();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (VersionUtils.isChromeCastEnabled()) {
            View v = getView();
            if (v != null) {
                // When casting is enabled, the cast button is unregistered from the shared
                // ChromeCastHelper as the view goes away.
                View chromeCastButton = v.findViewById(R.id.id_chromecast_button);
                ChromeCastHelper.get(ContextHolder.get()).removeButton(chromeCastButton);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonSettingsFragment.hideSearch(view);
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        final FragmentActivity context = getActivity();
        if (context != null) {
            ratingsList = view.findViewById(R.id.ratingsList);
            // Empty header and footer views add blank edge rows. With a header present, ListView
            // positions are one higher than adapter indexes.
            ratingsList.addHeaderView(new View(context), null, true);
            ratingsList.addFooterView(new View(context), null, true);
            final View view1 = view.findViewById(R.id.id_back_button);
            if (view1 != null) {
                view1.setOnClickListener(new BackClickListener(this));
            }
            TextView mTxtTitle = view.findViewById(R.id.id_settings_title);
            if (mTxtTitle != null) {
                mTxtTitle.setText(R.string.PARENTAL_CONTROLS);
            }
        }
    }

    @Override
    protected int getViewLayout() {
        final HorizonConfig instance = HorizonConfig.getInstance();
        // On tablets, when arguments exist and extra_is_from_settings is not true, the PIN request
        // layout is used. A missing flag counts as false and so gets that layout. Null arguments
        // give the ratings layout.
        return instance.isLarge() && getArguments() != null && !getArguments().getBoolean("extra_is_from_settings", false) ?
                R.layout.fragment_parental_pin_request : R.layout.fragment_parental_control;
    }

    protected void onBackClick() {
        // Tablets go back by asking the settings host to show the parental control item; phones
        // pop to backStackTarget.
        if (HorizonConfig.getInstance().isLarge()) {
            TabletSettingsFragment settingsFragment = findFirstResponderFor(TabletSettingsFragment.class);
            if (settingsFragment != null) {
                settingsFragment.setFragment(SettingsItem.PARENTAL_CONTROL);
            }
        } else {
            finishFragment();
        }
    }

    final void hideLoadingIndicator() {
        final View view = getView();
        if (view != null) {
            view.findViewById(android.R.id.progress).setVisibility(View.GONE);
        }
    }
}
