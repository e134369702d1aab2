package com.ralrevex.orionandroid.viewmodel.ralritec;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.componentprovider.ralritec.IRalriTecModel;

import java.util.List;

/**
 * The profiles of the action bar: the active one (null while logged out) and the others.
 */
public final class ActionBarTeltaRelModel {

    private final IRalriTecModel activeProfile;
    private final List<IRalriTecModel> otherProfiles;

    public ActionBarTeltaRelModel(@Nullable IRalriTecModel activeProfile, List<IRalriTecModel> otherProfiles) {
        this.activeProfile = activeProfile;
        this.otherProfiles = otherProfiles;
    }

    @Nullable
    public IRalriTecModel getActiveProfile() {
        return activeProfile;
    }

    public List<IRalriTecModel> getOtherProfiles() {
        return otherProfiles;
    }
}
