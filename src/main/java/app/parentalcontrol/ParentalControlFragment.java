/*
 * Chooses and shows one stage of parental control inside the parental_control_base_content
 * container: the password screen, the settings screen or a PIN dialog. restoreState picks the
 * stage from a saved PinStateModel. With none, it picks from the access type that
 * onActivityCreated reads, so parentalControlType must be set before restoreState runs. The child
 * stages call back through the implemented listener interfaces. A passed password check leads to
 * showNextFragment and the settings screen, while openChangePin and the PIN callbacks open or
 * close the PIN dialog and post a notification. Initial and verification PINs are kept in a
 * PinCache that is refilled from saved state and wiped in onDestroy.
 */
package app.parentalcontrol;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.BackOfficeFragment;
import app.activity.ActivityAccess;
import app.host.SettingsHost;
import app.navigation.ContainerProvider;
import app.notification.NotificationModel;
import app.pin.PinFragment;
import app.norvaren.PinCacheModel;
import app.norvaren.ParentalControlPinFragment;
import app.pin.PinDialogListener;
import app.norvaren.PinVerificationMode;
import app.norvaren.PinMode;
import app.norvaren.PinMarker;
import app.norvaren.PinCache;
import app.settings.SettingsContainerFragment;
import launcher.DialogLauncher;
import app.cq5.ConfigProvider;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;

/*
 * Hosts the parental control stages: password verification, settings and the PIN dialog.
 */
