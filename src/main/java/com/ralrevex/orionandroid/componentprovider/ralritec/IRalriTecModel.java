package com.ralrevex.orionandroid.componentprovider.ralritec;

import app.profiles.TeltaRelSettings;

/**
 * One customer profile as the profile picker, action bar and settings screens show it.
 */
public interface IRalriTecModel {

    String getProfileId();

    String getUserName();

    String getColor();

    boolean isSharedProfile();

    /**
     * True for the profile whose id is the active profile holder's id.
     */
    boolean isActive();

    /**
     * The profile's language and accessibility settings; null when none were read.
     */
    TeltaRelSettings getProfileSettings();
}
