/*
 * Holds three language strings and three boolean flags, exposed through the ProfileSettings2
 * interface; all fields are final. The constructor passes the three strings to
 * StringHelper.requireNonNullPairs before storing them, and equals, hashCode and toString all
 * cover the same six fields in declaration order.
 */
package app.profiles;

import app.profiles2.ProfileSettings2;
import app.util.text.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class TeltaRelSettings implements ProfileSettings2 {

    public final String appLanguage;
    public final String audioLanguage;
    public final String subtitlesLanguage;
    public final boolean isSubtitlesEnabled;
    public final boolean isAudioDescriptionEnabled;
    public final boolean isSignLanguageEnabled;

    /**
     * The booleans need no check; only the three strings go through requireNonNullPairs, each
     * paired with its parameter name.
     */
    public TeltaRelSettings(String appLanguage, String audioLanguage, String subtitlesLanguage, boolean isSubtitlesEnabled, boolean isAudioDescriptionEnabled, boolean isSignLanguageEnabled) {
        StringHelper.requireNonNullPairs(appLanguage, "appLanguage", audioLanguage, "audioLanguage", subtitlesLanguage, "subtitlesLanguage");
        this.appLanguage = appLanguage;
        this.audioLanguage = audioLanguage;
        this.subtitlesLanguage = subtitlesLanguage;
        this.isSubtitlesEnabled = isSubtitlesEnabled;
        this.isAudioDescriptionEnabled = isAudioDescriptionEnabled;
        this.isSignLanguageEnabled = isSignLanguageEnabled;
    }

    public String getAppLanguage() {
        return appLanguage;
    }

    /**
     * getLanguage returns the same field as getAppLanguage.
     */
    @Override
    public String getLanguage() {
        return appLanguage;
    }

    /**
     * getAvatarUrl returns subtitlesLanguage, so callers of the interface receive a language
     * string here.
     */
    @Override
    public String getAvatarUrl() {
        return subtitlesLanguage;
    }

    /**
     * getId returns audioLanguage, so two settings with the same audio language report the same
     * id.
     */
    @Override
    public String getId() {
        return audioLanguage;
    }

    /**
     * isKids, isDefault and isLocked read isSignLanguageEnabled, isAudioDescriptionEnabled and
     * isSubtitlesEnabled respectively.
     */
    @Override
    public boolean isKids() {
        return isSignLanguageEnabled;
    }

    @Override
    public boolean isDefault() {
        return isAudioDescriptionEnabled;
    }

    @Override
    public boolean isLocked() {
        return isSubtitlesEnabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TeltaRelSettings)) {
            return false;
        } else {
            TeltaRelSettings settings = (TeltaRelSettings)other;
            // Intrinsics.areEqual compares the strings null-safely; fields are compared in the
            // same order as hashCode combines them, stopping at the first difference.
            if (!Intrinsics.areEqual(this.appLanguage, settings.appLanguage)) {
                return false;
            } else if (!Intrinsics.areEqual(this.audioLanguage, settings.audioLanguage)) {
                return false;
            } else if (!Intrinsics.areEqual(this.subtitlesLanguage, settings.subtitlesLanguage)) {
                return false;
            } else if (this.isSubtitlesEnabled != settings.isSubtitlesEnabled) {
                return false;
            } else if (this.isAudioDescriptionEnabled != settings.isAudioDescriptionEnabled) {
                return false;
            } else {
                return this.isSignLanguageEnabled == settings.isSignLanguageEnabled;
            }
        }
    }

    @Override
    public int hashCode() {
        // appLanguage.hashCode() is called directly, so this line throws if appLanguage is null.
        int result = this.appLanguage.hashCode() * 31;
        result = StringHelper.hashScaled(this.audioLanguage, result, 31);
        result = StringHelper.hashScaled(this.subtitlesLanguage, result, 31);
        // Each flag adds 1 or 0 before the next multiply by 31; e.g. if the value after the string
        // steps is 0 and all three flags are true: (0+1)*31=31, (31+1)*31=992, then 992+1=993.
        result = (result + (this.isSubtitlesEnabled ? 1 : 0)) * 31;
        result = (result + (this.isAudioDescriptionEnabled ? 1 : 0)) * 31;
        return result + (this.isSignLanguageEnabled ? 1 : 0);
    }

    @Override
    public String toString() {
        // Gives "TeltaRelSettings(appLanguage=..., ..., isSignLanguageEnabled=...)". The
        // closing ')' is passed to finishWithBoolean together with the last flag.
        StringBuilder builder = StringHelper.newBuilder("TeltaRelSettings(appLanguage=");
        builder = builder.append(this.appLanguage).append(", audioLanguage=");
        builder = builder.append(this.audioLanguage).append(", subtitlesLanguage=");
        builder = builder.append(this.subtitlesLanguage).append(", isSubtitlesEnabled=");
        builder = builder.append(this.isSubtitlesEnabled).append(", isAudioDescriptionEnabled=");
        builder = builder.append(this.isAudioDescriptionEnabled).append(", isSignLanguageEnabled=");
        return StringHelper.appendBooleanChar(builder, this.isSignLanguageEnabled, ')');
    }
}
