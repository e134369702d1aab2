// Stand-in for the data transport's TransportContext (com.google.android.datatransport.runtime.TransportContext) under the
// name app.transport.runtime uses: the backend an event goes to.
package transport;

public final class AdvancedRecordingDetailsState {
    private final String backendName;

    public AdvancedRecordingDetailsState(String backendName) {
        this.backendName = backendName;
    }

    public String getBackendName() {
        return backendName;
    }
}
