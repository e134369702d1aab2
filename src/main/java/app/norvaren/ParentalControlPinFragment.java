/*
 * Drives a multi-step parental-control PIN screen in which the current step and the verification
 * mode decide what each entered PIN does, which headings and accessibility texts appear, and where
 * the flow goes after a successful check. onPinEntered advances or rewinds the step and starts
 * verification with a result callback. Success reaches savePinIfNeeded, which caches the PIN,
 * moves to the next step or closes the fragment, and notifies the host activity or parent
 * fragment. Step, mode and the last entered PIN are packed into a ChangePinModel in
 * onSaveInstanceState, and onViewCreated restores them and binds the host.
 */
package app.norvaren;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.accessibility3.ButtonRoleDelegate;
import app.account.ApiUrls;
import app.activity.ActivityAccess;
import capabilities.DeviceFeatures;
import app.cq5.ConfigProvider;
import app.data.repository.MetadataRepository;
import app.fragment.AppUtilsKt;
import app.metrics.StringCatalog;
import app.parentalcontrol.PinStateModel;
import app.query.util.StringUtils;
import app.session2.TaskListener;
import app.session5.AccountCapabilities;
import app.settings.SettingsStore;
import app.settings2.ParentalControlFragment;
import app.task.ActiveSubscriber;
import app.tracking.TrackingReporter;
import app.types.TypeKey;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;
import app.pinsync.PinStatusLoader;

import com.ralrevex.horizon.ui.pin.PinView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.pin.IPinRepository;
import com.ralrevex.orionandroid.model.pin.IPinVerificationResultReceiver;
import com.ralrevex.orionandroid.model.pin.PinVerificationError;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.fragment.ops.HostActivity;

