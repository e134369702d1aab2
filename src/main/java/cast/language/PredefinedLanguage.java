/*
 * Bundles an optional audio language, an optional subtitles language and an optional audio id as a
 * value object. Any of the three may be null, and hashCode maps a null field to 0.
 */
package cast.language;

import app.util.text.StringHelper;
import app.kotlin.internal.j;

public final class PredefinedLanguage {

    public PredefinedLanguage() {
        // Leaves all three fields null, which hashes to 0.
        this(null, null, null);
    }

    public PredefinedLanguage(LanguageCodeModel audioLanguage, LanguageCodeModel subtitlesLanguage, String audioId) {
        // Nothing is validated or copied, so the given models are shared with the caller; their
        // fields are final, so sharing them does not expose mutable state.
        this.audioLanguage = audioLanguage;
        this.subtitlesLanguage = subtitlesLanguage;
        this.audioId = audioId;
    }

    public final LanguageCodeModel audioLanguage;

    public final LanguageCodeModel subtitlesLanguage;

    public final String audioId;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PredefinedLanguage)) {
            return false;
        }

        PredefinedLanguage predefinedLanguage = (PredefinedLanguage) other;
        if (!j.V(this.audioLanguage, predefinedLanguage.audioLanguage)) {
            return false;
        } else if (!j.V(this.subtitlesLanguage, predefinedLanguage.subtitlesLanguage)) {
            return false;
        } else if (!j.V(this.audioId, predefinedLanguage.audioId)) {
            return false;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        int languageCodeModel = (audioLanguage != null ? audioLanguage.hashCode() : 0);
        int languageCode = languageCodeModel * 31;
        LanguageCodeModel subtitlesCodeModel = this.subtitlesLanguage;
        int subtitlesLanguageModel;
        if (subtitlesCodeModel != null) {
            subtitlesLanguageModel = subtitlesCodeModel.hashCode();
        } else {
            subtitlesLanguageModel = 0;
        }
        String str = this.audioId;
        int audioIdHash;
        if (str != null) {
            audioIdHash = str.hashCode();
        } else {
            audioIdHash = 0;
        }
        // Expands to audio * 961 + subtitles * 31 + audioId. For example, with only an audio
        // language whose hash is 2, the result is 2 * 961 = 1922.
        return (languageCode + subtitlesLanguageModel) * 31 + audioIdHash;
    }

    public final String toString() {
        // audioId goes through the nullable variant because it may be null; the two models are
        // appended as objects and rendered by their own toString.
        return StringHelper.appendNullableStringChar(StringHelper.newBuilder("PredefinedLanguage(audioLanguage=").append(this.audioLanguage).append(", subtitlesLanguage=").append(this.subtitlesLanguage).append(", audioId="), this.audioId, ')');
    }
}
