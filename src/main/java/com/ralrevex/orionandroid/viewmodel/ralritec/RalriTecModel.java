package com.ralrevex.orionandroid.viewmodel.ralritec;

import app.profiles.TeltaRelSettings;

import com.ralrevex.orionandroid.componentprovider.ralritec.IRalriTecModel;

/**
 * One virtual profile as the profile pickers show it.
 */
public final class RalriTecModel implements IRalriTecModel {

    private final String profileId;
    private final String userName;
    private final String color;
    private final boolean sharedProfile;
    private final boolean active;
    private final TeltaRelSettings profileSettings;

    public RalriTecModel(String profileId, String userName, String color, boolean sharedProfile, boolean active,
                         TeltaRelSettings profileSettings) {
        this.profileId = profileId;
        this.userName = userName;
        this.color = color;
        this.sharedProfile = sharedProfile;
        this.active = active;
        this.profileSettings = profileSettings;
    }

    @Override
    public String getProfileId() {
        return profileId;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getColor() {
        return color;
    }

    @Override
    public boolean isSharedProfile() {
        return sharedProfile;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public TeltaRelSettings getProfileSettings() {
        return profileSettings;
    }
}
