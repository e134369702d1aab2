/*
 * Settings version of the recommendations opt-in screen, with an On and an Off button that mirror
 * the session's opted-in flag. Tapping the button that is not already selected sends the request
 * through the inherited processAcceptRequest or processDeclineRequest and flips the selection at
 * once. If the request fails, the inherited error callback reaches onError here, which re-reads
 * the session and restores the buttons. The session's no-opt-in-required flag controls both an
 * argument passed to the base class and which explanation text is shown.
 */
package com.ralrevex.orionandroid.ui.settings.terms;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;

import com.ralrevex.horizon.ui.base.CustomScrollTextView;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.ILgiTracker;

public class RecommendationsOptInSettingsFragment extends RecommendationsOptInFragment {

    /**
     * The selection state of these two buttons is the on-screen copy of the opt-in choice; both
     * stay null until bindButtons runs.
     */
    private CustomScrollTextView optInButton;
    private CustomScrollTextView optOutButton;

    public static RecommendationsOptInSettingsFragment newInstance(Bundle args) {
        RecommendationsOptInSettingsFragment fragment = new RecommendationsOptInSettingsFragment();
        if (args == null) {
            args = new Bundle();
        }
        // the accept/decline buttons are shown only when an opt-in is required
        args.putBoolean("SHOW_ACCEPT_DECLINE_BUTTONS", !HorizonConfig.getInstance().getSession().isRecommendationsStatusNoOptInRequiredEnable());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        ILgiTracker.Impl.get().trackPageSettings("Recommendations");
    }

    @Override
    protected void bindButtons(final View rootView) {
        super.bindButtons(rootView);
        optInButton = (CustomScrollTextView) rootView.findViewById(R.id.btn_on);
        optOutButton = (CustomScrollTextView) rootView.findViewById(R.id.btn_off);
        // The initial selection comes from the session flag, not from the arguments.
        updateButtonSelection();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fr_settings_terms_optin;
    }

    @Override
    public String getTitle() {
        return getString(R.string.recommendations);
    }

    @Override
    protected String getScreenText() {
        // The same no-opt-in-required flag that sets the button argument in newInstance chooses
        // between the terms text and the settings text.
        int message = HorizonConfig.getInstance().getSession().isRecommendationsStatusNoOptInRequiredEnable() ?
                R.string.RECOMMENDATIONS_REVISED_OPTIN_EXPLANATION_TNC : R.string.RECOMMENDATIONS_REVISED_OPTIN_EXPLANATION_SETTINGS;
        return getString(message);
    }

    @Override
    protected Spanned getSpannedScreenText() {
        return null;
    }

    @Override
    protected void onAccept() {
        // Nothing happens if the buttons are not bound yet or On is already selected, so a
        // repeated tap sends no second request.
        if (optOutButton != null && optInButton != null && !optInButton.isSelected()) {
            processAcceptRequest();
            // The selection flips before the server answers; onError undoes it if the request
            // fails.
            optInButton.setSelected(true);
            optOutButton.setSelected(false);
        }
    }

    @Override
    protected void onDecline() {
        if (optOutButton != null && optInButton != null && !optOutButton.isSelected()) {
            processDeclineRequest();
            optInButton.setSelected(false);
            optOutButton.setSelected(true);
        }
    }

    @Override
    protected void onError() {
        super.onError();
        // The session flag is set only in onDone, so after a failure it still holds the old
        // choice, and re-reading it puts the buttons back.
        updateButtonSelection();
    }

    /**
     * Needs both buttons already bound by bindButtons. Exactly one button ends up selected, chosen
     * by the session's opted-in flag.
     */
    private void updateButtonSelection() {
        if (HorizonConfig.getInstance().getSession().isRecommendationsStatusOptedIn()) {
            optInButton.setSelected(true);
            optOutButton.setSelected(false);
        } else {
            optInButton.setSelected(false);
            optOutButton.setSelected(true);
        }
    }
}
