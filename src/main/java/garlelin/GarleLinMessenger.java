package garlelin;

import dvr.provider.ContentProviderApi;

/**
 * The messenger of the back-office messages that Koin hands out (GarleLinMessengerDefinition); it
 * works on the app's content provider.
 */
public class GarleLinMessenger {
    public final ContentProviderApi contentProvider;

    public GarleLinMessenger(ContentProviderApi contentProvider) {
        this.contentProvider = contentProvider;
    }
}
