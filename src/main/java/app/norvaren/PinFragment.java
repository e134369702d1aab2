/*
 * PIN entry screen for parental and adult PINs. newInstance packs the arguments into a Bundle, and
 * onCreateView reads them back and takes the repository and listener from the shared PinVerifier.
 * An entered PIN goes to verification with a code chosen by the PIN type. A cancel reports a
 * locked or cancelled result to the listener and may finish the activity. Inside PlayerActivity,
 * the first configuration change replaces the screen with a fresh instance that carries the digits
 * entered so far. The FragmentConfig overrides return fixed layout modes.
 */
package app.norvaren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.CommonExtensionsKt;

import com.ralrevex.horizon.ui.pin.PinView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.pin.IPinRepository;
import com.ralrevex.orionandroid.ui.activity.DetailActivity;
import com.ralrevex.orionandroid.ui.activity.PlayerActivity;
import com.ralrevex.orionandroid.xcore.impl.model.CredentialsStatus;

import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.activity.ActivityAccess;
import app.session5.SessionState;
import app.settings2.ConfigDefinition;
import app.settings2.SettingsFragment3;
import app.fragment.ViewFragmentKt;
import app.fragment.AppUtilsKt;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.fragment.ops.HostActivity;
import app.fragmentconfig.FragmentConfig;
import app.fragmentconfig.FragmentConfigHelper;
import app.parentalcontrol.ParentalControlFragment;
import app.query.util.StringUtils;
import app.playback.ViewUtils;
import app.playback3.ParentalRating;
import app.settings.SettingsStore;
import login.LoginResult;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import launcher.DialogLauncher;
import app.playback.StringMapper;
import time.ClockService;

import java.util.ArrayList;
import java.util.List;

public class PinFragment extends PinBaseFragment implements FragmentConfig {

    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * Makes sure onConfigurationChanged recreates the screen over the player only once for this
     * instance.
     */
    public boolean playerPinShown;
    public ParentalRating ageRating;
    public PinType pinType;
    public PinListener listener;
    public int pinSource;
    public IPinRepository pinRepository;
    public boolean offlinePin;
    public boolean accessibilityFocus;

    /**
     * Each dependency is resolved lazily on its first getValue() call.
     */
    public final Lazy<ActivityAccess> parentalControlHelper = DependencyResolver.inject(ActivityAccess.class, null, null, 6);
    public final Lazy<DialogLauncher> pinSettings = DependencyResolver.inject(DialogLauncher.class, null, null, 6);
    public final Lazy<StringMapper> ageRatingLocalizer = DependencyResolver.inject(StringMapper.class, null, null, 6);
    public final Lazy<PinVerifier> pinPresenter = DependencyResolver.inject(PinVerifier.class, null, null, 6);
    public final Lazy<SettingsStore> credentialsManager = DependencyResolver.inject(SettingsStore.class, null, null, 6);
    public final Lazy<ClockService> lockTimer = DependencyResolver.inject(ClockService.class, null, null, 6);

    /**
     * Null fields are left out of the Bundle, so onCreateView reads them as 0 or false: a missing
     * pinType becomes ordinal 0 and a missing pinSource becomes 0. The age rating is always
     * written, even when it is null.
     */
    public static PinFragment newInstance(PinArguments arguments) {
        final Bundle bundle = new Bundle();

        PinType pinType = arguments.pinType;
        Boolean isOffline = arguments.isOffline;
        Integer pinSource = arguments.pinSource;
        List preEnteredPin = arguments.preEnteredPin;
        boolean accessibilityFocus = arguments.isNeedAccessibilityFocus;

        if (pinType != null) {
            bundle.putInt("PIN_TYPE", pinType.ordinal());
        }
        if (isOffline != null) {
            bundle.putBoolean("OFFLINE_PIN", isOffline.booleanValue());
        }
        if (pinSource != null) {
            bundle.putInt("PIN_SOURCE", pinSource.intValue());
        }
        if (preEnteredPin != null) {
            // putIntegerArrayList needs an ArrayList, so the list is copied into one.
            bundle.putIntegerArrayList("ENTERED_PIN_KEY", new ArrayList<>(preEnteredPin));
        }

        bundle.putBoolean("ACCESSIBILITY_FOCUS", accessibilityFocus);
        bundle.putParcelable("AGE_RATING", arguments.parentalRatingDescription);

        final PinFragment pinFragment = new PinFragment();
        pinFragment.setArguments(bundle);
        return pinFragment;
    }

