package language;

import callbacks2.ResultListener;

/**
 * Both listeners of the language submit (SettingsHelper.checkPermissions): the content reload
 * and the sign-in that follows it each end the activity's loading state, whatever the result.
 */
public final class LanguageSuccessCallback implements ResultListener<Boolean> {
    public final LanguageChangeActivity activity;

    public LanguageSuccessCallback(LanguageChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean loaded) {
        activity.setLoading(false);
    }
}
