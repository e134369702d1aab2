/*
 * Request executor that keeps SessionRequestExecutor's behaviour and passes a
 * BackOfficeMismatchInterceptor to the superclass in the response-validator position.
 */
package network2;

import app.http3.SessionRequestExecutor;
import app.network.interceptors.BackOfficeMismatchInterceptor;
import app.http4.RequestBuilderFactory;

public class BaseTrackingFactory extends SessionRequestExecutor {
    public BaseTrackingFactory(RequestBuilderFactory requestBuilderFactory, BackOfficeMismatchInterceptor backOfficeMismatchInterceptor) {
        super(requestBuilderFactory, backOfficeMismatchInterceptor);
    }
}