    /**
     * With a subscription and an attached context, it either replaces the whole content area with
     * the parental-control settings screen or, when canOpen is false, starts DetailActivity naming
     * ParentalControlFragment with a null bundle. Without a subscription it offers a sign-in
     * dialog instead.
     */
    public final void openParentalControl() {
        if (SessionState.getInstance().hasSubscription()) {
            Context context = getContext();
            if (context != null) {
                if (this.parentalControlHelper.getValue().canOpen(context)) {
                    SettingsFragment3 fragment = SettingsFragment3.newInstance2(ConfigDefinition.PARENTAL_CONTROL);
                    FragmentManager fragmentManager = getFragmentManager();
                    ViewFragmentKt.replaceFragmentFull(fragmentManager, android.R.id.content, fragment, null, null, false);
                } else {
                    String name = ParentalControlFragment.class.getName();
                    int flag = DetailActivity.NO_FLAGS;
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("ARG_FRAGMENT_NAME", name);
                    intent.putExtra("ARG_FRAGMENT_BUNDLE", (Bundle) null);
                    context.startActivity(intent);
                }
            }
        } else {
            HostActivity hostActivity = (HostActivity) getActivity();
            if (hostActivity != null) {
                ModalDialog dialog = new DialogFactory()
                    .createModalWithSecondary("PIN_CHANGE_PARENTAL_CONTROL_NOT_SIGNED_DIALOG",
                        getString(R.string.PIN_CHANGE_PARENTAL_CONTROL_NOT_SIGNED_IN_HEADER),
                        getString(R.string.PIN_CHANGE_PARENTAL_CONTROL_NOT_SIGNED_IN_SETTINGS_BODY),
                        getString(R.string.SIGN_IN_BUTTON_NO_CAPITALS),
                        new PinDialogClickListener(this, hostActivity),
                        getString(R.string.BUTTON_CANCEL)
                    );
                // The same tag names the dialog and is the key showIfNotShown uses, so a second
                // call with the dialog already up shows nothing new.
                dialogManager.getValue().showIfNotShown("PIN_CHANGE_PARENTAL_CONTROL_NOT_SIGNED_DIALOG", hostActivity.getScreenFragmentManager(), dialog);
            }
        }
    }

    @Override
    public String getTitle() {
        // Only ADULT gets the adult title; every other type uses the parental-control heading.
        if (pinType == PinType.ADULT) {
            return getString(R.string.PIN_DIALOG_TITLE_ADULT);
        }
        return getString(R.string.USER_SETTINGS_SECTION_PARENTAL_CONTROL_NOCAPS);
    }

