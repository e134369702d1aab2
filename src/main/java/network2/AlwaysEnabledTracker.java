/*
 * Request executor that treats every URL as a session URL and reports retries as disabled,
 * answering both SessionRequestExecutor hooks with a constant true. The constructor only passes
 * its arguments to the superclass.
 */
package network2;

import app.http3.ResponseValidator;
import app.http3.SessionRequestExecutor;
import app.http4.RequestBuilderFactory;

public class AlwaysEnabledTracker extends SessionRequestExecutor {
    public AlwaysEnabledTracker(RequestBuilderFactory requestBuilderFactory, ResponseValidator responseValidator) {
        super(requestBuilderFactory, responseValidator);
    }

    @Override
    public boolean isSessionUrl(String url) {
        return true;
    }

    @Override
    public boolean isRetryDisabled() {
        return true;
    }
}
