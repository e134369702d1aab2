/*
 * Variant of RecordingListQuery whose syncRecordings hook refreshes recordings through the network
 * client.
 */
package app.dvr.recordings;

import di.inject.DependencyResolver;
import kotlin.Lazy;
import provider2.Provider2;

public class DvrSyncExecutable extends RecordingListQuery {
    public final Lazy<Provider2> requestFactory = DependencyResolver.inject(Provider2.class, null,
            null, 6);

    public DvrSyncExecutable(final String itemId) {
        super(itemId);
    }

    @Override
    public void syncRecordings() throws Exception {
        RecordingsNetworkClient client = new RecordingsNetworkClient(this.requestFactory.getValue());
        // Setting started before runIfEnabled makes doWork mark its request to force a data
        // update.
        client.started = true;
        client.runIfEnabled();
    }
}
