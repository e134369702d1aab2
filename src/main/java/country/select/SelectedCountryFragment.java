/*
 * Shows the country picked in CountrySelectDialog and lets the user confirm it or go back to the
 * list. On creation it reads the choice from its arguments, loads the saved country from
 * preferences, and registers itself and its activity with the NavigationHandler. It unregisters
 * the activity on finish and on destroy. Continue hands the chosen and saved codes to
 * onLinkClicked, and the handler later calls finishCountrySelection, which either restarts the app
 * through LaunchActivity or pops this fragment.
 */
package country.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.startup.LaunchActivity;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryButton;

import app.accessibility3.ButtonRoleDelegate;
import screen.LoginScreen;
import callbacks2.Sink;
import app.metrics.StringCatalog;
import ui.dialog.DialogController;
import capabilities.DeviceFeatures;
import fragments.NavigationHandler;
import app.companion4.PlaybackPositionHost;
import app.settings2.PreferenceKey;
import app.ui.BackOfficeFragment;
import app.settings3.SettingsHelper;
import app.fragment.AppUtilsKt;
import app.fragment.ops.HostActivity;

public class SelectedCountryFragment extends BackOfficeFragment implements View.OnClickListener, LoginScreen, NavigationHandler.Callback2 {
    public final ff0.c_2<DeviceFeatures> startupFlow = lh0.b_2.B(DeviceFeatures.class, null, null, 6);
    public final ff0.c_2<DialogController> dialogFacade = lh0.b_2.B(DialogController.class, null, null, 6);
    public final ff0.c_2<NavigationHandler> callbackHolder = lh0.b_2.B(NavigationHandler.class, null, null, 6);
    public final ff0.c_2<SettingsHelper> localeHelper = lh0.b_2.B(SettingsHelper.class, null, null, 6);
    public final ff0.c_2<StringCatalog> settingsProvider = lh0.b_2.B(StringCatalog.class, null, null, 6);

    /**
     * Country code stored in preferences when the fragment was created. It is empty if none has
     * been saved.
     */
    public String savedCountry;
    public String chosenCountry;
    public String chosenCountryName;
    public int loginContainer;

    public SelectedCountryFragment() {
        super(R.layout.fragment_selected_country);
    }

    @Override
    public void backPressed() {
        // An empty saved country also finishes the activity. The back stack is popped in both
        // cases.
        if (savedCountry.equals("")) {
            finishActivity();

        }
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
        // Clearing the handler's activity makes any later country-change request through it do
        // nothing.
        callbackHolder.getValue().showFragment(null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            chosenCountry = bundle.getString("CHOSEN_COUNTRY");
            chosenCountryName = bundle.getString("CHOSEN_COUNTRY_NAME");
            bundle.getBoolean("FROM_SETTINGS", false);
            loginContainer = bundle.getInt("LOGIN_CONTAINER", 0);
        }
        SharedPreferences sp = getActivity().getSharedPreferences("ORION_PREF_NAME1", Context.MODE_PRIVATE);
        savedCountry = sp.getString(PreferenceKey.countryCode.getCode(), "");
        // Applies the saved country here. The chosen one is applied only by CountryChangeTask,
        // after it is confirmed.
        this.localeHelper.getValue().requestPermission(getActivity(), savedCountry);
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity instanceof Sink) {
            ((Sink) activity).onReceive(this);
        }
        // Registration must come before any click, because onLinkClicked needs the activity and
        // ChangeCountryCallback needs this callback.
        final NavigationHandler callback = callbackHolder.getValue();
        callback.showFragment((HostActivity) getActivity());
        callback.setCallback(this);
        View view = getView();
        if (view != null) {
            TextView countryNameTextView = view.findViewById(R.id.chosen_country_name);
            TextView countryDescription = view.findViewById(R.id.login_description_text);
            if (countryNameTextView != null)
                countryNameTextView.setText(chosenCountryName);
            if (countryDescription != null) AppUtilsKt.focusFirstAccessible(countryDescription);

            TextView countryListTitle = view.findViewById(R.id.youCountryListHeading);

            LinearLayout changeCountryLayout = view.findViewById(R.id.your_country_layout);
            // The heading text and the chosen name are combined into one content description, so
            // accessibility services announce the row as one button.
            String label = countryListTitle.getText().toString();
            String contentDescription =
                    settingsProvider.getValue().getAccessibilityStrings().getHeadingWithDescription(label, chosenCountryName);
            changeCountryLayout.setContentDescription(contentDescription);
            changeCountryLayout.setClickable(true);
            changeCountryLayout.setOnClickListener(this);
            AppUtilsKt.applyAccessibilityDelegate(
                    changeCountryLayout,
                    new ButtonRoleDelegate(settingsProvider.getValue().getAccessibilityStrings().getButtonLabel())
            );

            PrimaryButton confirmButton = view.findViewById(R.id.button_continue);
            confirmButton.setOnClickListener(this);

            // Hides the host activity's action bar while this screen is shown.
            View actionToolbar = getActivity().findViewById(R.id.action_bar);
            if (actionToolbar != null) {
                actionToolbar.setVisibility(View.GONE);
            }

        }

        if (getActivity() instanceof PlaybackPositionHost) {
            this.startupFlow.getValue().isUpdateEnabled();
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        Callback.onClick_ENTER(v);
        try {
            int id = v.getId();
            View view = getView();
            androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
            Bundle bundle = getArguments();
            // All three must be present. The container index is written back into the arguments so
            // the reopened dialog keeps the same container.
            if (view != null && fragmentManager != null && bundle != null) {
                bundle.putInt("LOGIN_CONTAINER", this.loginContainer);
                if (id == R.id.your_country_layout) {
                    // Reopens the list with the current choice preselected, then removes this
                    // fragment from the back stack.
                    callbackHolder.getValue().onStateRestored(getFragmentManager(), bundle, chosenCountry);
                    getFragmentManager().popBackStack();
                } else if (id == R.id.button_continue) {
                    // Chosen code first, saved code second. Equal codes only close this screen,
                    // while different codes start the country switch.
                    callbackHolder.getValue().onLinkClicked(getView(), chosenCountry, savedCountry);
                }
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity instanceof Sink) {
            ((Sink) activity).onSend(this);
        }
        // Mirrors the registration in onActivityCreated, so the handler does not keep a destroyed
        // activity.
        callbackHolder.getValue().showFragment(null);
    }

    public void finishCountrySelection(boolean isCountryChanged) {
        Activity activity = getActivity();
        // Without an attached activity there is nothing to restart or pop, so the call is ignored.
        if (activity == null) {
            return;
        }
        // True after a successful switch. NEW_TASK together with CLEAR_TASK drops the whole back
        // stack, and LaunchActivity starts fresh with extras saying the country changed.
        if (isCountryChanged) {
            Intent intent = new Intent(activity, LaunchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("IS_COUNTRY_CHANGED", true);
            intent.putExtra("IS_PREV_COUNTRY_SCREEN", true);
            activity.startActivity(intent);
            activity.finish();
        } else {
            getFragmentManager().popBackStack();
        }
    }
}
