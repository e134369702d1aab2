package app.companion4;

import com.ralrevex.orionandroid.ui.activity.CompanionActivity;

/**
 * Opens the companion device screen from one of the app's screens (the action menu and its
 * dialogs); with refresh set the screen's companion menu item follows, as CompanionOpenClickListener does.
 */
public final class CompanionNavigator {

    public void open(CompanionBaseActivity activity, boolean refresh) {
        CompanionActivity.start(activity);
        if (refresh) {
            activity.refreshCompanion();
        }
    }
}
