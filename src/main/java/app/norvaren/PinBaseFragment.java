/*
 * Abstract PIN-entry fragment that verifies a PIN through a repository supplied by the subclass
 * and turns the outcome into UI. An HTTP 400 body is parsed for retry counts, and a 500 or 503
 * shows a no-service dialog. Other failures start a PIN status fetch, whose PinStatusCallback
 * picks a code for handleErrorCode. Collaborators are injected in the constructor and reached by
 * the listener classes through public fields. On view creation the fragment may run screen-lock
 * authentication to fill pinValue, and requestPin may offer a prefill dialog whose buttons turn
 * the saved PIN on or off before onPinFlowFinished.
 */
package app.norvaren;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.dialog4.DialogContent;
import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.auth.Authenticator;
import app.account.ApiUrls;
import app.errors.text.AppUtils;
import app.features2.FeatureLoader;
import app.fragment.ops.HostActivity;
import app.json.JsonUtils;
import app.parentalcontrol.PinStateModel;
import app.pin.PinFragment;
import app.settings2.ParentalControlFragment.ParamKey;
import app.pinsync.PinStatusLoader;
import app.session5.SessionState;
import app.settings.SettingsStore;
import app.tracking.TrackingReporter;
import app.util.CommonExtensionsKt;
import auth.credentials.CredentialsStorage;
import time.ClockService;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.cq5.features.PinPrefill;
import com.ralrevex.orionandroid.xcore.impl.model.BadRequest;
import com.ralrevex.orionandroid.model.pin.IPinRepository;
import com.ralrevex.orionandroid.model.pin.IPinVerificationResultReceiver;
import com.ralrevex.orionandroid.model.pin.PinVerificationError;

import kotlin.Lazy;

import di.inject.DependencyResolver;

import ui.dialog.DialogController;

import java.util.List;

public abstract class PinBaseFragment extends PinFragment {
  public static final int initialFlag;

  /**
   * Holds the PIN to save. setPinValue loads it from storage after a screen-lock grant, and
   * enablePinLock and savePinIfNeeded write it back. It stays null until set.
   */
  public String pinValue;
  /**
   * Shows each dialog under a string tag through showIfNotShown.
   */
  public final Lazy<DialogController> dialogManager;
  /**
   * Secret storage that holds the saved PIN under one fixed key. AppUtils.getPinValue reads the
   * PIN back.
   */
  public final Lazy<CredentialsStorage> pinStorage;
  /**
   * Holds a TrackingReporter, whatever the name suggests. It reports authentication, rating and
   * category-view events, and carries a debug flag that is switched together with the PIN lock.
   */
  public final Lazy<TrackingReporter> appSettings;
  /**
   * getLastSyncTime from this service is the reference time for all lock-out arithmetic.
   */
  public final Lazy<ClockService> clock;
  /**
   * Holds a SettingsStore, whatever the name suggests. It keeps the lock-out values keyed by
   * getPrefKey, plus the debug-mode and rating-prompt flags.
   */
  public final Lazy<SettingsStore> credentialsStore;
  /**
   * Holds the Authenticator, used to check that the device is secure and to run screen-lock
   * authentication.
   */
  public final Lazy<Authenticator> fingerprintManager;
  /**
   * Holds the ApiUrls, which are handed only to PinStatusLoader when PIN status is fetched.
   */
  public final Lazy<ApiUrls> analytics;

  static {
    initialFlag = 0;
  }

  /**
   * Default receiver for verifyPinQuietly. Both callbacks first hide progress. Success then saves
   * the PIN if needed, and failure is mapped to a retry prompt, the no-service dialog or a status
   * fetch.
   */
  public final class PinResultReceiver implements IPinVerificationResultReceiver {

    @Override
    public void onPinVerificationError(PinVerificationError error) {
      hideProgress();
      if (error instanceof PinVerificationError.IoException) {
        // A missing status code becomes -1. That value matches no branch, so the error falls
        // through to the status fetch.
        int statusCode = ((PinVerificationError.IoException) error).getStatusCode() != null ? ((PinVerificationError.IoException) error).getStatusCode() : -1;
        String response = ((PinVerificationError.IoException) error).getResponse() != null ? ((PinVerificationError.IoException) error).getResponse() : "";
        if (statusCode == 400) {
          try {
            // Only the first BadRequest in the parsed list is used. A null or empty list returns
            // without a status fetch or any other action.
            List badRequests = (List) JsonUtils.fromJsonType(new BadRequestListType(this).type, response);
            if (badRequests != null && !badRequests.isEmpty()) {
              handleBadRequest((BadRequest) badRequests.get(0));
            }
            return;
          } catch (Exception e) {
            // A parse failure is rethrown as IllegalStateException while the user is signed in.
            // Otherwise it is swallowed, and control falls through to the status fetch below.
            if (SessionState.getInstance().isSignedIn()) {
              throw new IllegalStateException(e);
            }
            e.getMessage();
          }
        } else if (statusCode == 500 || statusCode == 503) {
          // A 500 or 503 maps to code 5, the no-service dialog, and the failing host, path, status
          // and body are reported.
          PinBaseFragment.handleErrorCode(PinBaseFragment.this, 5);
          PinBaseFragment.this.appSettings.getValue().reportRating("Settings", ((PinVerificationError.IoException) error).getRequestHost(), ((PinVerificationError.IoException) error).getRequestPath(), statusCode, response);
          return;
        }
      }
      // Errors that are not IoException, status codes with no branch, and swallowed parse failures
      // all end here.
      PinBaseFragment.fetchPinStatus(PinBaseFragment.this);
    }

