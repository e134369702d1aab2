/*
 * Shows the PIN entry fragment for an activity and keeps the state around it. verifyPinWithLockout
 * and showPinDialog both end in showPinFragment, which stores the repository and refuses a second
 * fragment while pinDialogShown is set or one is already tagged. Otherwise it wraps the caller's
 * listener in pinListener, locks the orientation and adds the fragment in a back-stack
 * transaction. The wrapper restores the earlier orientation after a result and clears
 * pinDialogShown on dismissal. requestPin prepares the same kind of wrapper and orientation lock
 * without adding a fragment.
 */
package app.norvaren;

import android.content.pm.ActivityInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.activity.ActivityAccess;
import app.playback2.ReadyStateProvider;
import app.playback3.ParentalRating;
import app.settings.SettingsStore;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.pin.IPinRepository;
import com.ralrevex.orionandroid.xcore.impl.model.CredentialsStatus;

import kotlin.jvm.internal.Intrinsics;

import widget.listeners.MediaItem2;

public final class PinVerificationController implements PinVerifier {
    public final SettingsStore settingsPreferences;
    public final ActivityAccess deviceType;
    /**
     * Wrapper from the latest requestPin or fragment-adding showPinFragment, or whatever
     * setPinListener stored; returned by getPinListener.
     */
    public PinFragment.PinListener pinListener;
    /**
     * Set when showPinFragment adds a fragment; only the wrapper's onPinDismissed resets it, so a
     * result alone leaves further shows blocked.
     */
    public boolean pinDialogShown;
    /**
     * Last repository given to showPinFragment or setPinRepository.
     */
    public IPinRepository pinRepository;

    public PinVerificationController(
        ActivityAccess deviceType,
        SettingsStore settingsPreferences
    ) {
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        Intrinsics.checkNotNullParameter(settingsPreferences, "settingsPreferences");
        this.deviceType = deviceType;
        this.settingsPreferences = settingsPreferences;
    }

    @Override
    public void setPinListener(PinFragment.PinListener pinListener) {
        this.pinListener = pinListener;
    }

    @Override
    public void setPinRepository(IPinRepository iPinRepository) {
        this.pinRepository = iPinRepository;
    }

    @Override
    public IPinRepository getPinRepository() {
        return pinRepository;
    }

