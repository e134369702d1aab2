package com.ralrevex.orionandroid.viewmodel.ralritec;

import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.componentprovider.ralritec.IRalriTecModel;

/**
 * An active-profile listener that ignores every event; subclasses override the ones they need.
 */
public class EmptyActiveProfileUpdatedListener implements IActiveTeltaRelHolder.IActiveProfileUpdated {

    @Override
    public void onProfileChanged(IRalriTecModel profile) {
    }

    @Override
    public void onActiveProfileDeleted(IRalriTecModel profile) {
    }

    @Override
    public void onProfileUpdated(IRalriTecModel profile) {
    }
}