    @Override
    public void onPinVerificationSuccess() {
      hideProgress();
      savePinIfNeeded();
    }

    /**
     * Only reason "invalid" with exactly one retry left and a nonzero allowed count prompts again
     * through addDigit(1). Every other case, null included, refetches status. For example, allowed
     * 3, retries 1 and reason invalid gives addDigit(1), while retries 2 gives a fetch.
     */
    public final void handleBadRequest(BadRequest badRequest) {
      if (badRequest == null) {
        PinBaseFragment.fetchPinStatus(PinBaseFragment.this);
        return;
      }
      int i = badRequest.getRetries();
      if (badRequest.getAllowed() == 0 || i == 0) {
        PinBaseFragment.fetchPinStatus(PinBaseFragment.this);
      } else if ("invalid".equals(badRequest.getReason()) && i == 1) {
        PinBaseFragment.this.addDigit(1);
      } else {
        PinBaseFragment.fetchPinStatus(PinBaseFragment.this);
      }
    }
  }

  /**
   * Runs after an error code was handled: the check is over, so its progress is hidden and the
   * screen waits for the next entry.
   */
  public void updatePinState() {
    hideProgress();
  }

  /**
   * Receives the capped minutes from getRemainingMinutes when code 3 is handled.
   */
  public abstract void showLockedUntil(long j);

  /**
   * Gates handleErrorCode. When this returns false for a code, nothing is shown and updatePinState
   * is not called.
   */
  public abstract boolean isRetryAllowed(int i);

  /**
   * A null result makes verifyPin skip the request entirely.
   */
  public abstract IPinRepository getPinRepository();

  /**
   * Maps a code to UI. Code 2 calls addDigit(0), 3 shows the lock-out minutes, 4 calls
   * addDigit(1), 5 shows the no-service dialog, and 6 shows the no-internet dialog and reports a
   * Settings view. Any other allowed code shows nothing but still reaches updatePinState. The host
   * activity must be a HostActivity, or the cast throws.
   */
  public static void handleErrorCode(PinBaseFragment fragment, int code) {
    HostActivity activity = (HostActivity) fragment.getActivity();
    if (activity != null && fragment.isRetryAllowed(code)) {
      if (code == 2) {
        fragment.addDigit(0);
      } else if (code == 3) {
        fragment.showLockedUntil(fragment.getRemainingMinutes());
      } else if (code == 4) {
        fragment.addDigit(1);
      } else if (code == 5) {
        ModalDialog dialog = ModalDialog.newInstance(new DialogContent(fragment.getString(R.string.GENERAL_NO_SERVICE_HEADER),
                fragment.getString(R.string.GENERAL_NO_SERVICE_ERROR), null,
                fragment.getString(R.string.BUTTON_CANCEL), null, "GENERAL_NO_SERVICE_ERROR_DIALOG"));
        dialog.secondaryListener = new ConfirmClickListener(fragment);
        fragment.dialogManager.getValue().showIfNotShown("GENERAL_NO_SERVICE_ERROR_DIALOG", activity.getHostFragmentManager(), dialog);
      } else if (code == 6) {
        fragment.showNoInternetDialog(activity);
        fragment.appSettings.getValue().reportCategoryView("Settings");
      }
      fragment.updatePinState();
    }
  }

  /**
   * After the load, PinStatusCallback calls handleErrorCode with 6 on failure. On success it calls
   * it with the stored incorrect count when that count is above 2, and with 2 otherwise.
   */
  public static void fetchPinStatus(PinBaseFragment fragment) {
    PinStatusLoader.loadPinStatus(new PinStatusCallback(fragment), fragment.credentialsStore.getValue(), fragment.analytics.getValue());
  }