    @Override
    public void verifyPinWithLockout(
        MediaItem2 activity,
        long currentTimeInMillis,
        PinType pinType,
        ParentalRating contentRating,
        int containerId,
        PinFragment.PinListener pinVerificationListener,
        IPinRepository pinRepository
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(pinType, "pinType");
        Intrinsics.checkNotNullParameter(pinVerificationListener,
            "pinVerificationListener"
        );
        Intrinsics.checkNotNullParameter(pinRepository, "pinRepository");
        // The lockout branch runs only when the settings' current user id equals
        // CredentialsStatus.LOCKED.value().
        if (Intrinsics.areEqual(settingsPreferences.getCurrentUserId(),
            CredentialsStatus.LOCKED.value()
        )) {
            long unlockTimeInMillis = settingsPreferences.getSubscriptionExpiry();
            // Whole minutes left plus one, using Java division that truncates toward zero: an
            // unlock time 150000 ms ahead gives 2 + 1 = 3. 30000 ms past it still gives 0 + 1 = 1
            // and shows the toast; the fragment opens only from 60000 ms past, where -1 + 1 = 0.
            long estimatedWaitTime = (unlockTimeInMillis - currentTimeInMillis) / 60_000L + 1L;
            if (estimatedWaitTime > 0) {
                CommonExtensionsKt.showShortToast(
                    activity,
                    activity.getString(R.string.PIN_INTRO_CAPTION_LOCKOUT_BODY,
                        String.valueOf(estimatedWaitTime)
                    )
                );
            } else {
                // Once the estimate is zero or below, the device token is reset and the fragment
                // is shown with the same arguments as the unlocked branch.
                settingsPreferences.setDeviceToken("");
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager,
                    "activity.supportFragmentManager"
                );
                showPinFragment(
                    activity,
                    fragmentManager,
                    containerId,
                    new PinArguments(pinType, contentRating, null, null, null,
                        false, 60
                    ),
                    pinVerificationListener,
                    pinRepository
                );
            }
        } else {
            // Not in the lockout state, so the fragment is shown straight away with the caller's
            // repository.
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager,
                "activity.supportFragmentManager"
            );
            showPinFragment(
                activity,
                fragmentManager,
                containerId,
                new PinArguments(pinType, contentRating, null, null, null, false, 60),
                pinVerificationListener,
                pinRepository
            );
        }
    }

    @Override
    public void requestPin(
        FragmentActivity activity,
        PinFragment.PinListener pinVerificationListener
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(pinVerificationListener, "pinVerificationListener");
        // Captured before applyOrientationLock changes it, so the wrapper can put it back.
        final int previousOrientation = activity.getRequestedOrientation();
        // Replaces any earlier wrapper; this path adds no fragment and leaves pinDialogShown
        // untouched.
        pinListener = new PinFragment.PinListener() {
            @Override
            public void onPinDismissed() {
                pinVerificationListener.onPinDismissed();
            }

            @Override
            public void onPinResult(PinVerificationModel pinVerificationModel) {
                Intrinsics.checkNotNullParameter(pinVerificationModel, "pinVerificationModel");
                pinVerificationListener.onPinResult(pinVerificationModel);
                // Orientation is restored only after a result; a dismissal passes straight
                // through.
                activity.setRequestedOrientation(previousOrientation);
            }
        };
        applyOrientationLock(activity);
    }

    public final void applyOrientationLock(FragmentActivity activity) {
        // A ReadyStateProvider that reports ready keeps its orientation; every other activity gets
        // sensor orientation when deviceType.isAvailable() is true and portrait otherwise.
        if (activity instanceof ReadyStateProvider) {
            if (!((ReadyStateProvider) activity).isReady()) {
                if (deviceType.isAvailable()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        } else if (deviceType.isAvailable()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void dismissPinDialog(MediaItem2 activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        FragmentManager fm = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fm, "activity.supportFragmentManager");
        // Only a fragment under PinFragment.TAG that is a PinFragment is removed; pinDialogShown
        // and pinListener are left as they are.
        Fragment fragmentByTag = fm.findFragmentByTag(PinFragment.TAG);
        if (fragmentByTag != null) {
            Fragment currentFragment = (fragmentByTag instanceof PinFragment)
                ? (PinFragment) fragmentByTag
                : null;
            if (currentFragment != null) {
                fm.beginTransaction().remove(currentFragment).commit();
            }
        }
    }

    @Override
    public PinFragment.PinListener getPinListener() {
        return pinListener;
    }

    @Override
    public void showPinDialog(
        FragmentActivity activity,
        int containerId,
        PinArguments pinArguments,
        PinFragment.PinListener pinVerificationListener
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(pinArguments, "pinArguments");
        Intrinsics.checkNotNullParameter(pinVerificationListener, "pinVerificationListener");
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager,
            "activity.supportFragmentManager"
        );
        // Always uses a new DefaultPinRepository, so callers of showPinDialog cannot supply their
        // own.
        showPinFragment(
            activity,
            fragmentManager,
            containerId,
            pinArguments,
            pinVerificationListener,
            new DefaultPinRepository()
        );
    }

    public final void showPinFragment(
        FragmentActivity activity,
        FragmentManager fragmentManager,
        int containerId,
        PinArguments pinArguments,
        PinFragment.PinListener listener,
        IPinRepository pinRepository
    ) {
        // Stored even when no fragment ends up being added.
        this.pinRepository = pinRepository;

        // The tag is kept only when no PIN fragment is shown or attached yet
        String tag = PinFragment.TAG;
        Tag_IfAbsent: {
            if (pinDialogShown) {
                tag = null;
                break Tag_IfAbsent;
            }

            boolean isPinFragmentAvailable = fragmentManager.findFragmentByTag(tag) != null;
            if (isPinFragmentAvailable) {
                tag = null;
            }
        }
        // A null tag means a fragment is already up or pending, so the call only records the
        // repository.
        if (tag != null) {
            // Set before the transaction is committed, so an immediate second call is refused even
            // though commit does not attach the fragment at once.
            pinDialogShown = true;
            final int previousRequestedOrientation = activity.getRequestedOrientation();
            pinListener = new PinFragment.PinListener() {
                @Override
                public void onPinDismissed() {
                    listener.onPinDismissed();
                    // Clearing the flag here is what allows the next showPinFragment to add a
                    // fragment.
                    pinDialogShown = false;
                }

                @Override
                public void onPinResult(PinVerificationModel pinVerificationModel) {
                    Intrinsics.checkNotNullParameter(pinVerificationModel,
                        "pinVerificationModel"
                    );
                    listener.onPinResult(pinVerificationModel);
                    activity.setRequestedOrientation(previousRequestedOrientation);
                }
            };
            applyOrientationLock(activity);
            PinFragment pinBaseFragment = PinFragment.newInstance(pinArguments);
            // The back-stack entry and the fragment share PinFragment.TAG, the same tag that
            // findFragmentByTag here and dismissPinDialog look up.
            fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(tag)
                .add(containerId,
                    pinBaseFragment,
                    tag
                ).commit();
        }
    }
}
