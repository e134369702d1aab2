/*
 * Applies a language picked by index in the app preferences screen. The owner's language list
 * supplies the code, and the owner's selected language and optional listener are updated only when
 * the code differs from the current one.
 */
package app.settings2;

import app.events4.IntCallback;
import app.events5.LanguageChangeListener;
import app.kotlin.internal.Intrinsics;

public final class LanguageSelectionListener implements IntCallback {
    public final AppPreferencesFragment owner;

    public LanguageSelectionListener(AppPreferencesFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelected(int index) {
        AppPreferencesFragment this$0 = owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The index goes straight into getLanguageCodes, so an index outside the list throws.
        String newValue = this$0.getLanguageCodes().get(index);
        // Picking the current language again does nothing. A change, say "en" to "de", stores "de"
        // and then reports ("en", "de") to the listener if one is set.
        if (!Intrinsics.areEqual(this$0.mSelectedLanguage, newValue)) {
            String oldValue = this$0.mSelectedLanguage;
            this$0.mSelectedLanguage = newValue;
            LanguageChangeListener languageChangeListener = this$0.mListener;
            if (languageChangeListener != null) {
                languageChangeListener.onSettingChanged(oldValue, newValue);
            }
        }
    }
}
