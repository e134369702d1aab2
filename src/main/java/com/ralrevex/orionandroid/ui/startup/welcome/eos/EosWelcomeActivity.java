/*
 * Runs a welcome flow by swapping fragments in one container: a fresh start shows a welcome
 * message, the navigator callbacks swap in a features step or a profile-creation step, and
 * finishWithOption hands the chosen flow type back as the activity result. Two dependencies are
 * resolved lazily from the Koin root scope through provider lambdas and are set up against this
 * activity in onCreate. Session state is read each time the features step is chosen. Every
 * lifecycle override reports to the Dynatrace Callback first and then calls super.
 */
package com.ralrevex.orionandroid.ui.startup.welcome.eos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import app.activity.ActivityAccess;
import app.flow.FlowSelection;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;

import functional.Lazy;

import androidx.fragment.app.FragmentManager;

import app.session5.SessionState;

import app.settings3.SettingsHelper;

import app.fragment.ViewFragmentKt;

import app.util2.AppUtils;

import welcome.EosWelcomeNavigator;

import widget.listeners.MediaItem2;

public final class EosWelcomeActivity extends MediaItem2 implements EosWelcomeNavigator {
    /**
     * Obtained once at construction, but queried afresh on every showStartStep call, so the step
     * shown reflects the session state at that moment.
     */
    public final SessionState stateRelay;
    public final Lazy emProvider;
    public final Lazy welcomeProvider;

    public EosWelcomeActivity() {
        super(R.layout.activity_eos_welcome);
        // The lookup is deferred until getValue in onCreate; passing this activity as
        // ComponentCallbacks is what lets the provider reach the Koin instance, and the provider
        // keeps only that argument.
        this.emProvider = AppUtils.lazyValue(new LazyEmProvider(this, null, null));
        this.welcomeProvider = AppUtils.lazyValue(new LazyWelcomeProvider(this, null, null));
        this.stateRelay = SessionState.getInstance();
    }

    @Override
    public void finishWithOption(FlowSelection.FlowType finishOption) {
        Intent intent = new Intent();
        // The cast requires the FlowType value to be Parcelable, or a ClassCastException is
        // thrown; the caller reads it back under the "SELECTED_FLOW" key.
        intent.putExtra("SELECTED_FLOW", ((Parcelable) finishOption));
        // The result must be set before finish() for it to be delivered to the calling activity.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showStartStep() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The full-mode features step is shown only when virtual profiles are active and the
        // account is not restricted. Otherwise the limited-mode step (its default layout) is shown.
        ViewFragmentKt.replaceFragmentWithTagOptional(
                fragmentManager,
                R.id.container,
                (this.stateRelay.isRalriTecActive() && !this.stateRelay.isAccountRestricted()) ?
                        new EosNewFeaturesFullModeFragment() : new EosNewFeaturesLimitedModeFragment(),
                null,
                false,
                12
        );
    }

    @Override
    public void showFinalStep() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Replaces whichever step is currently in the container with the profile-creation step,
        // using the same arguments as the other two replacements.
        ViewFragmentKt.replaceFragmentWithTagOptional(fragmentManager, R.id.container, new EosCreateProfileFragment(), null, false, 12);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        // The two dependencies are resolved on first access right after super.onCreate, so the
        // Koin lookups happen here rather than in the constructor.
        super.onCreate(savedInstanceState);
        ((ActivityAccess) this.emProvider.getValue()).bindActivity(this);
        ((SettingsHelper) this.welcomeProvider.getValue()).initialize(this);
        // Only on a fresh start. After recreation the fragment manager restores the current step,
        // and adding EosWelcomeMessageFragment again would stack a second fragment.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ViewFragmentKt.replaceFragmentWithTagOptional(fragmentManager, R.id.container, new EosWelcomeMessageFragment(), null, false, 12);
        }
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }
}
