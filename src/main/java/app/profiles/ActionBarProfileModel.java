/*
 * Immutable value holder for an active profile and a list of account profiles, with equality,
 * hashing and text form based on both fields.
 */
package app.profiles;

import app.profiles2.TeltaRel2;
import app.util.text.StringHelper;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ActionBarProfileModel {

    public final TeltaRel2 activeProfile;
    public final List<TeltaRel2> accounts;

    public ActionBarProfileModel(TeltaRel2 activeProfile, List<TeltaRel2> accounts) {
        this.activeProfile = activeProfile;
        this.accounts = accounts;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionBarProfileModel)) {
            return false;
        }
        ActionBarProfileModel model = (ActionBarProfileModel) other;
        return Intrinsics.areEqual(activeProfile, model.activeProfile)
                && Intrinsics.areEqual(accounts, model.accounts);
    }

    @Override
    public int hashCode() {
        // Computes accounts hash plus 31 times the profile hash, with a null profile counting as
        // 0; accounts is dereferenced directly here, while equals tolerates null in both fields.
        return accounts.hashCode() + ((activeProfile == null ? 0 : activeProfile.hashCode()) * 31);
    }

    @Override
    public String toString() {
        return StringHelper.appendListChar(
                StringHelper.newBuilder("ActionBarTeltaRelModel(activeProfile=").append(activeProfile).append(", accounts="),
                accounts, ')');
    }
}
