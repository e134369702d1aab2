// Stand-in for the Irdeto ActiveCloak SDK's stream type (com.irdeto.media), which no registry serves.
package com.irdeto.media;

public enum ActiveCloakUrlType {
    HLS, IIS, ENVELOPE, DASH
}
