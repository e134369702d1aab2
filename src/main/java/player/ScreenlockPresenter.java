/*
 * Handles the player's screen lock. When the lock is revealed, it waits for the unlock view to be
 * laid out and then loads the protected-screen-lock coachmark anchored below it. When unlock is
 * requested, it runs device authentication and broadcasts the outcome. Each outcome is also
 * reported to tracking as "Screen lock" with "Success" or "Failure". The authenticator, ad
 * controller and tracking reporter are each looked up by class in the scope taken at construction.
 */
package player;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;

import app.auth.AuthListener;
import app.auth.Authenticator;
import callbacks2.Supplier;
import coachmark2.CoachmarkAnchorModel;
import coachmark2.CoachmarkType;
import playback.events.AdController;
import com.ralrevex.horizon.ui.player.screenlock.ScreenlockView;
import com.ralrevex.orionandroid.R;
import tooltip.Tooltip;
import app.tracking.TrackingReporter;
import app.util.CommonExtensionsKt;

public final class ScreenlockPresenter extends ScreenlockView.UnlockCallback implements zg0.d_2 {

    public final androidx.fragment.app.FragmentActivity activity;
    public final ff0.c_2 authenticationProvider;
    public final ff0.c_2 serviceProvider;
    public final ff0.c_2 analyticsProvider;
    public final Supplier<ScreenlockView> viewHolder;

    public ScreenlockPresenter(androidx.fragment.app.FragmentActivity activity, Supplier<ScreenlockView> viewHolder) {
        this.activity = activity;
        this.viewHolder = viewHolder;

        // The scope is read once here, and every provider's lookup lambda closes over that same
        // scope.
        final ih0.a scope = nc0.a.E0().I;
        authenticationProvider = nc0.a.k1(() -> scope.Z(rf0.Reflection.getOrCreateKotlinClass(Authenticator.class), null, null));
        serviceProvider = nc0.a.k1(() -> scope.Z(rf0.Reflection.getOrCreateKotlinClass(AdController.class), null, null));
        analyticsProvider = nc0.a.k1(() -> scope.Z(rf0.Reflection.getOrCreateKotlinClass(TrackingReporter.class), null, null));
    }

    @Override
    public void onLockChanged(boolean reveal) {
        // Only revealing the lock schedules the coachmark; hiding it does nothing here.
        if (reveal) {
            final View view = viewHolder.get().findViewById(R.id.unlockView);
            // The listener waits until layout gives the unlock view a nonzero size, because the
            // coachmark anchor uses its screen location and measured size.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // The isAlive check matters because removing a listener from an observer that
                    // is no longer alive throws IllegalStateException.
                    if (view.getViewTreeObserver().isAlive()
                            && view.getMeasuredHeight() > 0
                            && view.getMeasuredWidth() > 0) {

                        // The listener removes itself on the first sized layout, so the coachmark
                        // loads once per reveal; each reveal adds a new listener.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        ((AdController) serviceProvider.getValue()).loadAd(
                                view.getContext(),
                                CoachmarkType.PLAYER_PROTECTED_SCREEN_LOCK,
                                "player",
                                new CoachmarkAnchorModel(
                                        Tooltip.Position.BOTTOM,
                                        CommonExtensionsKt.getLocationOnScreen(view),
                                        view.getMeasuredWidth(),
                                        view.getMeasuredHeight())
                        );
                    }
                }
            });
        }
    }

    /**
     * Returns the same object whose scope was used for the provider lookups.
     */
    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    @Override
    public void onUnlockRequested() {
        // Both outcomes broadcast the authentication action with the result in the
        // KEY_IS_AUTHENTICATED extra; a cancel sends false and is tracked as a failure.
        AuthListener listener = new AuthListener() {
            @Override
            public void onAuthenticationCancelled() {
                Activity activity = ScreenlockPresenter.this.activity;

                Intent intent = new Intent("com.ralrevex.orionandroid.systemauthentication.ACTION_AUTHENTICATION");
                intent.putExtra("com.ralrevex.orionandroid.systemauthentication.KEY_IS_AUTHENTICATED", false);
                activity.sendBroadcast(intent);

                ((TrackingReporter) analyticsProvider.getValue()).reportAuthentication("Screen lock", "Failure");
            }

            // The success value is broadcast as given, and the tracking label matches it.
            @Override
            public void onAuthenticationResult(boolean success) {
                Activity activity = ScreenlockPresenter.this.activity;

                Intent intent = new Intent("com.ralrevex.orionandroid.systemauthentication.ACTION_AUTHENTICATION");
                intent.putExtra("com.ralrevex.orionandroid.systemauthentication.KEY_IS_AUTHENTICATED", success);
                activity.sendBroadcast(intent);

                ((TrackingReporter) analyticsProvider.getValue()).reportAuthentication("Screen lock", success ? "Success" : "Failure");
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        };

        // When the device is not secure, nothing is requested, no broadcast is sent and nothing is
        // tracked.
        if (((Authenticator) authenticationProvider.getValue()).isDeviceSecure()) {
            ((Authenticator) authenticationProvider.getValue()).authenticateWithActivity(activity, listener);
        }
    }

}
