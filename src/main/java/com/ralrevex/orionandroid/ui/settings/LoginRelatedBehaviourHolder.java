package com.ralrevex.orionandroid.ui.settings;

import com.ralrevex.orionandroid.ui.base.interfaces.ILoginRelatedBehaviour;

import java.lang.ref.WeakReference;

/**
 * Hands the inline login's requests on to the settings pane that hosts it, for as long as that pane
 * is still there; once it is gone, the requests are dropped.
 */
public class LoginRelatedBehaviourHolder implements ILoginRelatedBehaviour {
    private final WeakReference<ILoginRelatedBehaviour> behaviour;

    public LoginRelatedBehaviourHolder(WeakReference<ILoginRelatedBehaviour> behaviour) {
        this.behaviour = behaviour;
    }

    @Override
    public void loadMainMenu() {
        ILoginRelatedBehaviour target = behaviour.get();
        if (target != null) {
            target.loadMainMenu();
        }
    }

    @Override
    public void showOnboardHelp() {
        ILoginRelatedBehaviour target = behaviour.get();
        if (target != null) {
            target.showOnboardHelp();
        }
    }

    @Override
    public void onChangeCountry() {
        ILoginRelatedBehaviour target = behaviour.get();
        if (target != null) {
            target.onChangeCountry();
        }
    }
}
