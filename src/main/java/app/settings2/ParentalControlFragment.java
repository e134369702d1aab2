/*
 * Base for parental-control PIN screens: it loads the PIN status, posts credentials and turns
 * server answers into an incorrect-attempts level that subclasses render through
 * applyIncorrectAttempts. Status loads go through PinStatusLoader with a StatusCallback, which
 * reads the end time and lock status from SettingsStore and derives the level. Credential posts go
 * through DataSourceService with a ProgressResultReceiver, which opens the next fragment on
 * success, or maps HTTP errors to levels 4 and 5 and otherwise reloads the status. Subclasses
 * supply the preference key for each ParamKey, the progress bar, and whether a next fragment
 * follows.
 */
package app.settings2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import app.account.ApiUrls;
import app.cq5.ConfigProvider;
import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.util.CommonExtensionsKt;
import app.theme2.CursorUtils;
import app.json.JsonUtils;
import app.network.interceptors.NoContentClient;
import app.parentalcontrol.PinEventCallbacks;
import app.parentalcontrol.PinStateModel;
import app.parse.gson.EmptyResultCallback;
import request.cache.PostRequest;
import app.settings.SettingsStore;
import app.session2.TaskListener;
import time.ClockService;
import app.pinsync.PinStatusLoader;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.xcore.impl.model.BadRequest;
import com.ralrevex.orionandroid.xcore.impl.model.CredentialsStatus;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import by.eltafen.android.xcore.source.DataSourceRequest;

public abstract class ParentalControlFragment extends BaseSettingsFragment {

    /**
     * Stored values the status logic reads and writes; each subclass maps them to its own
     * preference keys through getPreferenceKey.
     */
    public enum ParamKey {
        END_TIME,
        STATUS,
        LAST_INCORRECT_TIME,
        INCORRECT_STATUS
    }

    /**
     * Providers for configuration, clock, stored settings and API URLs; each is read through
     * getValue() where it is used.
     */
    public final ff0.c_2<ConfigProvider> settingsProvider = lh0.b_2.B(ConfigProvider.class, null, null, 6);
    public final ff0.c_2<ClockService> timeProvider = lh0.b_2.B(ClockService.class, null, null, 6);
    public final ff0.c_2<SettingsStore> storage = lh0.b_2.B(SettingsStore.class, null, null, 6);
    public final ff0.c_2<ApiUrls> dataStore = lh0.b_2.B(ApiUrls.class, null, null, 6);

    public ParentalControlFragment(@LayoutRes int contentId) {
        super(contentId);
    }

    public abstract String getPreferenceKey(ParamKey paramKey);

    /**
     * Receives the derived attempts level: the stored count, at least 2 after loadStatus, 3 while
     * locked, 4 on a last invalid try, 5 on a server failure.
     */
    public abstract void applyIncorrectAttempts(int incorrectStatus, boolean isToShowRetryDialog);

    public abstract ProgressBar getProgressBar();

    public abstract boolean hasNextFragment();

    /**
     * Hook run first on the error path of ProgressResultReceiver; empty unless a subclass
     * overrides it.
     */
    public void onLoadError() {

    }

  /**
   * Posts the password for the given preference and reports progress to callbacks: onCancel from
   * the A override, onGroupsChanged after either the v or z override has done the base handling.
   */
  public void submitCredentials(@NonNull final String preference, @NonNull String password,
                         @NonNull final PinEventCallbacks callbacks) {
    ProgressResultReceiver receiver = new ProgressResultReceiver() {
      @Override
      public void A(Bundle savedInstanceState) {
        if (progressBar != null) {
          progressBar.setVisibility(View.VISIBLE);
        }
        callbacks.onCancel();
      }

      @Override
      public void v(Bundle b) {
        // Base handling runs first, so the keyboard is hidden and any next fragment shown before
        // callbacks hear of it.
        super.v(b);
        callbacks.onGroupsChanged();
      }

      @Override
      public void z(Exception error) {
        // Base handling, which sets an attempts level or reloads the status, runs before callbacks
        // are told.
        super.z(error);
        callbacks.onGroupsChanged();
      }
    };
    DataSourceRequest request = new PostRequest(preference, password);
    request.b(false);
    request.c(true);
    DataSourceService.B(getActivity(), request, EmptyResultCallback.class, NoContentClient.class, receiver);
  }