  /**
   * Cancel path of the prefill dialog. It turns both debug flags off and blanks the saved PIN,
   * then ends the flow. The isAdded check keeps removeSelf from running once the fragment is
   * detached.
   */
  private void disablePinLock(Activity activity) {
    SettingsStore settingsStore = this.credentialsStore.getValue();
    TrackingReporter trackingReporter = this.appSettings.getValue();
    settingsStore.setDebugMode(false);
    trackingReporter.setDebug(false);
    this.pinStorage.getValue().saveSecret("com.ralrevex.orionandroid.fingerprint.PIN", "");
    onPinFlowFinished(activity);
    if (isAdded()) {
      removeSelf();
    }
  }

  /**
   * Empty hook for subclasses. It runs from the prefill buttons, from the prefill dialog's dismiss
   * listener and from requestPin's direct path.
   */
  public void onPinFlowFinished(Activity activity) {
  }

  public PinBaseFragment() {
    super();
    // Every collaborator is held as a Lazy and reached through getValue at each use.
    this.dialogManager = DependencyResolver.inject(DialogController.class, null, null, 6);
    this.pinStorage = DependencyResolver.inject(CredentialsStorage.class, null, null, 6);
    this.appSettings = DependencyResolver.inject(TrackingReporter.class, null, null, 6);
    this.clock = DependencyResolver.inject(ClockService.class, null, null, 6);
    this.credentialsStore = DependencyResolver.inject(SettingsStore.class, null, null, 6);
    this.fingerprintManager = DependencyResolver.inject(Authenticator.class, null, null, 6);
    this.analytics = DependencyResolver.inject(ApiUrls.class, null, null, 6);
  }

  /**
   * Results go to this class's own PinResultReceiver rather than to a receiver supplied by the
   * caller.
   */
  public void verifyPinQuietly(int code, String verifiedPin) {
    verifyPin(code, verifiedPin, new PinResultReceiver());
  }

  /**
   * Shows the progress bar, then passes the request to the repository. Without a context or a
   * repository nothing happens and the bar stays as it was. PinResultReceiver hides the bar in
   * both of its callbacks.
   */
  public void verifyPin(int code, String verifiedPin, IPinVerificationResultReceiver pinVerificationResultReceiver) {
    Context context = getContext();
    IPinRepository pinRepository = getPinRepository();
    if (context != null && pinRepository != null) {
      this.pinView.progressBar.setVisibility(View.VISIBLE);
      pinRepository.verifyPin(context, code, verifiedPin, pinVerificationResultReceiver);
    }
  }

  /**
   * Picks the preference key from ParamKey's declaration order, so reordering that enum would swap
   * the keys. Any ordinal past 3 gives null.
   */
  public final String getPrefKey(ParamKey paramKey) {
    int ordinal = paramKey.ordinal();
    if (ordinal == 0) {
      return "norvaRen_time";
    }
    if (ordinal == 1) {
      return "norvaRen_status";
    }
    if (ordinal == 2) {
      return "lastIncorrectTimeParental";
    }
    if (ordinal != 3) {
      return null;
    }
    return "incorrectParentalStatus";
  }

  public long getRemainingMinutes() {
    // Integer minutes until the stored end time, plus one. For example, an end time 150000 ms
    // after the last sync gives 150000 / 60000 = 2, plus 1 = 3.
    long minutes = (this.credentialsStore.getValue().getValue(getPrefKey(ParamKey.END_TIME), 0L).longValue() - this.clock.getValue().getLastSyncTime()) / 60000L + 1L;
    // The result is capped at 10 minutes. An end time already past gives zero or less, and that
    // value is returned as is.
    return minutes > 10L ? 10L : minutes;
  }

  /**
   * OK path of the prefill dialog. It turns both debug flags on and passes pinValue, possibly
   * null, to saveSecret. It then ends the flow and removes the fragment if it is still added.
   */
  private void enablePinLock(Activity activity) {
    SettingsStore settingsStore = this.credentialsStore.getValue();
    TrackingReporter trackingReporter = this.appSettings.getValue();
    settingsStore.setDebugMode(true);
    trackingReporter.setDebug(true);
    this.pinStorage.getValue().saveSecret("com.ralrevex.orionandroid.fingerprint.PIN", this.pinValue);
    onPinFlowFinished(activity);
    if (isAdded()) {
      removeSelf();
    }
  }

  public void setPinValue(String verifiedPin) {
    this.pinValue = verifiedPin;
  }

  /**
   * Overwrites the saved PIN with pinValue only when the rating-prompt flag is set and a non-empty
   * PIN is already stored. It never stores a first PIN.
   */
  public void savePinIfNeeded() {
    if (this.credentialsStore.getValue().isRatingPromptShown() && !TextUtils.isEmpty(AppUtils.getPinValue(this.pinStorage.getValue()))) {
      this.pinStorage.getValue().saveSecret("com.ralrevex.orionandroid.fingerprint.PIN", this.pinValue);
    }
  }

