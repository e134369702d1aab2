/*
 * Immutable snapshot of the audio and subtitle tracks on offer and the one selected from each,
 * compared and hashed by value over all four fields.
 */
package app.companion.model;

import app.kotlin.internal.Intrinsics;
import cast.language.BaseLanguage;

import java.util.ArrayList;

public final class CompanionLanguagesModel {
    /**
     * May be null; equals, hashCode and toString all accept a null selection.
     */
    public final BaseLanguage selectedAudio;
    public final BaseLanguage selectedSubtitles;
    /**
     * The list passed in is stored as given, not copied, so later changes to it by the caller show
     * through this field.
     */
    public final ArrayList<BaseLanguage> availableAudio;
    public final ArrayList<BaseLanguage> availableSubtitles;

    public CompanionLanguagesModel(BaseLanguage selectedAudio,
                                   BaseLanguage selectedSubtitles,
                                   ArrayList<BaseLanguage> availableAudio,
                                   ArrayList<BaseLanguage> availableSubtitles) {
        super();
        // Only the two lists are checked, since either selection may be null.
        Intrinsics.checkParameter(availableAudio, "availableAudio");
        Intrinsics.checkParameter(availableSubtitles, "availableSubtitles");
        this.selectedAudio = selectedAudio;
        this.selectedSubtitles = selectedSubtitles;
        this.availableAudio = availableAudio;
        this.availableSubtitles = availableSubtitles;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CompanionLanguagesModel) {
                CompanionLanguagesModel other = (CompanionLanguagesModel) o;
                if (Intrinsics.areEqual(this.selectedAudio, other.selectedAudio) && Intrinsics.areEqual(this.selectedSubtitles, other.selectedSubtitles) && Intrinsics.areEqual(this.availableAudio, other.availableAudio) && Intrinsics.areEqual(this.availableSubtitles, other.availableSubtitles)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        BaseLanguage audio = this.selectedAudio;
        // Null selections count as 0. Example: with no audio and no subtitle selected, the running
        // value is (0 * 31 + 0) * 31 before the two list hashes are folded in the same way.
        int result = (audio == null ? 0 : audio.hashCode()) * 31;
        BaseLanguage subtitles = this.selectedSubtitles;
        result = (result + (subtitles != null ? subtitles.hashCode() : 0)) * 31;
        result = (this.availableAudio.hashCode() + result) * 31;
        return this.availableSubtitles.hashCode() + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CompanionLanguagesModel(selectedAudio=").append(this.selectedAudio).append(", selectedSubtitles=").append(this.selectedSubtitles).append(", availableAudio=").append(this.availableAudio).append(", availableSubtitles=").append(this.availableSubtitles).append(')');
        return builder.toString();
    }
}