    /**
     * Reloads status with a floor of 2 on the attempts level and the retry-dialog flag set; the
     * error paths below use it after a failed or rejected post.
     */
    public final void loadStatus() {
        PinStatusLoader.loadPinStatus(new StatusCallback(true, true), storage.getValue(), dataStore.getValue());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load on create uses no floor and no retry dialog, so it only restores the
        // stored level; configuration can switch it off.
        if(!settingsProvider.getValue().isStatusCheckDisabled()) {
            PinStatusLoader.loadPinStatus(new StatusCallback(false, false), storage.getValue(), dataStore.getValue());
        }
    }

    /**
     * Truncated minutes until END_TIME plus one, capped at 10. With 150000 ms left: 150000 / 60000
     * = 2, plus 1 is 3; with 700000 ms: 11 + 1 = 12, capped to 10; an end time 90000 ms past gives
     * -1 + 1 = 0.
     */
    public Integer getRemainingMinutes() {
        return (int) Math.min(
                (storage.getValue().getValue(getPreferenceKey(ParamKey.END_TIME), 0l) - timeProvider.getValue().getLastSyncTime()) / (1000 * 60) + 1, 10l);
    }

    /**
     * Stores the PIN state in a nested bundle inside the parent fragment's arguments under
     * CHILD_FRAGMENT_SAVED_STATE; nothing is saved without a parent or parent arguments.
     */
    public void saveChildFragmentState(final PinStateModel state) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            Bundle bundle = parentFragment.getArguments();
            if (bundle != null) {
                Bundle childFragmentSaveState = bundle.getParcelable("CHILD_FRAGMENT_SAVED_STATE");
                childFragmentSaveState = childFragmentSaveState == null ? new Bundle() : childFragmentSaveState;
                childFragmentSaveState.putParcelable("PARENTAL_CONTROL_SAVE_STATE_KEY", state);
                // Putting the bundle back is what stores a newly created one; for an existing one
                // it rewrites the same entry.
                bundle.putParcelable("CHILD_FRAGMENT_SAVED_STATE", childFragmentSaveState);
            }
        }
    }


    /**
     * Result handler for PinStatusLoader; retryCount is a floor on the attempts level, 2 for
     * loadStatus and 0 for the load in onCreate.
     */
    public final class StatusCallback implements TaskListener {
        public final ProgressBar progressBar;
        public final int retryCount;
        public final boolean reportError;

        private StatusCallback(boolean retry, boolean reportError) {
            this.retryCount = retry ? 2 : 0;
            this.reportError = reportError;
            // Taken once at construction, so both result paths use the same progress bar.
            progressBar = getProgressBar();
        }

        @Override
        public void onSuccess() {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            final SettingsStore storage = ParentalControlFragment.this.storage.getValue();
            long endTime = storage.getValue(getPreferenceKey(ParamKey.END_TIME), 0L);
            boolean locked = storage.getValue(getPreferenceKey(ParamKey.STATUS), CredentialsStatus.UNLOCKED.value())
                    .equals(CredentialsStatus.LOCKED.value());
            // Positive while the lock period runs; at exactly zero neither branch below fires and
            // the stored count stays.
            long resetTimeout = endTime - timeProvider.getValue().getLastSyncTime();
            // An expired end time clears the stored attempt count.
            if (resetTimeout < 0) {
                storage.putValue(getPreferenceKey(ParamKey.INCORRECT_STATUS), 0);
            }
            // A running lock period with LOCKED status forces level 3, overriding any stored
            // count.
            if (endTime - timeProvider.getValue().getLastSyncTime() > 0 && locked) {
                storage.putValue(getPreferenceKey(ParamKey.INCORRECT_STATUS), 3);
            }
            int incorrectStatus = storage.getValue(getPreferenceKey(ParamKey.INCORRECT_STATUS), 0);
            // The floor wins over a lower stored count: with retryCount 2 and a stored 0, the
            // subclass gets 2.
            applyIncorrectAttempts(Math.max(incorrectStatus, retryCount), reportError);

        }

        @Override
        public void onError(Exception e) {
            // A detached fragment has no activity, so no dialog is shown.
            final androidx.fragment.app.FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            String tag = "GENERAL_NO_INTERNET_ERROR_DIALOG";
            ModalDialog modalDialog = new DialogFactory().createSimpleModal(
                    tag,
                    activity.getString(R.string.GENERAL_NO_INTERNET_HEADER),
                    activity.getString(R.string.GENERAL_NO_INTERNET_ERROR),
                    activity.getString(R.string.BUTTON_CANCEL),
                    new CancelClickListener(this));
            getDialogController().showDialog(tag, activity.getSupportFragmentManager(), modalDialog, false);
            getTrackingReporter().reportCategoryView("Settings");
        }
    }

    /**
     * Receiver for credential posts, built on a main-looper handler; it captures the progress bar
     * at construction and drives it from its overrides.
     */
    public class ProgressResultReceiver extends p4.g {

        public final ProgressBar progressBar;

        public ProgressResultReceiver() {
            super(new Handler(Looper.getMainLooper()));
            progressBar = getProgressBar();
        }

        @CallSuper
        @Override
        public void A(Bundle savedInstanceState) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void v(Bundle b) {
            // Without a view nothing else runs, not even hiding the progress bar.
            View view = getView();
            if (view == null) {
                return;
            }
            CommonExtensionsKt.hideKeyboard(view);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            final Bundle arguments = getArguments();
            // Only screens that declare a next fragment and carry arguments go on to navigate.
            if (!hasNextFragment() || arguments == null) {
                return;
            }

            try {
                FragmentSwitchListener switchListener = null;
                // The next screen's class comes from the arguments and is built by its no-argument
                // constructor; any failure here, such as a missing class or a bad cast, is
                // swallowed.
                Class nextFragment = (Class) arguments.getSerializable("next_fragment");
                // A fragment in the same manager that implements FragmentSwitchListener is
                // preferred; CursorUtils.findListener is the fallback.
                for (Fragment fragment : getFragmentManager().getFragments()) {
                    if (fragment instanceof FragmentSwitchListener) {
                        switchListener = (FragmentSwitchListener) fragment;
                        break;
                    }
                }

                if (switchListener == null) {
                    switchListener = CursorUtils.findListener(ParentalControlFragment.this, FragmentSwitchListener.class);
                }

                if (switchListener != null) {
                    switchListener.showNextFragment((Fragment) nextFragment.newInstance());
                }
            } catch (Exception e) {
                String message = "Exception " + e;
            }
        }

        /**
         * Called when an error occurred while serving the data
         *
         * @param e the exception
         */
        @Override
        public void z(Exception e) {
            onLoadError();
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            // Only HTTP status errors get special handling; any other error, or an unlisted
            // status, ends in loadStatus.
            if (e instanceof IOStatusException) {
                IOStatusException exception = (IOStatusException) e;
                int httpCode = exception.statusCode;
                String data = exception.statusMessage;
                switch (httpCode) {
                    // A 400 carries a JSON list of BadRequest in the status message; only the
                    // first entry is used, and a null or empty list returns without reloading. If
                    // parsing throws, control breaks out and the status is reloaded.
                    case HttpURLConnection.HTTP_BAD_REQUEST:
                        try {
                            ne.a<ArrayList<BadRequest>> typeToken = new ne.a<ArrayList<BadRequest>>() {
                            };
                            List<BadRequest> badRequests = JsonUtils.fromJsonType(typeToken.I, data);
                            if (badRequests != null && !badRequests.isEmpty()) {
                                onBadRequest(badRequests.get(0));
                            }
                            return;
                        } catch (Exception exc) {
                            exc.getMessage();
                        }
                        break;
                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    // Server failure or unavailability sets level 5 with a retry dialog and is
                    // reported for tracking, with no reload.
                    case HttpURLConnection.HTTP_UNAVAILABLE: {
                        applyIncorrectAttempts(5, true);
                        String exceptionData = exception.statusMessage;
                        getTrackingReporter().reportRating("Settings", exception.getHost(),
                                exception.getEncodedPath(), httpCode, exceptionData);
                    }
                    return;
                }
            }

            loadStatus();
        }

        /**
         * Level 4 is set only for a last permitted attempt rejected as invalid: allowed non-zero,
         * retries 1, reason "invalid". Every other case reloads status, for example retries 2 with
         * reason "invalid".
         */
        private void onBadRequest(BadRequest request) {
            if (request == null) {
                loadStatus();
            } else {
                int retries = request.getRetries();
                boolean allowed = request.getAllowed() != 0;

                if (!allowed || retries == 0) {
                    loadStatus();
                } else {
                    boolean isInvalidReason = "invalid".equals(request.getReason());
                    boolean isLastAttempt = retries == 1;
                    if (isInvalidReason && isLastAttempt) {
                        applyIncorrectAttempts(4, true);
                    } else {
                        loadStatus();
                    }
                }
            }
        }
    }

    /**
     * Implemented by a fragment that can show the screen following a successful post;
     * ProgressResultReceiver looks it up.
     */
    public interface FragmentSwitchListener {
        void showNextFragment(Fragment fragment);
    }
}
