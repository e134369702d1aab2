// Stand-in for Google Play services' sign-in callbacks (the listener a sign-in client reports its
// result to; sa.f takes one). The sign-in service is a host; no caller uses a member of it here.
package ta;

public interface f {
}