    @Override
    public void onPinFlowFinished(Activity activity) {
        // Only the offline flow closes the hosting activity, and only if it is not already
        // finishing.
        if (offlinePin) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public IPinRepository getPinRepository() {
        return pinRepository;
    }

    @Override
    public void onCancel() {
        clearEnteredPin();

        SettingsStore credentialsManager = this.credentialsManager.getValue();
        // The account counts as locked when the current user id equals the LOCKED status value.
        final boolean isLocked = credentialsManager.getCurrentUserId().equals(CredentialsStatus.LOCKED.value());
        final long millisLeft = credentialsManager.getSubscriptionExpiry() - this.lockTimer.getValue().getLastSyncTime();
        // Integer division truncates toward zero before the +1. For example, 90000 ms gives 2
        // minutes, -30000 ms gives 0+1 = 1, and -60000 ms gives -1+1 = 0, which clears the token.
        final long minutesLeft = (millisLeft / 60000L) + 1L;
        if (minutesLeft <= 0) {
            credentialsManager.setDeviceToken("");
        }

        // Result 3 means locked with time still left; every other case reports 2.
        final int result = isLocked && minutesLeft > 0 ? 3 : 2;
        PinVerificationModel model = new PinVerificationModel(result, this.getRemainingMinutes(), ageRating);
        if (listener != null) {
            listener.onPinResult(model);
        }

        // Runs after the listener has its result, so an offline flow closes the activity only once
        // the outcome is delivered.
        onPinFlowFinished(getActivity());
    }

    @Override
    public void onPinEntered(String pin) {
        // The raw PIN is stored before verification starts.
        pinValue = pin;
        // Ordinal 0 verifies with code 2 and ordinal 1 with code 1; any other type is ignored.
        switch (pinType.ordinal()) {
            case 0:
                verifyPinQuietly(2, pin);
                return;
            case 1:
                verifyPinQuietly(1, pin);
                return;
            default:
                return;
        }
    }

    @Override
    public void savePinIfNeeded() {
        // The base class runs first; then the subscription is marked as checked for this PIN type
        // before the follow-up request goes to ParentalRequestListener.
        super.savePinIfNeeded();
        PinType pinType = this.pinType;
        LoginResult userSubscription = SessionState.getInstance().getSubscription();
        switch (pinType.ordinal()) {
            case 0:
                userSubscription.norvaRenChecked = true;
                break;
            case 1:
                userSubscription.adultPinChecked = true;
                break;
        }

        requestPin(new ParentalRequestListener(this));
    }

    @Override
    public void showLockedUntil(long time) {
        // Delegates the lock end time with mode 3.
        addDigitWithDelay(3, time);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Returns early when the fragment is detached, since the screen fragment manager comes
        // from the host.
        final HostActivity activity = (HostActivity) getActivity();
        if (activity == null) {
            return;
        }
        final FragmentManager fragmentManager = activity.getScreenFragmentManager();

        if (activity instanceof PlayerActivity) {
            if (!playerPinShown) {
                playerPinShown = true;
                // Re-create the PIN screen over the player, keeping the entered state
                pinPresenter.getValue().setPinRepository(pinRepository);
                pinPresenter.getValue().setPinListener(listener);

                PinType newPinType = pinType;
                ParentalRating newAgeRating = ageRating;
                Integer newPinSource = pinSource;
                Boolean newOffline = offlinePin;
                // The digits typed so far travel in the arguments, so the recreated screen can
                // keep the entered state.
                List<Integer> enteredPinKey = pinView.getEnteredPinModel();

                // Mask 32 keeps the first five arguments and forces accessibility focus off;
                // pinSource and newOffline are boxed from primitives, so they are never null here.
                PinFragment fragment = newInstance(new PinArguments(newPinType, newAgeRating, newPinSource,
                        newOffline, enteredPinKey, false, 32));

                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(android.R.id.content, fragment, TAG);
                // Adding to the back stack lets Back return to the screen that was replaced.
                transaction.addToBackStack((String) null);
                transaction.commit();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments only the type is set, to PARENTAL; the other fields keep their zero or
        // false values.
        if (args != null) {
            int pinTypePos = args.getInt("PIN_TYPE");
            // The stored ordinal must lie within PinType.values(); a missing key reads as 0 and
            // picks the first constant.
            pinType = PinType.values()[pinTypePos];
            offlinePin = args.getBoolean("OFFLINE_PIN");
            pinSource = args.getInt("PIN_SOURCE");
            ageRating = (ParentalRating) args.getParcelable("AGE_RATING");
            accessibilityFocus = args.getBoolean("ACCESSIBILITY_FOCUS");
        } else {
            pinType = PinType.PARENTAL;
        }

        // Taken from the shared presenter on every view creation, which is how a recreated
        // instance gets the previous repository and listener.
        pinRepository = pinPresenter.getValue().getPinRepository();
        listener = pinPresenter.getValue().getPinListener();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called on every view teardown, not only on cancel, and without the null check onCancel
        // uses, so a listener must have been supplied by this point.
        listener.onPinDismissed();
    }

    @Override
    public void onResume() {
        super.onResume();
        final Context context = getContext();
        // The helper is bound to the activity only when it is available, and the page title is
        // hidden when parental control can be opened.
        if (context != null && parentalControlHelper.getValue().isAvailable()) {
            parentalControlHelper.getValue().bindActivity(getActivity());
            if (parentalControlHelper.getValue().canOpen(context)) {
                hidePageTitle();
            }
        }

        // Accessibility focus hides the page title even when the helper is unavailable.
        if (accessibilityFocus) {
            hidePageTitle();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showErrorMessage(getString(R.string.PIN_DIALOG_TITLE));

        // Only the parental type gets the youth-protection link, the age frame and the clickable
        // bottom message.
        if (pinType == PinType.PARENTAL) {
            //noinspection ConstantConditions
            final SpannableString spannableLinkString = new SpannableString(AppUtilsKt.toSpannedOrEmpty(getString(R.string.PIN_COPY_YOUTH)));

            // Highlight color
            ViewUtils.replaceUnderlineColor(spannableLinkString, CommonExtensionsKt.getColorCompat(getActivity(), R.color.Interaction));

            // Set correct parental rating with title & description in PinView
            if (ageRating != null) {
                final PinView pinView = this.pinView;
                String ageRatingTitle = ageRating.getAgeRating();
                try {
                    // Any exception from the localizer is swallowed, and the raw rating string is
                    // used instead.
                    ageRatingTitle = ageRatingLocalizer.getValue().resolve(ageRatingTitle);
                } catch (Exception ignored) {
                }
                String description = ageRating.getDescriptionMessage();
                // The frame appears when either the title or the description has text, and the
                // description view is hidden when the description is empty.
                if (StringUtils.hasLength(ageRatingTitle) || StringUtils.hasLength(description)) {
                    pinView.ageFrame.setVisibility(View.VISIBLE);

                    pinView.ageRatingView.setAgeRating(ageRatingTitle);
                    ViewFragmentKt.setVisibilityIfChanged(pinView.ageDescriptionView, StringUtils.hasLength(description) ? View.VISIBLE : View.GONE);
                }
            }

            final PinButtonClickListener buttonClickListener = new PinButtonClickListener(this);

            applyTransition();
            final PinView pinView = this.pinView;
            pinView.bottomMessageView.setText(spannableLinkString);
            pinView.bottomMessageView.setVisibility(View.VISIBLE);
            // Taps on the link text go to PinButtonClickListener.
            pinView.bottomMessageView.setOnClickListener(buttonClickListener);
        }
    }

    @Override
    public boolean isRetryAllowed(int retries) {
        // Retry is refused only when the count is exactly 0; any other value, negative included,
        // allows it.
        return retries != 0;
    }

    @Override
    public String getConfigTag() {
        return FragmentConfigHelper.defaultConfigTag(this);
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    /**
     * The width, style, height and position modes are fixed codes read by the FragmentConfig host.
     */
    @Override
    public int getWidthMode() {
        return 1;
    }

    @Override
    public boolean isDraggable() {
        return false;
    }

    @Override
    public int getStyleMode() {
        return 2;
    }

    @Override
    public int getHeightMode() {
        return 1;
    }

    @Override
    public int getPositionMode() {
        return 1;
    }

    /**
     * onPinResult is called from onCancel with the verification model; onPinDismissed is called
     * each time the view is destroyed.
     */
    public interface PinListener {
        void onPinResult(final PinVerificationModel pvm);

        void onPinDismissed();
    }

}
