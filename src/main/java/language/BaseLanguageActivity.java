package language;

import androidx.appcompat.app.AppCompatActivity;

import app.settings3.SettingsHelper;

/**
 * Base of screens that follow the app language. The language manager is the SettingsHelper binding
 * (the appLanguageManager of LanguageChangeActivity); subclasses apply it before super.onCreate.
 */
public abstract class BaseLanguageActivity extends AppCompatActivity {
    public final ff0.c_2<SettingsHelper> languageManager = lh0.b_2.B(SettingsHelper.class, null, null, 6);

    public BaseLanguageActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final SettingsHelper getLanguageManager() {
        return languageManager.getValue();
    }
}
