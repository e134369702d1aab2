/*
 * Holds the two optional accessibility options shown on the settings screen; a null option means
 * that option is not offered and its block is hidden. Both classes use value equality and hashing
 * over all their fields. OptionModel's enabled flag is mutable, and the toggle actions update it
 * in place after a confirmed change.
 */
package accessibility.settings;

import app.util.text.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class AccessibilitySettingsModel {
    public OptionModel audioDescription;
    public OptionModel signLanguage;

    public AccessibilitySettingsModel(OptionModel audioDescriptionModel, OptionModel signLanguageModel) {
        this.audioDescription = audioDescriptionModel;
        this.signLanguage = signLanguageModel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccessibilitySettingsModel)) {
            return false;
        }
        AccessibilitySettingsModel other = (AccessibilitySettingsModel) o;
        if (!Intrinsics.areEqual(this.audioDescription, other.audioDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.signLanguage, other.signLanguage)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        OptionModel audio = this.audioDescription;
        // Combines as 31 times the audio hash plus the sign hash, with a null option counting as
        // 0; for example, both options null hash to 0.
        int hash = (audio == null ? 0 : audio.hashCode()) * 31;
        OptionModel sign = this.signLanguage;
        return hash + (sign != null ? sign.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("AccessibilitySettingsModel(audioDescriptionModel=").append(this.audioDescription)
                .append(", signLanguageModel=")
                .append(this.signLanguage).append(')').toString();
    }

    public static final class OptionModel {
        public final String abbreviation;
        /**
         * Mutable so a confirmed toggle can update the bound model without building a new one.
         */
        public boolean isEnabled;

        public OptionModel(String abbreviation, boolean isEnabled) {
            this.abbreviation = abbreviation;
            this.isEnabled = isEnabled;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OptionModel)) {
                return false;
            }
            OptionModel other = (OptionModel) o;
            if (!Intrinsics.areEqual(this.abbreviation, other.abbreviation)) {
                return false;
            }
            return this.isEnabled == other.isEnabled;
        }

        @Override
        public int hashCode() {
            String s = this.abbreviation;
            // Same 31-multiplier scheme: a null abbreviation with isEnabled true hashes to 0 * 31
            // + 1 = 1, and with isEnabled false to 0.
            int hash = (s == null ? 0 : s.hashCode()) * 31;
            int enabledFlag = this.isEnabled ? 1 : 0;
            return hash + (enabledFlag != 0 ? 1 : enabledFlag);
        }

        @Override
        public String toString() {
            return StringHelper.appendBooleanChar(StringHelper.newBuilder("OptionModel(abbreviation=").append((Object) this.abbreviation).append(", isEnabled="), this.isEnabled, ')');
        }
    }
}
