package language;

import callbacks2.ResultListener;

/**
 * First listener of the language submit (SettingsHelper.checkPermissions): it hears whether the
 * content of the new language loaded, and ends the activity's loading state either way.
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