public final class ParentalControlPinFragment extends PinBaseFragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * PIN carried between steps: either the PIN verified in the first step or the first new-PIN
     * entry that the confirm step must match. savePinIfNeeded caches it and hands it to the host.
     * It is null until set and is saved as an empty string.
     */
    public String enteredPin;
    /**
     * Activity told about the new PIN when the flow ends; it is null when the activity does not
     * implement PinInputCallback, and then that notification is skipped.
     */
    public PinInputCallback host;
    /**
     * Each of these lazies resolves one service from the fragment's Koin container when its value
     * is read. This one yields AccountCapabilities; the following ones yield, in order,
     * DeviceFeatures, ConfigProvider, ActivityAccess, TrackingReporter, StringCatalog,
     * SettingsStore, MetadataRepository and ApiUrls.
     */
    public final Lazy parentalControlManager$delegate = AppUtils.lazyValue(new ParentalControlManagerProvider(this, null, null));
    public final Lazy pinVerificationManager$delegate = AppUtils.lazyValue(new PinVerificationManagerProvider(this, null, null));
    public final Lazy pinRepositoryProvider$delegate = AppUtils.lazyValue(new PinRepositoryProvider(this, null, null));
    public final Lazy preferenceProvider$delegate = AppUtils.lazyValue(new PreferenceProvider(this, null, null));
    public final Lazy analyticsProvider$delegate = AppUtils.lazyValue(new AnalyticsProvider(this, null, null));
    public final Lazy settingsProvider$delegate = AppUtils.lazyValue(new SettingsProvider(this, null, null));
    public final Lazy errorReporterProvider$delegate = AppUtils.lazyValue(new ErrorReporterProvider(this, null, null));
    public final Lazy navigatorProvider$delegate = AppUtils.lazyValue(new NavigatorProvider(this, null, null));
    public final Lazy dialogProvider$delegate = AppUtils.lazyValue(new DialogProvider(this, null, null));
    /**
     * Declared as PinMarker but assigned a PinCache, and every use here casts it back to read the
     * cached verification PIN or to write PREFERENCE_INITIAL_PIN.
     */
    public final PinMarker pinPreferences = new PinCache();
    /**
     * Current step of the flow; its ordinal selects the branch in onPinEntered, savePinIfNeeded,
     * updateDescriptions and onViewCreated. It stays VERIFY unless restored state or arguments
     * replace it.
     */
    public PinMode step = PinMode.VERIFY;
    /**
     * Chooses the headings and the path taken after confirmation; it stays UNDEFINED unless a
     * saved or argument ChangePinModel supplies a mode.
     */
    public PinVerificationMode mode = PinVerificationMode.UNDEFINED;
    /**
     * Not taken from Koin: each fragment lazily builds its own DefaultPinRepository.
     */
    public final Lazy pinRepository$delegate = AppUtils.lazyValue(PinRepositoryFactory.INSTANCE);

    /**
     * Static entry point that takes the fragment explicitly. When AccountCapabilities reports
     * start-over, it fetches the current profile id asynchronously and hands the result to
     * PinSavedRunnable on the UI thread. Otherwise it switches the step to RESET and submits a
     * fixed PIN through onPinEntered, so that the branch for that step does the work.
     */
    public static final void checkPinState(final ParentalControlPinFragment parentalControlPinFragment) {
        Intrinsics.checkNotNullParameter(parentalControlPinFragment, "this$0");
        if (((AccountCapabilities) parentalControlPinFragment.parentalControlManager$delegate.getValue()).isStartOver()) {
            ((MetadataRepository) parentalControlPinFragment.navigatorProvider$delegate.getValue()).getCurrentProfileId().start(new ActiveSubscriber<String>() {
                @Override // app.task.ActiveSubscriber
                public void onError(Throwable throwable) {
                    // Errors show the no-internet dialog on the UI thread.
                    Intrinsics.checkNotNullParameter(throwable, "throwable");
                    // The activity is read again when the error arrives; if there is no activity
                    // at that point, the error is dropped without a dialog.
                    final FragmentActivity errorActivity = parentalControlPinFragment.getActivity();
                    if (errorActivity != null) {
                        errorActivity.runOnUiThread(() -> parentalControlPinFragment.showNoInternetDialog((HostActivity) errorActivity));
                    }
                }

                @Override // app.task.ActiveSubscriber
                public boolean isActive() {
                    // The subscriber counts as active only while the fragment's context is an
                    // alive activity.
                    return CommonExtensionsKt.isActivityAlive(parentalControlPinFragment.getContext());
                }

                @Override // app.task.ActiveSubscriber
                public void onResult(String str) {
                    String str2 = str;
                    Activity activity = parentalControlPinFragment.getActivity();
                    if (activity != null) {
                        final ParentalControlPinFragment parentalControlPinFragment2 = parentalControlPinFragment;
                        // The profile id result is posted to the UI thread and is dropped when the
                        // fragment has no activity.
                        activity.runOnUiThread(new PinSavedRunnable(parentalControlPinFragment2, str2));
                    }
                }
            });
            return;
        }
        // Step and enteredPin are set before onPinEntered runs, so it branches on the RESET step
        // and enteredPin already holds the PIN if that path later reports it to the host.
        parentalControlPinFragment.step = PinMode.RESET;
        parentalControlPinFragment.enteredPin = "0000";
        parentalControlPinFragment.onPinEntered("0000");
    }

    /**
     * Shows the step-two hint in the error-message area and refreshes the headings for whatever
     * step is current, so callers must set the step first.
     */
    public final void showChangeStepTwo() {
        showErrorMessage(getString(R.string.PIN_CHANGE_PARENTAL_CONTROL_STEP_TWO));
        updateDescriptions(this.step);
    }

    @Override // app.norvaren.PinBaseFragment
    public String getTitle() {
        String string = getString(R.string.PIN_CHANGE_PARENTAL_CONTROL);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.PIN_CHANGE_PARENTAL_CONTROL)");
        return string;
    }

    /**
     * Picks a visible label for pinView and an accessibility description for pageTitle from the
     * string catalog, based on the step ordinal and the mode. Ordinal 0 uses the existing-PIN
     * texts, except in VERIFY_ONLY, which sets none. Ordinal 1 uses the new-PIN texts with a
     * two-of-three heading in VERIFY_AND_CHANGE and one-of-two otherwise. Ordinal 2 uses the
     * repeat texts with three-of-three or two-of-two. Any other step, and any null text, leaves
     * the current values unchanged.
     */
    public final void updateDescriptions(PinMode step) {
        String verifyTitle;
        String verifyDescription;
        StringCatalog.CatalogText catalogText = ((StringCatalog) this.settingsProvider$delegate.getValue()).getCatalogText();
        int ordinal = step.ordinal();
        if (ordinal == 0) {
            if (this.mode == PinVerificationMode.VERIFY_ONLY) {
                verifyDescription = null;
                verifyTitle = null;
            } else {
                verifyDescription = catalogText.getEnterExistingPinHeading();
                verifyTitle = catalogText.getEnterExistingPinLabel();
            }
        } else if (ordinal == 1) {
            if (this.mode == PinVerificationMode.VERIFY_AND_CHANGE) {
                verifyDescription = catalogText.getPinTwoOfThreeHeading();
                verifyTitle = catalogText.getEnterNewPinLabel();
            } else {
                verifyDescription = catalogText.getPinOneOfTwoHeading();
                verifyTitle = catalogText.getEnterNewPinLabel();
            }
        } else if (ordinal == 2) {
            if (this.mode == PinVerificationMode.VERIFY_AND_CHANGE) {
                verifyDescription = catalogText.getPinThreeOfThreeHeading();
                verifyTitle = catalogText.getRepeatNewPinLabel();
            } else {
                verifyDescription = catalogText.getPinTwoOfTwoHeading();
                verifyTitle = catalogText.getRepeatNewPinLabel();
            }
        } else {
            verifyTitle = null;
            verifyDescription = null;
        }
        if (verifyTitle != null) {
            this.pinView.setTitleDescription(verifyTitle);
        }
        if (verifyDescription != null) {
            // pageTitle can be null; in that case only the pinView label changes.
            TextView textView = this.pageTitle;
            if (textView != null) {
                textView.setContentDescription(verifyDescription);
            }
        }
    }

    @Override // app.norvaren.PinBaseFragment
    public IPinRepository getPinRepository() {
        return (IPinRepository) this.pinRepository$delegate.getValue();
    }

    /**
     * Zero or negative remaining attempts end retries; one or more allow another try.
     */
    @Override // app.norvaren.PinBaseFragment
    public boolean isRetryAllowed(int numberOfLeftAttempts) {
        return numberOfLeftAttempts > 0;
    }

    /**
     * Cancelling only removes this fragment; no host or parent is notified here.
     */
    @Override // app.norvaren.PinBaseFragment
    public void onCancel() {
        removeSelf();
    }

    /**
     * Handles one complete PIN entry according to the current step. Ordinal 0 keeps the PIN and
     * verifies it quietly. Ordinal 1 stores it as the new PIN and moves to confirmation. Ordinal 2
     * checks that both entries match and starts verification, or rewinds to the new-PIN step on a
     * mismatch. Ordinal 3 verifies directly.
     */
    @Override // app.norvaren.PinBaseFragment
    public void onPinEntered(String pin) {
        Intrinsics.checkNotNullParameter(pin, "pin");
        this.pinValue = pin;
        // A visible error from the previous attempt is hidden with a transition before the new
        // entry is processed.
        boolean z = this.pinView.errorView.getVisibility() == View.VISIBLE;
        if (z) {
            runDelayedTransition(null);
            this.pinView.errorView.setVisibility(View.GONE);
        }
        int ordinal = this.step.ordinal();
        if (ordinal == 0) {
            // Stored before verification so that savePinIfNeeded can cache it if the check
            // succeeds.
            this.enteredPin = pin;
            verifyPinQuietly(2, pin);
            return;
        }
        if (ordinal == 1) {
            // The step changes before updateDescriptions so the repeat-PIN texts are chosen, and
            // the entry is cleared so the user types the PIN again.
            this.step = PinMode.CONFIRM;
            this.enteredPin = pin;
            showErrorMessage(getString(R.string.PIN_CHANGE_PARENTAL_CONTROL_STEP_THREE));
            updateDescriptions(this.step);
            clearEnteredPin();
            TextView textView = this.pageTitle;
            if (textView != null) {
                // Announces the new content description so screen-reader users hear that the step
                // changed.
                textView.announceForAccessibility(textView.getContentDescription());
                return;
            }
            return;
        }
        if (ordinal != 2) {
            if (ordinal != 3) {
                return;
            }
            // Ordinal 3 verifies directly; success continues in savePinIfNeeded through
            // NorvaRenVerifyCallback.
            verifyPin(0, pin, new NorvaRenVerifyCallback(this, getActivity()));
            return;
        }
        // Compares the first new-PIN entry with this one: 1234 followed by 1234 goes on to
        // verification, while 1234 followed by 4321 rewinds.
        if (Intrinsics.areEqual(this.enteredPin, pin)) {
            // In CHANGE_ONLY, a non-empty cached verification PIN is verified first, with a
            // RetryVerificationCallback that holds the new PIN. When nothing is cached, the new
            // PIN itself is verified with the top-level PinVerificationCallback.
            if (this.mode == PinVerificationMode.CHANGE_ONLY) {
                String verificationPin = ((PinCache) this.pinPreferences).getVerificationPin();
                boolean z2 = !(verificationPin == null || verificationPin.length() == 0);
                if (z2) {
                    verifyPin(2, verificationPin, new RetryVerificationCallback(this, pin, (HostActivity) getActivity()));
                    return;
                } else {
                    verifyPin(0, pin, new app.norvaren.PinVerificationCallback(this, pin, (HostActivity) getActivity()));
                    return;
                }
            }
            // Every other mode verifies the new PIN with the same callback as the ordinal-3
            // branch.
            verifyPin(0, pin, new NorvaRenVerifyCallback(this, getActivity()));
            return;
        }
        // A mismatch rewinds to the new-PIN step, clears the field and reports the onboarding
        // event before addDigit(2) runs.
        this.step = PinMode.CHANGE;
        showChangeStepTwo();
        clearEnteredPin();
        getAnalytics().reportOnboarding("Settings");
        addDigit(2);
    }

    /**
     * Runs after a successful verification, with the base handling first. It caches enteredPin
     * under PREFERENCE_INITIAL_PIN for the VERIFY and CONFIRM steps, hides any error, and then
     * routes by step ordinal. Ordinal 0 either moves on to the new-PIN step in VERIFY_AND_CHANGE,
     * or requests the PIN, asks the parent for the next fragment and closes. Ordinal 2 requests
     * the PIN with OwnerSettingsListener and closes. Ordinal 3 hands enteredPin to the host and
     * closes.
     */
    @Override // app.norvaren.PinBaseFragment
    public void savePinIfNeeded() {
        super.savePinIfNeeded();
        PinMarker pinMarker = this.pinPreferences;
        if (pinMarker != null) {
            PinMode pinMode = this.step;
            // At VERIFY the cached value is the verified PIN; at CONFIRM it is the confirmed new
            // PIN. Other steps write nothing.
            if (pinMode == PinMode.VERIFY || pinMode == PinMode.CONFIRM) {
                String str = this.enteredPin;
                ((PinCache) pinMarker).preferences.edit().putString("PREFERENCE_INITIAL_PIN", str).apply();
            }
        }
        runDelayedTransition(null);
        this.pinView.errorView.setVisibility(View.GONE);
        int ordinal = this.step.ordinal();
        if (ordinal == 0) {
            if (this.mode == PinVerificationMode.VERIFY_AND_CHANGE) {
                this.step = PinMode.CHANGE;
                showChangeStepTwo();
                applyTransition();
                // Hides the bottom message, which onViewCreated fills with the forgot-PIN link
                // during the first step.
                this.pinView.bottomMessageView.setVisibility(View.GONE);
                TextView textView = this.pageTitle;
                if (textView != null) {
                    textView.announceForAccessibility(textView.getContentDescription());
                }
            } else {
                requestPin(NoOpListener.INSTANCE);
                Fragment parentFragment = getParentFragment();
                ParentalControlFragment.FragmentSwitchListener fragmentSwitchListener;
                // The parent is asked to show the next fragment only if it implements
                // FragmentSwitchListener; otherwise the fragment just removes itself.
                if (parentFragment instanceof ParentalControlFragment.FragmentSwitchListener) {
                    fragmentSwitchListener = (ParentalControlFragment.FragmentSwitchListener) parentFragment;
                } else {
                    fragmentSwitchListener = null;
                }
                if (fragmentSwitchListener != null) {
                    fragmentSwitchListener.showNextFragment(null);
                }
                removeSelf();
            }
            // Both ordinal-0 paths clear the entry; on the change path this leaves the field empty
            // for the new PIN.
            clearEnteredPin();
            return;
        }
        if (ordinal == 2) {
            requestPin(new OwnerSettingsListener(this));
            removeSelf();
            return;
        }
        if (ordinal != 1) {
            if (ordinal != 3) {
                return;
            }
            PinInputCallback pinInputCallback = this.host;
            if (pinInputCallback != null) {
                pinInputCallback.onPinChanged(this.enteredPin);
            }
            removeSelf();
            return;
        }
        // Ordinal 1 after a successful verification is accepted only when kids mode is enabled,
        // and then nothing happens; otherwise it throws.
        if (((DeviceFeatures) this.pinVerificationManager$delegate.getValue()).isKidsEnabled()) {
            return;
        }
        throw new UnsupportedOperationException("Invalid State CHANGE. State can`t be CHANGE after Pin Verification");
    }

    @Override // app.norvaren.PinBaseFragment
    public void showLockedUntil(long milliseconds) {
        addDigitWithDelay(3, milliseconds);
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context context = getContext();
        if (context != null) {
            if (((ActivityAccess) this.preferenceProvider$delegate.getValue()).canOpen(context)) {
                getAnalytics().reportChannelSwitch("Change PIN");
            } else {
                getAnalytics().reportPlaybackUrl("Parental Control", "Change PIN");
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        // fetchPinStatus runs on every resume, not only the first time the screen is shown.
        super.onResume();
        fetchPinStatus(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        Bundle arguments;
        ArrayList<Integer> enteredPinModel = this.pinView.getEnteredPinModel();
        String lastEnteredPin = this.enteredPin;
        PinStateModel.ChangePinModel pinState = new PinStateModel.ChangePinModel(this.mode, this.step, enteredPinModel, lastEnteredPin == null ? "" : lastEnteredPin);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && (arguments = parentFragment.getArguments()) != null) {
            Bundle parcelable = (Bundle) arguments.getParcelable("CHILD_FRAGMENT_SAVED_STATE");
            if (parcelable == null) {
                parcelable = new Bundle();
            }
            parcelable.putParcelable("PARENTAL_CONTROL_SAVE_STATE_KEY", pinState);
            arguments.putParcelable("CHILD_FRAGMENT_SAVED_STATE", parcelable);
        }
        outState.putParcelable("PIN_DIALOG_MODEL_SAVED_STATE", pinState);
        super.onSaveInstanceState(outState);
    }

    @Override // app.norvaren.PinBaseFragment, androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        PinStateModel.ChangePinModel pinState = savedInstanceState == null ? null : (PinStateModel.ChangePinModel) savedInstanceState.getParcelable("PIN_DIALOG_MODEL_SAVED_STATE");
        if (pinState == null) {
            Bundle arguments = getArguments();
            pinState = arguments == null ? null : (PinStateModel.ChangePinModel) arguments.getParcelable("PIN_DIALOG_ACTION");
        }
        if (pinState != null) {
            this.step = pinState.pinChangeState;
            this.mode = pinState.pinChangeAction;
            this.enteredPin = pinState.lastEnteredPin;
        }
        FragmentActivity activity = getActivity();
        this.host = activity instanceof PinInputCallback ? (PinInputCallback) activity : null;
        int ordinal = this.step.ordinal();
        if (ordinal == 1) {
            showChangeStepTwo();
        } else if (ordinal == 2) {
            showErrorMessage(getString(R.string.PIN_CHANGE_PARENTAL_CONTROL_STEP_THREE));
            updateDescriptions(this.step);
        } else if (ordinal != 0) {
            removeSelf();
        }
        if (ordinal != 0) {
            return;
        }
        String string = getString(R.string.PIN_FORGOT_YOUR_PIN_TEXT);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.PIN_FORGOT_YOUR_PIN_TEXT)");
        Function0<Unit> function0 = null;
        // The parental access type chooses the layout and the action behind the link. "pin" hides
        // the title views, darkens the background and opens the forgot-PIN dialog. "password"
        // keeps the titles, refreshes the headings and opens the reset dialog. Any other value
        // leaves the action null.
        String pinType = ((ConfigProvider) this.pinRepositoryProvider$delegate.getValue()).getParentalAccessType();
        if (Intrinsics.areEqual(pinType, "pin")) {
            this.pinView.titleView.setVisibility(View.GONE);
            this.inlinePinTitle.setVisibility(View.VISIBLE);
            View view2 = getView();
            if (view2 != null) {
                TextView textView = this.pageTitle;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                View viewFindViewById = view2.findViewById(R.id.titleLayout);
                if (viewFindViewById != null) {
                    viewFindViewById.setVisibility(View.GONE);
                }
            }
            View view3 = getView();
            if (view3 != null) {
                view3.setBackgroundColor(CommonExtensionsKt.getColorCompat(requireContext(), R.color.Darkness));
            }
            function0 = new ShowForgotPinDialogFunction(this);
        } else if (Intrinsics.areEqual(pinType, "password")) {
            updateDescriptions(this.step);
            function0 = new ShowResetPinDialogFunction(this);
        }
        DialogActionClickListener dialogActionClickListener = new DialogActionClickListener((kotlin.reflect.KFunction) function0);
        applyTransition();
        PinView pinView = this.pinView;
        // An empty forgot-PIN string leaves the bottom message unchanged, although the transition
        // has already run.
        if (StringUtils.isEmptyValue(string)) {
            return;
        }
        pinView.bottomMessageView.setTextColor(CommonExtensionsKt.getColorCompat(pinView.getContext(), R.color.Interaction));
        pinView.bottomMessageView.setText(string);
        pinView.bottomMessageView.setOnClickListener(dialogActionClickListener);
        // Gives the message a button role for accessibility, because it is clickable text.
        AppUtilsKt.applyAccessibilityDelegate(pinView.bottomMessageView, new ButtonRoleDelegate());
        pinView.bottomMessageView.setVisibility(View.VISIBLE);
    }

    public final TrackingReporter getAnalytics() {
        return (TrackingReporter) this.analyticsProvider$delegate.getValue();
    }

    /**
     * Resolves AccountCapabilities from the Koin container found for the given component. The type
     * key and function constructor arguments are ignored, and the provider classes below follow
     * the same pattern for their own types.
     */
    public static final class ParentalControlManagerProvider extends Lambda<AccountCapabilities> implements Function0<AccountCapabilities> {
        public final ComponentCallbacks $this_inject;

        @Override // kotlin.jvm.functions.Function0
        public final AccountCapabilities invoke() {
            return (AccountCapabilities) AppUtils.getKoinOf(this.$this_inject).koin.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
        }

        public ParentalControlManagerProvider(ComponentCallbacks componentCallbacks, TypeKey typeKey, Function0 function0) {
            super(0);
            this.$this_inject = componentCallbacks;
        }
    }

    /**
     * Holds no state, so one shared INSTANCE serves every fragment, and each invoke returns a new
     * DefaultPinRepository.
     */
    public static final class PinRepositoryFactory extends Lambda<IPinRepository> implements Function0<IPinRepository> {
        public static final PinRepositoryFactory INSTANCE = new PinRepositoryFactory();

        @Override // kotlin.jvm.functions.Function0
        public final IPinRepository invoke() {
            return new DefaultPinRepository();
        }

        public PinRepositoryFactory() {
            super(0);
        }
    }

    public static final class PinVerificationManagerProvider extends Lambda<DeviceFeatures> implements Function0<DeviceFeatures> {
        public final ComponentCallbacks $this_inject;

        @Override // kotlin.jvm.functions.Function0
        public final DeviceFeatures invoke() {
            return (DeviceFeatures) AppUtils.getKoinOf(this.$this_inject).koin.get(Reflection.getOrCreateKotlinClass(DeviceFeatures.class), null, null);
        }

        public PinVerificationManagerProvider(ComponentCallbacks componentCallbacks, TypeKey typeKey, Function0 function0) {
            super(0);
            this.$this_inject = componentCallbacks;
        }
    }

    public static final class PinRepositoryProvider extends Lambda<ConfigProvider> implements Function0<ConfigProvider> {
        public final ComponentCallbacks $this_inject;

        @Override // kotlin.jvm.functions.Function0
        public final ConfigProvider invoke() {
            return (ConfigProvider) AppUtils.getKoinOf(this.$this_inject).koin.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
        }

        public PinRepositoryProvider(ComponentCallbacks componentCallbacks, TypeKey typeKey, Function0 function0) {
            super(0);
            this.$this_inject = componentCallbacks;
        }
    }

    public static final class PreferenceProvider extends Lambda<ActivityAccess> implements Function0<ActivityAccess> {
        public final ComponentCallbacks $this_inject;

        @Override // kotlin.jvm.functions.Function0
        public final ActivityAccess invoke() {
            return (ActivityAccess) AppUtils.getKoinOf(this.$this_inject).koin.get(Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null);
        }

        public PreferenceProvider(ComponentCallbacks componentCallbacks, TypeKey typeKey, Function0 function0) {
            super(0);
            this.$this_inject = componentCallbacks;
        }
    }

    public static final class AnalyticsProvider extends Lambda<TrackingReporter> implements Function0<TrackingReporter> {
        public final ComponentCallbacks $this_inject;

        @Override // kotlin.jvm.functions.Function0
        public final TrackingReporter invoke() {
            return (TrackingReporter) AppUtils.getKoinOf(this.$this_inject).koin.get(Reflection.getOrCreateKotlinClass(TrackingReporter.class), null, null);
        }

        public AnalyticsProvider(ComponentCallbacks componentCallbacks, TypeKey typeKey, Function0 function0) {
            super(0);
            this.$this_inject = componentCallbacks;
        }
    }

    public static final class SettingsProvider extends Lambda<StringCatalog> implements Function0<StringCatalog> {
        public final ComponentCallbacks $this_inject;

        @Override // kotlin.jvm.functions.Function0
        public final StringCatalog invoke() {
            return (StringCatalog) AppUtils.getKoinOf(this.$this_inject).koin.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null);
        }

        public SettingsProvider(ComponentCallbacks componentCallbacks, TypeKey typeKey, Function0 function0) {
            super(0);
            this.$this_inject = componentCallbacks;
        }
    }

    public static final class ErrorReporterProvider extends Lambda<SettingsStore> implements Function0<SettingsStore> {
        public final ComponentCallbacks $this_inject;

        @Override // kotlin.jvm.functions.Function0
        public final SettingsStore invoke() {
            return (SettingsStore) AppUtils.getKoinOf(this.$this_inject).koin.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null);
        }

        public ErrorReporterProvider(ComponentCallbacks componentCallbacks, TypeKey typeKey, Function0 function0) {
            super(0);
            this.$this_inject = componentCallbacks;
        }
    }

    public static final class NavigatorProvider extends Lambda<MetadataRepository> implements Function0<MetadataRepository> {
        public final ComponentCallbacks $this_inject;

        @Override // kotlin.jvm.functions.Function0
        public final MetadataRepository invoke() {
            return (MetadataRepository) AppUtils.getKoinOf(this.$this_inject).koin.get(Reflection.getOrCreateKotlinClass(MetadataRepository.class), null, null);
        }

        public NavigatorProvider(ComponentCallbacks componentCallbacks, TypeKey typeKey, Function0 function0) {
            super(0);
            this.$this_inject = componentCallbacks;
        }
    }

    public static final class DialogProvider extends Lambda<ApiUrls> implements Function0<ApiUrls> {
        public final ComponentCallbacks $this_inject;

        @Override // kotlin.jvm.functions.Function0
        public final ApiUrls invoke() {
            return (ApiUrls) AppUtils.getKoinOf(this.$this_inject).koin.get(Reflection.getOrCreateKotlinClass(ApiUrls.class), null, null);
        }

        public DialogProvider(ComponentCallbacks componentCallbacks, TypeKey typeKey, Function0 function0) {
            super(0);
            this.$this_inject = componentCallbacks;
        }
    }

    /**
     * Base result receiver bound to an activity. As an inner class it reaches the enclosing
     * fragment's progress indicator and dialogs. With a null activity both results do nothing, and
     * progress is left shown.
     */
    public class PinVerificationCallback implements IPinVerificationResultReceiver {
        public final FragmentActivity activity;

        public PinVerificationCallback(FragmentActivity fragmentActivity) {
            Intrinsics.checkNotNullParameter(ParentalControlPinFragment.this, "this$0");
            this.activity = fragmentActivity;
        }

        @Override // com.ralrevex.orionandroid.model.pin.IPinVerificationResultReceiver
        public void onPinVerificationError(PinVerificationError pinVerificationResult) {
            Intrinsics.checkNotNullParameter(pinVerificationResult, "pinVerificationResult");
            FragmentActivity fragmentActivity = this.activity;
            if (fragmentActivity != null) {
                ParentalControlPinFragment parentalControlPinFragment = ParentalControlPinFragment.this;
                parentalControlPinFragment.hideProgress();
                // I/O failures go straight to the settings-not-saving dialog. Other errors first
                // reload the PIN status, and ShowPinErrorCallback then picks the dialog from that
                // outcome.
                if (pinVerificationResult instanceof PinVerificationError.IoException) {
                    parentalControlPinFragment.showSettingsNotSavingDialog((HostActivity) fragmentActivity);
                } else {
                    PinStatusLoader.loadPinStatus(new ShowPinErrorCallback(parentalControlPinFragment, this), (SettingsStore) parentalControlPinFragment.errorReporterProvider$delegate.getValue(), (ApiUrls) parentalControlPinFragment.dialogProvider$delegate.getValue());
                }
            }
        }

        @Override // com.ralrevex.orionandroid.model.pin.IPinVerificationResultReceiver
        public void onPinVerificationSuccess() {
            FragmentActivity fragmentActivity = this.activity;
            if (fragmentActivity != null) {
                ParentalControlPinFragment.this.hideProgress();
            }
        }

        /**
         * Maps the outcome of the status reload to a dialog: a failure shows the no-internet
         * dialog and a success shows the settings-not-saving dialog.
         */
        public final class ShowPinErrorCallback implements TaskListener {
            public final ParentalControlPinFragment fragment;
            public final PinVerificationCallback callback;

            public ShowPinErrorCallback(ParentalControlPinFragment parentalControlPinFragment, PinVerificationCallback pinVerificationCallback) {
                this.fragment = parentalControlPinFragment;
                this.callback = pinVerificationCallback;
            }

            @Override // app.session2.TaskListener
            public void onError(Exception exception) {
                Intrinsics.checkNotNullParameter(exception, "exception");
                this.fragment.showNoInternetDialog((HostActivity) this.callback.activity);
            }

            @Override // app.session2.TaskListener
            public void onSuccess() {
                this.fragment.showSettingsNotSavingDialog((HostActivity) this.callback.activity);
            }
        }
    }
}
