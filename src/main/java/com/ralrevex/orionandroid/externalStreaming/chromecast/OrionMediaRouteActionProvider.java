/*
 * Media-route action provider that supplies a ChromeCastButton and a custom dialog factory. It
 * shows the button only when the base visibility holds, a controller has been set, the user is
 * logged in and the controller reports that casting is available.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.content.Context;
import android.support.v7.app.MediaRouteActionProvider;
import android.support.v7.app.MediaRouteButton;

import com.ralrevex.orionandroid.HorizonConfig;

public class OrionMediaRouteActionProvider extends MediaRouteActionProvider {
    /**
     * A single button instance is created up front so that a controller set later can be passed to
     * the same button the framework displays.
     */
    private final ChromeCastButton chromecastButton;
    private IChromecastController chromecastController;

    public OrionMediaRouteActionProvider(final Context context) {
        super(context);

        chromecastButton = new ChromeCastButton(context);
        setDialogFactory(new ChromeCastControllerDialog$ChromeCastControllerDialogFactory());
    }

    @Override
    public MediaRouteButton onCreateMediaRouteButton() {
        return chromecastButton;
    }

    @Override
    public boolean isVisible() {
        // The field is copied to a local so that the null check and the later call use the same
        // reference.
        final IChromecastController controller = this.chromecastController;
        // Until setCastingAvailabilityController runs, the null controller keeps the button
        // hidden.
        boolean result = super.isVisible() && controller != null;

        final boolean loggedIn = HorizonConfig.getInstance().isLoggedIn();
        result = result && loggedIn;

        if (result) {
            return controller.isChromecastAvailable();
        } else {
            return false;
        }
    }

    public void setCastingAvailabilityController(final IChromecastController chromecastController) {
        this.chromecastController = chromecastController;

        chromecastButton.setController(chromecastController);

        // Makes the framework query isVisible again, now with the new controller in place.
        refreshVisibility();
    }

}
