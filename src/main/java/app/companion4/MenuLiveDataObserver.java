/*
 * Forwards each non-null menu model from an observed source into a mediator LiveData.
 */
package app.companion4;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import menu.MenuModel;

public final class MenuLiveDataObserver implements Observer {
    public final MediatorLiveData mediatorLiveData;

    @Override
    public final void onChanged(Object obj) {
        MediatorLiveData liveData = mediatorLiveData;
        MenuModel menuModel = (MenuModel) obj;
        // A null value is dropped, so the mediator keeps its last menu instead of being cleared. A
        // value of any other type fails the cast.
        if (menuModel != null) {
            liveData.setValue(menuModel);
        }
    }

    public MenuLiveDataObserver(MediatorLiveData mediatorLiveData) {
        this.mediatorLiveData = mediatorLiveData;
    }
}
