/*
 * Immutable profile value holding id, user name, colour, shared and active flags, settings and a
 * language-changed flag. A second constructor takes an int mask that can force the language flag
 * to false. equals, hashCode and toString all cover the seven fields in declaration order, so
 * equal objects hash alike.
 */
package app.profiles2;

import app.kotlin.internal.j;

import app.util.text.StringHelper;

public final class TeltaRel2 {

    public final String profileId;

    public final String userName;

    public final String color;

    public final boolean isSharedProfile;

    public final boolean isActive;

    public final ProfileSettings2 profileSettings;

    public final boolean isLanguageChanged;

    public TeltaRel2(String profileId, String userName, String color,
                           boolean isSharedProfile, boolean isActive, ProfileSettings2 profileSettings,
                           boolean isLanguageChanged) {
        // Only profileId and userName go through j.C; color and profileSettings may be null, and
        // equals, hashCode and toString handle null for both.
        j.C(profileId, "profileId");
        j.C(userName, "userName");
        this.profileId = profileId;
        this.userName = userName;
        this.color = color;
        this.isSharedProfile = isSharedProfile;
        this.isActive = isActive;
        this.profileSettings = profileSettings;
        this.isLanguageChanged = isLanguageChanged;
    }

    // Bit 0x40 of the mask marks isLanguageChanged as defaulted to false.
    public TeltaRel2(String profileId, String userName, String color, boolean isSharedProfile, boolean isActive, ProfileSettings2 profileSettings, boolean isLanguageChanged, int i) {
        // Only bit 0x40 of the mask is read; for example i = 64 gives false whatever was passed,
        // and i = 0 keeps the argument.
        this(profileId, userName, color, isSharedProfile, isActive, profileSettings, (i & 64) != 0 ? false : isLanguageChanged);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof TeltaRel2)) {
            return false;
        }

        TeltaRel2 teltaRel2 = (TeltaRel2) obj;

        // Fields are compared in declaration order and the first mismatch returns false; reference
        // fields go through j.V, booleans are compared directly, and profileSettings relies on its
        // own equals.
        return !j.V(this.profileId, teltaRel2.profileId)
                ? false
                : !j.V(this.userName, teltaRel2.userName)
                ? false
                : !j.V(this.color, teltaRel2.color)
                ? false
                : this.isSharedProfile != teltaRel2.isSharedProfile
                ? false
                : this.isActive != teltaRel2.isActive
                ? false
                : !j.V(this.profileSettings, teltaRel2.profileSettings)
                ? false
                : this.isLanguageChanged == teltaRel2.isLanguageChanged;
    }

    public int hashCode() {
        // Uses the usual multiply-by-31 chain over the same fields equals compares.
        int result = profileId.hashCode() * 31;

        result = StringHelper.hashScaled(userName, result ,31);

        String str = this.color;
        // A null colour contributes 0 before the next multiplication.
        result = (result + (str == null ? 0 : str.hashCode())) * 31;

        boolean shared = this.isSharedProfile;
        int sharedHash = shared ? 1 : 0;

        if (shared) {
            sharedHash = 1;
        }

        // Each boolean adds 1 or 0; for example isSharedProfile = true adds 1 to the running
        // result before it is multiplied by 31.
        int result2 = (result + sharedHash) * 31;
        boolean active = this.isActive;
        int activeHash = active ? 1 : 0;

        if (active) {
            activeHash = 1;
        }

        int result3 = (result2 + activeHash) * 31;

        ProfileSettings2 profileSettings = this.profileSettings;
        result3 = (result3 + (profileSettings != null ? profileSettings.hashCode() : 0)) * 31;

        boolean languageChanged = this.isLanguageChanged;
        int languageChangedHash = languageChanged ? 1 : 0;

        if (languageChanged) {
            languageChangedHash = 1;
        }

        // The last field is added without a further multiplication, closing the chain.
        return result3 + languageChangedHash;
    }

    /**
     * The printed label is RalriTecModel, not the class name.
     */
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("RalriTecModel(profileId=");
        builder.append(this.profileId);
        builder.append(", userName=");
        builder.append(this.userName);
        builder.append(", color=");
        builder.append((Object) this.color);
        builder.append(", isSharedProfile=");
        builder.append(this.isSharedProfile);
        builder.append(", isActive=");
        builder.append(this.isActive);
        builder.append(", profileSettings=");
        builder.append(this.profileSettings);
        builder.append(", isLanguageChanged=");

        return StringHelper.appendBooleanChar(builder, this.isLanguageChanged, ')');
    }
}