  @Override
  @SuppressLint({"NewApi"})
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    Bundle arguments = getArguments();
    String pinValue = AppUtils.getPinValue(this.pinStorage.getValue());
    // Missing arguments or a missing action are treated like any mode other than CHANGE_ONLY.
    PinStateModel.ChangePinModel changePinModel = arguments == null ? null : (PinStateModel.ChangePinModel) arguments.getParcelable("PIN_DIALOG_ACTION");
    // Screen-lock authentication runs only on a secure device that has a saved PIN, and never in
    // CHANGE_ONLY mode.
    if (this.fingerprintManager.getValue().isDeviceSecure() && !TextUtils.isEmpty(pinValue)) {
      if (changePinModel == null || changePinModel.pinChangeAction != PinVerificationMode.CHANGE_ONLY) {
        this.fingerprintManager.getValue().authenticateWithFragment(this, new LockScreenPinCallback(this));
      }
    }
  }

  /**
   * The dialog's cancel button is handled by a PinClickListener bound to this fragment.
   */
  public void showNoInternetDialog(HostActivity activity) {
    ModalDialog dialog = new DialogFactory()
        .createSimpleModal("GENERAL_NO_INTERNET_ERROR_DIALOG", getString(R.string.GENERAL_NO_INTERNET_HEADER),
            getString(R.string.GENERAL_NO_INTERNET_ERROR), getString(R.string.BUTTON_CANCEL), new PinClickListener(this));
    this.dialogManager.getValue().showIfNotShown("GENERAL_NO_INTERNET_ERROR_DIALOG", activity.getHostFragmentManager(), dialog);
  }

  /**
   * On dismissal it notifies the listener with a null dialog, then ends the flow with
   * getActivity(), which is null once the fragment is detached.
   */
  public class PinDismissListener implements DialogInterface.OnDismissListener {
    public final PinResultListener listener;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
      if (listener != null) {
        listener.onPinResult(null);
      }
      PinBaseFragment.this.onPinFlowFinished(PinBaseFragment.this.getActivity());
    }

    public PinDismissListener(PinResultListener listener) {
      this.listener = listener;
    }
  }

  /**
   * Offers the prefill dialog only when the device is secure, the PinPrefill feature is on, no PIN
   * is saved and the rating-prompt flag is set. Otherwise it notifies the listener at once and
   * ends the flow. A detached fragment returns without notifying anyone.
   */
  public void requestPin(PinResultListener listener) {
    HostActivity activity = (HostActivity) getActivity();
    Activity safeActivity = activity;
    if (safeActivity == null) {
      return;
    }
    if (this.fingerprintManager.getValue().isDeviceSecure() && FeatureLoader.getFeature(PinPrefill.class).isEnabled() && TextUtils.isEmpty(AppUtils.getPinValue(this.pinStorage.getValue())) && this.credentialsStore.getValue().isRatingPromptShown()) {
      DialogController dialogController = this.dialogManager.getValue();
      ModalDialog dialog = new DialogFactory().createModalWithTwoListeners("PIN_PREFILL_DIALOG",
              getString(R.string.AUTO_FILL_PIN_DIALOG_SYSTEM_AUTHENTICATION_TITLE), getString(R.string.AUTO_FILL_PIN_DIALOG_BODY), getString(R.string.BUTTON_OK),
              v -> {
                Callback.onClick_ENTER(v);
                try {
                  // OK stores pinValue and turns the PIN lock on.
                  enablePinLock(safeActivity);
                } finally {
                  Callback.onClick_EXIT();
                }
              },
          getString(R.string.BUTTON_CANCEL),
          v -> {
            Callback.onClick_ENTER(v);
            try {
              // Cancel blanks the saved PIN and turns the lock off.
              disablePinLock(safeActivity);
            } finally {
              Callback.onClick_EXIT();
            }
          }
      );
      // Dismissing the dialog still notifies the listener and ends the flow.
      dialog.dismissListener2 = new PinDismissListener(listener);
      dialogController.showIfNotShown("PIN_PREFILL_DIALOG", activity.getHostFragmentManager(), dialog);
      return;
    }
    listener.onPinResult(null);
    onPinFlowFinished(safeActivity);
  }

  /**
   * The dialog's single cancel button cancels the PIN flow through DismissClickListener.
   */
  public void showSettingsNotSavingDialog(HostActivity activity) {
    ModalDialog dialog = new DialogFactory()
        .createSimpleModal("SETTINGS_NOT_SAVING_DIALOG", getString(R.string.SETTINGS_NOT_SAVING_HEADER),
            getString(R.string.SETTINGS_NOT_SAVING_BODY), getString(R.string.BUTTON_CANCEL), new DismissClickListener(this));
    this.dialogManager.getValue().showIfNotShown("SETTINGS_NOT_SAVING_DIALOG", activity.getHostFragmentManager(), dialog);
  }
}
