package language;

import callbacks2.ResultListener;

/**
 * Second listener of the language submit (SettingsHelper.checkPermissions): called after the
 * sign-in that follows the content reload; it ends the activity's loading state.
 */
public final class LanguageFailureCallback implements ResultListener<Boolean> {
    public final LanguageChangeActivity activity;

    public LanguageFailureCallback(LanguageChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean signedIn) {
        activity.setLoading(false);
    }
}
