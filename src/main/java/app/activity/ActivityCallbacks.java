package app.activity;

import app.notification.NotificationModel;

import app.events.BackOfficeListener;

/**
 * Calls the main activity takes from its screens: loading, language and notifications.
 */
public interface ActivityCallbacks extends BackOfficeListener {
    void onDoneRequested();

    void showActionNotification(NotificationModel model);

    void showContinueWatchingFragment();

    void onLoadingChanged(boolean restartActivity);

    void onLanguageSet(String pendingScreen, String language);

    void onCompanionStart();
}
