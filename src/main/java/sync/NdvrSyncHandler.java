package sync;

import dvr.provider.ContentProviderApi;

/**
 * The handler of the network recordings sync that Koin hands out (NdvrSyncHandlerDefinition); it
 * works on the app's content provider.
 */
public class NdvrSyncHandler {
    public final ContentProviderApi contentProvider;

    public NdvrSyncHandler(ContentProviderApi contentProvider) {
        this.contentProvider = contentProvider;
    }
}
