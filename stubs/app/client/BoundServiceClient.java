// Stand-in for Play services' GmsClient under the name the Cast string-array calls use (app.client.BoundServiceClient):
// the GmsClient stand-in clients.ServiceClient under this name.
package app.client;

public abstract class BoundServiceClient extends clients.ServiceClient {
}
