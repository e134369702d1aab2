package com.ralrevex.horizon.ui.settings.ralritec;

/** The profile dialog as the edit page sees it: takes the edited name and colour, and ends the edit. */
public interface ITeltaRelUserEditController<T> {
    void setUserDataForEdit(T userModel);

    void finishProfileEdit();
}
