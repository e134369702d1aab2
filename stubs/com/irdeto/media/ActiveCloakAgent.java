// Stand-in for the Irdeto ActiveCloak DRM agent (com.irdeto.media), which no registry serves: the agent
// is a host, not rebuilt; this one only names itself.
package com.irdeto.media;

public final class ActiveCloakAgent {
    private ActiveCloakAgent() {
    }

    public static String getVersionString() throws ActiveCloakException {
        return "stand-in";
    }
}
