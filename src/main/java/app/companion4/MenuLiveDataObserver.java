package app.companion4;

import menu.MenuModel;

/**
 * Passes each emitted MenuModel to the held live data.
 */
public final class MenuLiveDataObserver implements n2.u_2 {
    public final n2.r mediatorLiveData;

    @Override
    public final void q2(Object obj) {
        n2.t liveData = mediatorLiveData;
        MenuModel menuModel = (MenuModel) obj;
        // Null values are dropped, so the target is never given null.
        if (menuModel != null) {
            liveData.a(menuModel);
        }
    }

    public MenuLiveDataObserver(n2.r mediatorLiveData) {
        this.mediatorLiveData = mediatorLiveData;
    }
}