public final class ParentalControlFragment extends BackOfficeFragment implements app.settings2.ParentalControlFragment.FragmentSwitchListener,
        ParentalControlFragment2.PinChangeNavigator, ParentalControlPasswordFragment.SignInListener, PinDialogListener {
    /**
     * Read from ConfigProvider in onActivityCreated. The value "pin" selects the PIN path in
     * restoreState and openChangePin, and any other value, null included, selects the password
     * path.
     */
    public String parentalControlType;
    /**
     * Holds the last dialog built by addPinDialog. onPinChanged and onPinReset call removeSelf on
     * it only while it is still added, so a reference to a dialog that is already gone is skipped.
     */
    public PinFragment pinDialog;
    /**
     * Resolved from the Koin root scope on the first getValue call, not when the fragment is
     * built. screenConfig and signInLauncher below follow the same pattern.
     */
    public final Lazy<ConfigProvider> userSettings = LazyKt.lazy(() -> ComponentCallbackExtKt.getKoin(this)
            .get_scopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null));
    public final Lazy<ActivityAccess> screenConfig = LazyKt.lazy(() -> ComponentCallbackExtKt.getKoin(this)
            .get_scopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null));
    public final Lazy<DialogLauncher> signInLauncher = LazyKt.lazy(() -> ComponentCallbackExtKt.getKoin(this)
            .get_scopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(DialogLauncher.class), null, null));
    /**
     * Every use casts this to PinCache. Its preferences are cleared in onDestroy, so the
     * cached PINs survive recreation only through the saved-state bundles.
     */
    public final PinMarker pinStorage = new PinCache();

    public ParentalControlFragment() {
        // The base layout supplies the parental_control_base_content container that holds the
        // password stage, the settings stage and VERIFY_ONLY PIN dialogs.
        super(R.layout.fragment_parental_control_base);
    }

    /**
     * Replaces whatever stage the container holds, so only one stage shows at a time. state may be
     * null, and then the password fragment starts with an empty field.
     */
    public final void showPasswordFragment(PinStateModel.PasswordStateModel state) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("next_fragment", ParentalControlFragment2.class);
        bundle.putParcelable("PARENTAL_CONTROL_SAVE_STATE_KEY", state);
        Fragment fragment = new ParentalControlPasswordFragment();
        fragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.parental_control_base_content, fragment, null)
                .commit();
    }

    /**
     * Writes each non-null PIN of the model back into the PinCache, so a null field leaves the
     * stored value as it was. The initial PIN goes straight into the preferences, and the
     * verification PIN goes through saveVerificationPin.
     */
    public final void restoreCachedPin(PinCacheModel cachedPin) {
        String initialPin = cachedPin.initialPin;
        if (initialPin != null) {
            ((PinCache) pinStorage).preferences.edit().putString("PREFERENCE_INITIAL_PIN", initialPin).apply();
        }
        String pin = cachedPin.verificationPin;
        if (pin != null) {
            ((PinCache) pinStorage).saveVerificationPin(pin);
        }
    }

    /**
     * The view is built on the calling thread, but showing it is posted to the UI thread through
     * NotificationRunnable. With no activity attached, the notification is dropped.
     */
    public final void showNotification(NotificationModel model) {
        NotificationFeedbackView view = new NotificationFeedbackView(getContext(), null, 0, 6);
        view.setNotificationModel(model);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new NotificationRunnable(activity, model, view));
        }
    }

    /**
     * Swaps in the settings stage and then tells the host. Where the screen config allows opening,
     * a parent SettingsContainerFragment gets onContentChanged. Otherwise an activity that is a
     * SettingsHost is told the settings opened. With no context, or neither kind of host, only the
     * swap happens.
     */
    public final void showSettingsFragment() {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.parental_control_base_content, new ParentalControlFragment2(), null)
                .commit();
        Context context = getContext();
        if (context != null) {
            if (getScreenConfig().canOpen(context)) {
                Fragment parentFragment = getParentFragment();
                SettingsContainerFragment container = null;
                if (parentFragment instanceof SettingsContainerFragment) {
                    container = (SettingsContainerFragment) parentFragment;
                }
                if (container != null) {
                    container.onContentChanged();
                }
            } else if (context instanceof SettingsHost) {
                ((SettingsHost) context).onParentalControlSettingsOpened();
            }
        }
    }

    /**
     * VERIFY_ONLY dialogs go into this fragment's own container through the child manager. Every
     * other mode goes into the activity's container, taken from ContainerProvider, through the
     * activity's manager. For example, openChangePin on a "pin" account builds CHANGE_ONLY, so its
     * dialog lands in the activity container.
     */
    public final void showPinDialog(PinStateModel.ChangePinModel state) {
        boolean useOverlayContainer = getScreenConfig().isAvailable();
        int containerId = R.id.parental_control_base_content;
        if (useOverlayContainer) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                FragmentManager fragmentManager;
                if (state.pinChangeAction == PinVerificationMode.VERIFY_ONLY) {
                    fragmentManager = getChildFragmentManager();
                } else {
                    fragmentManager = activity.getSupportFragmentManager();
                    containerId = ((ContainerProvider) activity).getContainerId();
                }
                addPinDialog(fragmentManager, containerId, state);
            }
        } else {
            FragmentManager fragmentManager;
            Integer container;
            if (state.pinChangeAction == PinVerificationMode.VERIFY_ONLY) {
                fragmentManager = getChildFragmentManager();
                container = R.id.parental_control_base_content;
            } else {
                FragmentActivity activity = getActivity();
                ContainerProvider containerActivity;
                if (activity instanceof ContainerProvider) {
                    containerActivity = (ContainerProvider) activity;
                } else {
                    containerActivity = null;
                }
                // fragmentManager and container are null together, so the check below treats a
                // non-provider activity as a single case.
                fragmentManager = containerActivity == null ? null : activity.getSupportFragmentManager();
                container = containerActivity != null ? Integer.valueOf(containerActivity.getContainerId()) : null;
            }
            // When the activity is not a ContainerProvider, no dialog is shown and nothing
            // reports it.
            if (fragmentManager != null && container != null) {
                addPinDialog(fragmentManager, container, state);
            }
        }
    }

    /**
     * The dialog goes on the back stack under PinFragment.TAG, so back removes it. pinDialog is set
     * before the commit.
     */
    public final void addPinDialog(FragmentManager fragmentManager, int containerId, PinStateModel.ChangePinModel changePinModel) {
        ParentalControlPinFragment dialog = new ParentalControlPinFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PIN_DIALOG_ACTION", changePinModel);
        // The pre-entered digits are stored under their own key as well as inside the parcelled
        // model.
        bundle.putIntegerArrayList("ENTERED_PIN_KEY", changePinModel.preEnteredPin);
        dialog.setArguments(bundle);
        pinDialog = dialog;
        String tag = PinFragment.TAG;
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(tag)
                .add(containerId, dialog, tag);
        CommonExtensionsKt.commitTransaction(transaction, fragmentManager, true);
    }

    /**
     * The success notification needs a context for getString, so it is shown only while attached.
     * The dialog is still closed when no notification could be shown.
     */
    @Override
    public void onPinChanged(String pin) {
        if (getContext() != null) {
            String message = getString(R.string.PIN_CHANGE_PARENTAL_CONTROL_NEW_PIN_OK_BODY);
            showNotification(createNotificationModel(message));
        }
        if (pinDialog != null && pinDialog.isAdded()) {
            pinDialog.removeSelf();
        }
    }

    /**
     * Shows the sign-in dialog on the given activity's fragment manager, not this fragment's, with
     * the optional arguments left null.
     */
    @Override
    public void openSignIn(FragmentActivity fragmentActivity) {
        DialogLauncher launcher = signInLauncher.getValue();
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        launcher.show(fragmentActivity, fragmentManager, null, null, null);
    }

    /**
     * The passed fragment is ignored, and the next stage is always the settings screen.
     */
    @Override
    public void showNextFragment(Fragment fragment) {
        showSettingsFragment();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Read before restoreState below, because restoreState branches on this value.
        parentalControlType = userSettings.getValue().getParentalAccessType();
        // On a fresh start, the stage and PINs come from the CHILD_FRAGMENT_SAVED_STATE bundle
        // that onSaveInstanceState writes into the arguments. A null bundle there leads
        // restoreState to the initial stage. With a saved instance bundle, only the PINs are
        // restored, because the child fragments come back through the fragment manager's own
        // state.
        if (bundle == null) {
            Bundle arguments = getArguments();
            Bundle childState;
            if (arguments == null) {
                childState = null;
            } else {
                childState = arguments.getParcelable("CHILD_FRAGMENT_SAVED_STATE");
            }
            if (childState != null) {
                PinCacheModel cachedPin = childState.getParcelable("CACHE_PIN_KEY");
                if (cachedPin != null) {
                    restoreCachedPin(cachedPin);
                }
            }
            restoreState(childState);
        } else {
            PinCacheModel cachedPin = bundle.getParcelable("CACHE_PIN_KEY");
            if (cachedPin != null) {
                restoreCachedPin(cachedPin);
            }
        }
    }

    /**
     * Where the screen config allows opening, the flow restarts at the initial stage for the
     * access type, because restoreState gets null. Otherwise the change is handled as a back
     * press.
     */
    @Override
    public void onBackOfficeChanged() {
        ComponentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (getScreenConfig().canOpen(activity)) {
            restoreState(null);
        } else {
            activity.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        ((PinCache) pinStorage).preferences.edit().clear().apply();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The PIN pair is written in two places. One copy goes into outState for a normal
        // recreation. The other goes into the arguments' CHILD_FRAGMENT_SAVED_STATE bundle, so a
        // fragment later created fresh from the same arguments still gets it. An existing child
        // bundle is extended rather than replaced.
        PinCacheModel cachedPin = new PinCacheModel(((PinCache) pinStorage).getInitialPin(), ((PinCache) pinStorage).getVerificationPin());
        Bundle arguments = getArguments();
        if (arguments != null) {
            Bundle childState = arguments.getParcelable("CHILD_FRAGMENT_SAVED_STATE");
            if (childState == null) {
                childState = new Bundle();
            }
            childState.putParcelable("CACHE_PIN_KEY", cachedPin);
            arguments.putParcelable("CHILD_FRAGMENT_SAVED_STATE", childState);
        }
        outState.putParcelable("CACHE_PIN_KEY", cachedPin);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        // Sets the title only where the screen config does not allow opening, the same split that
        // showSettingsFragment uses between the container and SettingsHost.
        if (activity != null && !getScreenConfig().canOpen(activity)) {
            activity.setTitle(R.string.USER_SETTINGS_SECTION_PARENTAL_CONTROL_NOCAPS);
        }
    }

    /*
     * Shows the stage stored in the bundle, or the initial stage for the account's parental control type.
     */
    public final void restoreState(Bundle bundle) {
        PinStateModel state;
        if (bundle == null) {
            state = null;
        } else {
            state = bundle.getParcelable("PARENTAL_CONTROL_SAVE_STATE_KEY");
        }
        // A state that matches none of the three subtypes leaves the screen unchanged.
        if (state != null) {
            if (state instanceof PinStateModel.ChangePinModel) {
                showPinDialog((PinStateModel.ChangePinModel) state);
            } else if (state instanceof PinStateModel.PasswordStateModel) {
                showPasswordFragment((PinStateModel.PasswordStateModel) state);
            } else if (state instanceof PinStateModel.VerifiedStateModel) {
                showSettingsFragment();
            }
        } else if (Objects.equals(parentalControlType, "pin")) {
            showPinDialog(new PinStateModel.ChangePinModel(PinVerificationMode.VERIFY_ONLY, PinMode.VERIFY, new ArrayList<>(), ""));
        } else {
            showPasswordFragment(null);
        }
    }

    public final ActivityAccess getScreenConfig() {
        return screenConfig.getValue();
    }

    /**
     * A "pin" type gives CHANGE_ONLY, starting at the CHANGE step. Any other type gives
     * VERIFY_AND_CHANGE, starting at VERIFY. Neither mode is VERIFY_ONLY, so showPinDialog places
     * the dialog in the activity's container.
     */
    @Override
    public void openChangePin() {
        PinVerificationMode mode;
        if (Objects.equals("pin", parentalControlType)) {
            mode = PinVerificationMode.CHANGE_ONLY;
        } else {
            mode = PinVerificationMode.VERIFY_AND_CHANGE;
        }
        PinMode step = mode == PinVerificationMode.CHANGE_ONLY ? PinMode.CHANGE : PinMode.VERIFY;
        showPinDialog(new PinStateModel.ChangePinModel(mode, step, new ArrayList<>(), ""));
    }

    @Override
    public void onPinReset(String value) {
        Context context = getContext();
        if (context != null) {
            String format = getString(R.string.PIN_SUCCESSFULLY_RESET_MESSAGE);
            // The passed value fills the reset message's format string. Apart from that, this
            // method works like onPinChanged.
            String message = String.format(format, value);
            showNotification(createNotificationModel(message));
        }
        if (pinDialog != null && pinDialog.isAdded()) {
            pinDialog.removeSelf();
        }
    }

    public final NotificationModel createNotificationModel(String message) {
        return new NotificationModel(1, 2, 0, null, 0, message, 0, null, 0, null, 0, null, null, false, null, 32732);
    }

    @Override
    public String getOmniturePage() {
        return "Settings";
    }

    @Override
    public boolean needShowDownloadBar() {
        return false;
    }

    @Override
    public boolean needShowMinicompanionBar() {
        return false;
    }
}
