// Stand-in for Play services' MethodInvocation (com.google.android.gms.common.internal.MethodInvocation, the record of
// one API call kept for telemetry) under the name apiinternal.ConfigDefinition holds it by; no caller reads a member
// of it.
package remote;

public final class CallDefinition {
}
