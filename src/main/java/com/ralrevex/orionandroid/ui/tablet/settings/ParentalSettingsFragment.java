/*
 * Shows the profile's parental content-rating choices and saves a new choice. onActivityCreated
 * starts a background loader thread, and showContentRatings then fills the list from the session's
 * parental settings, hides the progress view and records the current selection. A tap reaches
 * onContentRatingSelected through the adapter, and only a changed value starts a background saver
 * thread. onResume lets the screen stay only once after a password check flagged in the arguments;
 * otherwise it asks for login again or leaves. The static methods expose the private rating state
 * and list to code outside the fragment.
 */
package com.ralrevex.orionandroid.ui.tablet.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.ResponderUtils;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.settings.CommonSettingsFragment;
import com.ralrevex.orionandroid.ui.settings.ContentRatingSelectAdapter.ContentRatingSelectedListener;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.gson.websession.ParentalSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.ProfileSettings;

import java.util.ArrayList;
import java.util.List;

import unnamed.ParentalSettingsLoader;
import unnamed.ParentalSettingsClickListener;
import unnamed.ContentRatingSaver;

public class ParentalSettingsFragment extends AbstractFragment implements ContentRatingSelectedListener {

    private ListView listView;

    private int selectedRating;

    private List<String> contentRatings;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static int getSelectedRating(ParentalSettingsFragment fragment) {
        return fragment.selectedRating;
    }

    // Fills the list with the loaded content ratings once the profile's parental settings are available.
    public static void showContentRatings(ParentalSettingsFragment fragment, List ratings) {
        ProfileSettings profileSettings = HorizonConfig.getInstance().getSession().getProfileSettings();
        if (profileSettings != null) {
            ParentalSettings parentalSettings = profileSettings.getParentalSettings();
            if (parentalSettings != null) {
                List<String> unrestrictedCodes = parentalSettings.getUnrestrictedContentRatingCodes();
                ArrayList ratingValues;
                // An ArrayList is used as is, anything else is copied, and null becomes an empty
                // list, so the adapter never receives null.
                if (ratings instanceof ArrayList) {
                    ratingValues = (ArrayList) ratings;
                } else {
                    ratingValues = new ArrayList<>();
                    if (ratings != null) {
                        ratingValues.addAll(ratings);
                    }
                }
                // The fragment is passed as the adapter's listener, which routes taps back to
                // onContentRatingSelected.
                ContentRatingSelectAdapterForTablet adapter = new ContentRatingSelectAdapterForTablet(fragment.getActivity()
                        .getApplication(), fragment, unrestrictedCodes, ratingValues);
                fragment.listView.setAdapter(adapter);
                fragment.listView.setVisibility(View.VISIBLE);
                View view = fragment.getView();
                if (view != null) {
                    view.findViewById(android.R.id.progress).setVisibility(View.GONE);
                }
                // Starting from the adapter's value means picking the already selected rating does
                // not trigger a save.
                fragment.selectedRating = adapter.getSelectedValue();
            }
        }
    }

    public static List getContentRatings(ParentalSettingsFragment fragment) {
        return fragment.contentRatings;
    }

    public static List setContentRatings(ParentalSettingsFragment fragment, List contentRatings) {
        fragment.contentRatings = contentRatings;
        return contentRatings;
    }

    @Override
    protected int getViewLayout() {
        // The extra defaults to false here, so on a large screen with arguments but no extra the
        // first layout is used; without arguments the second one is used.
        return HorizonConfig.getInstance().isLarge() && getArguments() != null && !getArguments().getBoolean("extra_is_from_settings", false) ? 2130903171 : 2130903170;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (HorizonConfig.getInstance().isLarge()) {
            OmnitureHelper.trackState("Settings", "Parental Settings");
        } else {
            OmnitureHelper.trackState("Settings", "Parental Control", "Parental Settings", null);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Loading runs on its own thread to keep the main thread free.
            Thread thread = new Thread(new ParentalSettingsLoader(this, activity));
            thread.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The flag is consumed, so the next resume without a fresh verification takes the else
            // branch and the password is required again. With no arguments nothing is checked.
            if (arguments.getBoolean("hasPassVerified")) {
                arguments.putBoolean("hasPassVerified", false);
            } else {
                if (HorizonConfig.getInstance().isLarge()) {
                    // On large screens the enclosing tablet settings fragment handles re-login for
                    // this class; if none is found, or on small screens, the screen is popped
                    // instead.
                    TabletSettingsFragment parCtrlSettingsFragment = ResponderUtils.findFirstResponderFor(this, TabletSettingsFragment.class);
                    if (parCtrlSettingsFragment != null) {
                        parCtrlSettingsFragment.requireLoginActivity(ParentalSettingsFragment.class, null, true, 2131100391);
                    } else {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } else {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

    @Override
    protected void onViewCreated(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (VersionUtils.isChromecastEnabled()) {
                View view1 = view.findViewById(R.id.mediarouter);
                ChromeCastHelper.get(ContextHolder.get()).initButton(view1, null);
            }
            // Header and footer are added here, before showContentRatings sets the adapter, and
            // they shift adapter positions by one.
            this.listView = (ListView) view.findViewById(R.id.settings_content_rating_list_view);
            this.listView.addHeaderView(new View(activity), null, true);
            this.listView.addFooterView(new View(activity), null, true);
            View viewById = view.findViewById(R.id.btn_back);
            if (viewById != null) {
                viewById.setOnClickListener(new ParentalSettingsClickListener(this));
            }
            TextView titleView = (TextView) view.findViewById(R.id.tv_title);
            if (titleView != null) {
                titleView.setText(2131100080);
            }
        }
    }

    /**
     * Flags 0 pop back to the named entry and keep it; a null target pops only the top entry.
     */
    public void finishFragment() {
        String target = getArguments().getString("backStackTarget");
        getActivity().getSupportFragmentManager().popBackStack(target, 0);
    }

    @Override
    public void onContentRatingSelected(final int value) {
        // Repeated selection of the same value is ignored, so no redundant save thread starts.
        if (selectedRating != value) {
            selectedRating = value;
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Thread thread = new Thread(new ContentRatingSaver(this, activity));
                thread.start();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // getView still returns the view during onDestroyView, so the cast button set up in
        // onViewCreated can be removed.
        super.onDestroyView();
        if (VersionUtils.isChromecastEnabled()) {
            View view = getView();
            if (view != null) {
                View viewById = view.findViewById(R.id.mediarouter);
                ChromeCastHelper.get(ContextHolder.get()).removeButton(viewById);
            }
        }
    }
    
	/**
	 * Framework overload: runs the superclass setup first, then hides the search control for this
	 * screen.
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		CommonSettingsFragment.hideSearch(view);
	}
}
