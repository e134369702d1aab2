// Stand-in for Google Play services (com.google.android.gms.common.api.Result, play-services-base), which the app
// cannot take from a registry with the member names it was built against.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
