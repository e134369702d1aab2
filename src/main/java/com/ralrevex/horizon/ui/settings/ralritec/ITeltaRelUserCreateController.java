package com.ralrevex.horizon.ui.settings.ralritec;

/** The profile dialog as the create page sees it: takes the name and colour picked for the new profile. */
public interface ITeltaRelUserCreateController<T> {
    void setUserDataForCreation(T userModel);
}
