// Stand-in for Google Play services' auth proxy API implementation
// (com.google.android.gms.auth.api.internal.zzbt), which talks to the Play services sign-in host.
// ProxyApi only creates it; no member is called.
package ia;

public final class d_2 {
}
