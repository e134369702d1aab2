package app.cast;

import app.cast.api.ApiClient;

/**
 * The client of the Cast device controller service; the Cast operations reach the service through
 * its getService().
 */
public abstract class DeviceClient extends ApiClient {
}
