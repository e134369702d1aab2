// Stand-in for Play services' GmsClient under the name the Cast operations use (app.cast.api.ApiClient):
// the client bound to a Play services host, whose getService() is that host's interface. It is the
// GmsClient stand-in clients.ServiceClient under this name.
package app.cast.api;

import clients.ServiceClient;

public abstract class ApiClient extends ServiceClient {
}
