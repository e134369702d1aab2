// Stand-in for Play services' ClientSettings (com.google.android.gms.common.internal.ClientSettings, the account and
// scopes a client is built with) under the short name the sign-in client builders (sa.e, sa.b_2) take; they read none
// of it.
package t9;

public final class c_2 {
}
