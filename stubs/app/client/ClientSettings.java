// Stand-in for Play services' ClientSettings (com.google.android.gms.common.internal.ClientSettings) under the name the
// Cast API client takes; it reads none of it.
package app.client;

public final class ClientSettings {
}
