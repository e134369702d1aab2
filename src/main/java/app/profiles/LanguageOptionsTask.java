/*
 * A profile update task that carries only a language code; its options object sets the language,
 * and the customer and profile ids go to the base task.
 */
package app.profiles;

import app.util.text.StringHelper;
import com.ralrevex.orionandroid.xcore.impl.model.TeltaRelOptions;

public final class LanguageOptionsTask extends ProfileUpdateTask {
    public final String languageCode;

    public LanguageOptionsTask(String languageCode, String customerId, String profileId) {
        super(customerId, profileId);

        StringHelper.requireNonNullPairs(
            languageCode, "languageCode",
            customerId, "customerId",
            profileId, "profileId");
        this.languageCode = languageCode;
    }

    @Override
    public TeltaRelOptions buildOptions() {
        // The language code is the only value set; the other value slots are null.
        return new TeltaRelOptions(languageCode, null, null, null, null, null, 62, null);
    }
}
