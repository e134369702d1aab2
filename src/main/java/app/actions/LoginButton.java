/*
 * Login action button. On click it marks the companion session INACTIVE, reports a "Login" offer
 * only while the action menu is open, and then opens a dialog through DialogLauncher with the
 * clicked view's context and the fragment manager given at construction. Its three collaborators
 * come from DependencyResolver and are read with getValue when the click happens.
 */
package app.actions;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;

import app.companion.model.CompanionController;
import app.companion.player.PlaybackChangeReason;
import androidx.fragment.app.FragmentManager;
import launcher.DialogLauncher;
import app.tracking.TrackingReporter;
import lazy.LazyValue;
import di.inject.DependencyResolver;
import ui.button.AbstractButtonController;

public class LoginButton extends AbstractButtonController {

    public final LazyValue<CompanionController> sessionProvider =
            DependencyResolver.inject(CompanionController.class, null, null, 6);
    public final LazyValue<TrackingReporter> analyticsProvider =
            DependencyResolver.inject(TrackingReporter.class, null, null, 6);
    public final LazyValue<DialogLauncher> navigator =
            DependencyResolver.inject(DialogLauncher.class, null, null, 6);

    public final FragmentManager host;

    public LoginButton(FragmentManager host) {
        this.host = host;
    }

    private void onLoginClicked(View v) {
        sessionProvider.getValue().setSession(PlaybackChangeReason.INACTIVE);
        if (ActionMenuView.isOpened) {
            analyticsProvider.getValue().reportOffer("Login");
        }
        navigator.getValue().show(v.getContext(), host, null, null, null);
    }

    @Override
    public View.OnClickListener getClickListener() {
        // Each call returns a new lambda, and the finally block calls the exit hook even when
        // onLoginClicked throws.
        return v -> {
            Callback.onClick_ENTER(v);
            try {
                onLoginClicked(v);
            } finally {
                Callback.onClick_EXIT();
            }
        };
    }

    @Override
    public String getContentDescription() {
        // This is a fixed string, so every login button gets the same content description.
        return "LOGIN_BUTTON";
    }
}
