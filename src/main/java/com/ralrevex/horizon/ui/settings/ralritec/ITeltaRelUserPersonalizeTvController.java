package com.ralrevex.horizon.ui.settings.ralritec;

/** The virtual-profile flow's host: creates the profile, then personalises TV now (1) or later (0). */
public interface ITeltaRelUserPersonalizeTvController {
    void createProfileAndContinue(int personalizeActionType);
}
